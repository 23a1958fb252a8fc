/*
 * Ends boss fights by scanning every living entity in every loaded world and setting health to
 * zero on those carrying the metadata keys One, Two, LittleBrothers or Three. For the three keyed
 * bosses it also clears and drops the boss bar stored under the same key in Bossing.bossBar and
 * empties Bossing.scores. convertEgg separately places a dragon egg at the saved spawn location,
 * but only once setCheck has stored a nonzero value.
 */
package selvarix.dev.bossing.boss.bossutils;

import selvarix.dev.bossing.Bossing;
import selvarix.dev.bossing.events.GleamEyesEvent;
import selvarix.dev.bossing.events.PlayerBossWakeUp;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.LivingEntity;

public class KillBoss {
    /**
     * Starts at 0, so convertEgg places nothing until setCheck is given a nonzero value; being
     * static, it is shared by every caller.
     */
    private static int check = 0;
    public static void killTheBoss(){
        for (World world : Bukkit.getServer().getWorlds()){
            for (LivingEntity entity : world.getLivingEntities()){
                // The checks are independent ifs, so an entity carrying several of these keys is
                // handled by each matching block.
                if (entity.hasMetadata("One")){
                    entity.setHealth(0);
                    // The bar is looked up under the same key as the metadata; the scores map is
                    // one shared map, so clearing it drops every player's tally, not only this
                    // boss's.
                    if (Bossing.bossBar.containsKey("One")){
                        Bossing.bossBar.get("One").clearBossBar();
                        Bossing.bossBar.remove("One");
                        Bossing.scores.clear();
                    }
                }
                if (entity.hasMetadata("Two")){
                    entity.setHealth(0);
                    if (Bossing.bossBar.containsKey("Two")){
                        Bossing.bossBar.get("Two").clearBossBar();
                        Bossing.bossBar.remove("Two");
                        Bossing.scores.clear();
                    }
                    // Killing the "Two" boss also resets GleamEyesEvent.morph to 0 and
                    // PlayerBossWakeUp.stopTeleport to 1, whether or not a bar existed.
                    GleamEyesEvent.morph = 0;
                    PlayerBossWakeUp.stopTeleport = 1;
                }
                // These entities only die; no bar or score is touched for them.
                if (entity.hasMetadata("LittleBrothers")){
                    entity.setHealth(0);
                }
                if (entity.hasMetadata("Three")){
                    entity.setHealth(0);
                    if (Bossing.bossBar.containsKey("Three")){
                        Bossing.bossBar.get("Three").clearBossBar();
                        Bossing.bossBar.remove("Three");
                        Bossing.scores.clear();
                    }
                }
            }
        }
    }
    public static void convertEgg(Bossing plugin){
        if (check != 0) {
            // Reads the location written by the set subcommand of BossCommand; the coordinates
            // were stored as whole block numbers, so getInt reads them back unchanged.
            String world = plugin.data.getConfig().getString("Boss-spawn-location.world");
            int x = plugin.data.getConfig().getInt("Boss-spawn-location.x");
            int y = plugin.data.getConfig().getInt("Boss-spawn-location.y");
            int z = plugin.data.getConfig().getInt("Boss-spawn-location.z");
            Location boss = new Location(Bukkit.getWorld(world), x,y,z);
            boss.getBlock().setType(Material.DRAGON_EGG);
        }
    }
    public static void setCheck(int ctr){
        check = ctr;
    }
}
