/*
 * Plays timed sounds and effects at a boss spawn block, then after a delay clears that block and
 * spawns one of three bosses chosen at random. Both methods schedule one-shot Bukkit tasks on the
 * given plugin, so their steps run later on the server thread rather than inside the caller. The
 * shared Bossing.bossBar map decides whether the rolled boss may spawn.
 */
package selvarix.dev.bossing.sound;

import java.util.concurrent.ThreadLocalRandom;

import selvarix.dev.bossing.Bossing;
import selvarix.dev.bossing.Core;
import selvarix.dev.bossing.boss.GeneralTaurusBoss;
import selvarix.dev.bossing.boss.GleamEyesBoss;
import selvarix.dev.bossing.boss.SkullReaperBoss;
import selvarix.dev.bossing.events.PlayerBossWakeUp;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.scheduler.BukkitRunnable;

public class BossMusic {

    /**
     * Schedules three wither sounds at the block: spawn at once, ambient 25 ticks later and shoot
     * 90 ticks later; each delay counts from this call, not from the previous sound.
     */
    public static void skullReaperBossSound(final Block blockOfSpawn, final Bossing plugin) {
        blockOfSpawn.getWorld().playSound(blockOfSpawn.getLocation(), Sound.ENTITY_WITHER_SPAWN, 80, 80);
        new BukkitRunnable() {
            public void run() {
                blockOfSpawn.getWorld().playSound(blockOfSpawn.getLocation(), Sound.ENTITY_WITHER_AMBIENT, 80, 80);
            }
        }.runTaskLater(plugin, 25L);

        new BukkitRunnable() {
            public void run() {
                blockOfSpawn.getWorld().playSound(blockOfSpawn.getLocation(), Sound.ENTITY_WITHER_SHOOT, 80, 80);
            }
        }.runTaskLater(plugin, 90L);
    }

    /**
     * Runs 100 ticks after the call, and clears the block and plays the break effect and particles
     * even when no boss then spawns.
     */
    public static void setAir(final Block blockOfSpawn, final Bossing plugin) {

        new BukkitRunnable() {
            public void run() {
                // 0-2: boss Three, 3-4: boss Two, 5-9: boss One
                int bossRoll = ThreadLocalRandom.current().nextInt(10);
                blockOfSpawn.setType(Material.AIR);

                blockOfSpawn.getWorld().playEffect(blockOfSpawn.getLocation(), Effect.WITHER_BREAK_BLOCK, 80, 80);
                blockOfSpawn.getWorld().spawnParticle(Particle.DRAGON_BREATH, blockOfSpawn.getLocation(), 100);
                blockOfSpawn.getWorld().spawnParticle(Particle.EXPLOSION_LARGE, blockOfSpawn.getLocation(), 100);

                // For example, a roll of 4 skips this branch and enters the next one, which spawns
                // boss Two.
                if (bossRoll < 3) {
                    // An entry under this key means this boss is already active, so the wake-up
                    // counter is reset to zero and the task ends with no spawn and no broadcast.
                    if (Bossing.bossBar.containsKey("Three")) {
                        PlayerBossWakeUp.setCtr(0);
                        return;
                    }

                    GeneralTaurusBoss.spawnBoss(blockOfSpawn, plugin);
                    String tauName = plugin.getConfig().getString("Bosses.Three.Name");
                    // The broadcast reaches all online players and takes the boss name from the
                    // config path that matches the rolled key.
                    Bukkit.getServer().broadcastMessage(Core.translate(tauName + " &7boss has spawned. do /warp boss."));

                } else if (bossRoll < 5) {
                    if (Bossing.bossBar.containsKey("Two")) {
                        PlayerBossWakeUp.setCtr(0);
                        return;
                    }

                    GleamEyesBoss.spawnBoss(blockOfSpawn, plugin);
                    String geyeName = plugin.getConfig().getString("Bosses.Two.Name");
                    Bukkit.getServer().broadcastMessage(Core.translate(geyeName + " &7boss has spawned. do /warp boss."));

                } else {
                    if (Bossing.bossBar.containsKey("One")) {
                        PlayerBossWakeUp.setCtr(0);
                        return;
                    }

                    SkullReaperBoss.spawnBoss(blockOfSpawn, plugin);
                    String reaperName = plugin.getConfig().getString("Bosses.One.Name");
                    Bukkit.getServer().broadcastMessage(Core.translate(reaperName + " &7boss has spawned. do /warp boss."));

                }
            }
        }.runTaskLater(plugin, 100);
    }
}
