/*
 * Runs one repeating task that follows the server's local wall clock and, eight times a day,
 * places a dragon egg block at the location stored under "Boss-spawn-location" in plugin.data's
 * config, then removes it an hour later. Warnings go out at :55 and :59 of hours 0, 3, 6, 9, 12,
 * 15, 18 and 21. The egg is set at minute 0 of hours 1, 4, 7, 10, 13, 16, 19 and 22, and that hour
 * brings warnings at :10, :30 and :55 and removal at :59:59, each only if the block is still a
 * dragon egg then. Every pass reads the clock and the location afresh, so config edits take effect
 * on the next second that is checked. The task's id is kept in a static field for getId, which is
 * only meaningful after bossSpawnTime has been called and its task has run at least once.
 */
package selvarix.dev.bossing.scheduler;

import java.util.Calendar;

import selvarix.dev.bossing.Bossing;
import selvarix.dev.bossing.Core;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Has no instance state: the schedule lives in the anonymous task that bossSpawnTime starts, and
 * the static id is what outside code can read back.
 */
public class BossSpawnSchedule {

    /**
     * Bukkit task id of the timer, written by the task itself on every run. It stays at Java's
     * default of 0 until the first run. If two timers were started, each writes its own id, so
     * this holds whichever ran last.
     */
    private static int id;

    /**
     * Starts a repeating task with no delay that runs every tick. Every check below matches one
     * exact second, and only the first run inside a second checks it, so each second that a tick
     * falls in is checked once, even when ticks lag or drift. Calling this twice starts two
     * timers, and each broadcast and block change would then happen twice.
     */
    public static void bossSpawnTime(Bossing plugin) {
        // runTaskTimer with a delay of 0 and a period of 1 schedules the task on the main server
        // thread, which is the thread where the block changes below have to happen.
        new BukkitRunnable() {
            /** Second of the day that the last check ran for, -1 before the first. */
            private int checked = -1;

            @Override
            public void run() {
                // Written on every tick rather than once, but getTaskId returns the same value
                // each time, so repeated writes only keep id current.
                id = getTaskId();

                // With no location section in the config the whole pass is skipped, broadcasts
                // included, and checked is left unchanged. Once the section is added, the very
                // next second gets a normal check.
                if (plugin.data.getConfig().contains("Boss-spawn-location")) {

                    // Calendar.getInstance uses the JVM's default time zone, so every hour below
                    // is the server's local hour. HOUR_OF_DAY runs 0 to 23, which is why midnight
                    // is tested as hours == 0 further down.
                    Calendar cal = Calendar.getInstance();
                    int hours = cal.get(Calendar.HOUR_OF_DAY);
                    int minutes = cal.get(Calendar.MINUTE);
                    int seconds = cal.get(Calendar.SECOND);
                    // Packs the clock into one number from 0 to 86399 for the once-per-second
                    // guard. For example, 04:10:00 gives 4*3600 + 10*60 + 0 = 15000, and 04:59:59
                    // gives 14400 + 3540 + 59 = 17999.
                    int secondOfDay = hours * 3600 + minutes * 60 + seconds;
                    // Every tick after the first one in the same second returns here, so no
                    // broadcast or block change repeats within a second. The checks only match
                    // exact seconds, so if lag means no tick at all runs during a given second,
                    // the event tied to that second does not happen that cycle.
                    if (secondOfDay == checked) {
                        return;
                    }
                    checked = secondOfDay;

                    // Read on every checked second rather than once at start, so a changed world
                    // name or coordinates are used from the next check on. Bukkit.getWorld looks
                    // the world up by name among the loaded worlds.
                    String world = plugin.data.getConfig().getString("Boss-spawn-location.world");
                    // getInt returns 0 for a missing key, so a partly filled section resolves to
                    // coordinate 0 on that axis. Whole-number coordinates put the Location at the
                    // block's corner, which is enough for getBlock.
                    int x = plugin.data.getConfig().getInt("Boss-spawn-location.x");
                    int y = plugin.data.getConfig().getInt("Boss-spawn-location.y");
                    int z = plugin.data.getConfig().getInt("Boss-spawn-location.z");

                    // Used only to read the block type for the despawn conditions. The places that
                    // write the block build a fresh Location from the same world and coordinates,
                    // so both refer to the same block.
                    Location boss = new Location(Bukkit.getWorld(world), x, y, z);

                    // Countdown before the 04:00 spawn. For example, 03:55:00 sends the
                    // five-minute message and 03:59:00 sends the one-minute message. Neither looks
                    // at the block, so they go out even if an egg is already there.
                    if (hours == 3) {
                        if (minutes == 55 && seconds == 0) {
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7will spawn in &65 &7minutes."));
                        }
                        if (minutes == 59 && seconds == 0) {
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7will spawn in &61 &7minute."));
                        }
                    }

                    // Spawn hour. At 04:00:00 the block is set to a dragon egg with no check, so
                    // whatever block was there is replaced. The later checks in this hour read the
                    // block's current type, so once it is no longer an egg, the remaining warnings
                    // and the removal for this cycle are all skipped.
                    if (hours == 4) {
                        if (minutes == 0 && seconds == 0) {
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7has been spawned, do /warp boss to fight it."));
                            Location location = new Location(Bukkit.getWorld(world), x, y, z);
                            location.getBlock().setType(Material.DRAGON_EGG);
                        }

                        // These messages count down from the egg's own removal time. At :10, 50
                        // minutes remain until 04:59:59 (rounded to whole minutes), and the same
                        // holds for the 30 and 5 at :30 and :55.
                        if (minutes == 10 && seconds == 0 && boss.getBlock().getType().equals(Material.DRAGON_EGG)) {
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7will despawn in &650 &7minutes."));
                        }
                        if (minutes == 30 && seconds == 0 && boss.getBlock().getType().equals(Material.DRAGON_EGG)) {
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7will despawn in &630 &7minutes."));
                        }
                        if (minutes == 55 && seconds == 0 && boss.getBlock().getType().equals(Material.DRAGON_EGG)) {
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7will despawn in &65 &7minutes."));
                        }
                        // The last second of the hour, so an egg placed at 04:00:00 stays for 3599
                        // seconds. After removal the next spawn is at 07:00:00, two hours and one
                        // second later, which the broadcast rounds to two hours.
                        if (minutes == 59 && seconds == 59 && boss.getBlock().getType().equals(Material.DRAGON_EGG)) {
                            Location location = new Location(Bukkit.getWorld(world), x, y, z);
                            // The block is cleared before the broadcast, so players who read the
                            // despawn message find air at the location.
                            location.getBlock().setType(Material.AIR);
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7has despawned. It will spawn again after &62 &7hours."));
                        }
                    }

                    // Same pattern as hour 3, shifted by three hours: the 07:00 spawn is announced
                    // at 06:55 and 06:59.
                    if (hours == 6) {
                        if (minutes == 55 && seconds == 0) {
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7will spawn in &65 &7minutes."));
                        }
                        if (minutes == 59 && seconds == 0) {
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7will spawn in &61 &7minute."));
                        }
                    }

                    // Same spawn, warning and removal steps as hour 4. The block is placed at
                    // 07:00:00 and removed at 07:59:59 only if it is still an egg then.
                    if (hours == 7) {
                        if (minutes == 0 && seconds == 0) {
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7has been spawned, do /warp boss to fight it."));
                            Location location = new Location(Bukkit.getWorld(world), x, y, z);
                            location.getBlock().setType(Material.DRAGON_EGG);
                        }

                        if (minutes == 10 && seconds == 0 && boss.getBlock().getType().equals(Material.DRAGON_EGG)) {
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7will despawn in &650 &7minutes."));
                        }
                        if (minutes == 30 && seconds == 0 && boss.getBlock().getType().equals(Material.DRAGON_EGG)) {
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7will despawn in &630 &7minutes."));
                        }
                        if (minutes == 55 && seconds == 0 && boss.getBlock().getType().equals(Material.DRAGON_EGG)) {
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7will despawn in &65 &7minutes."));
                        }
                        if (minutes == 59 && seconds == 59 && boss.getBlock().getType().equals(Material.DRAGON_EGG)) {
                            Location location = new Location(Bukkit.getWorld(world), x, y, z);
                            location.getBlock().setType(Material.AIR);
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7has despawned. It will spawn again after &62 &7hours."));
                        }
                    }

                    // Countdown for the 10:00 spawn, checked only at 09:55:00 and 09:59:00.
                    if (hours == 9) {
                        if (minutes == 55 && seconds == 0) {
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7will spawn in &65 &7minutes."));
                        }
                        if (minutes == 59 && seconds == 0) {
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7will spawn in &61 &7minute."));
                        }
                    }

                    // Spawn cycle for hour 10. Its :10, :30 and :55 checks each read the block
                    // again, so whether each one fires depends on the block at that moment, not at
                    // the spawn.
                    if (hours == 10) {
                        if (minutes == 0 && seconds == 0) {
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7has been spawned, do /warp boss to fight it."));
                            Location location = new Location(Bukkit.getWorld(world), x, y, z);
                            location.getBlock().setType(Material.DRAGON_EGG);
                        }

                        if (minutes == 10 && seconds == 0 && boss.getBlock().getType().equals(Material.DRAGON_EGG)) {
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7will despawn in &650 &7minutes."));
                        }
                        if (minutes == 30 && seconds == 0 && boss.getBlock().getType().equals(Material.DRAGON_EGG)) {
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7will despawn in &630 &7minutes."));
                        }
                        if (minutes == 55 && seconds == 0 && boss.getBlock().getType().equals(Material.DRAGON_EGG)) {
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7will despawn in &65 &7minutes."));
                        }
                        if (minutes == 59 && seconds == 59 && boss.getBlock().getType().equals(Material.DRAGON_EGG)) {
                            Location location = new Location(Bukkit.getWorld(world), x, y, z);
                            location.getBlock().setType(Material.AIR);
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7has despawned. It will spawn again after &62 &7hours."));
                        }
                    }

                    // Countdown for the 13:00 spawn. This does not depend on whether the 10:00 egg
                    // was removed normally.
                    if (hours == 12) {
                        if (minutes == 55 && seconds == 0) {
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7will spawn in &65 &7minutes."));
                        }
                        if (minutes == 59 && seconds == 0) {
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7will spawn in &61 &7minute."));
                        }
                    }

                    // Spawn cycle for hour 13. Like every spawn branch, it overwrites the block
                    // unconditionally at minute 0.
                    if (hours == 13) {
                        if (minutes == 0 && seconds == 0) {
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7has been spawned, do /warp boss to fight it."));
                            Location location = new Location(Bukkit.getWorld(world), x, y, z);
                            location.getBlock().setType(Material.DRAGON_EGG);
                        }

                        if (minutes == 10 && seconds == 0 && boss.getBlock().getType().equals(Material.DRAGON_EGG)) {
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7will despawn in &650 &7minutes."));
                        }
                        if (minutes == 30 && seconds == 0 && boss.getBlock().getType().equals(Material.DRAGON_EGG)) {
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7will despawn in &630 &7minutes."));
                        }
                        if (minutes == 55 && seconds == 0 && boss.getBlock().getType().equals(Material.DRAGON_EGG)) {
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7will despawn in &65 &7minutes."));
                        }
                        if (minutes == 59 && seconds == 59 && boss.getBlock().getType().equals(Material.DRAGON_EGG)) {
                            Location location = new Location(Bukkit.getWorld(world), x, y, z);
                            location.getBlock().setType(Material.AIR);
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7has despawned. It will spawn again after &62 &7hours."));
                        }
                    }

                    // Countdown for the 16:00 spawn at 15:55:00 and 15:59:00.
                    if (hours == 15) {
                        if (minutes == 55 && seconds == 0) {
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7will spawn in &65 &7minutes."));
                        }
                        if (minutes == 59 && seconds == 0) {
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7will spawn in &61 &7minute."));
                        }
                    }

                    // Spawn cycle for hour 16, with removal at 16:59:59 if the block is still an
                    // egg.
                    if (hours == 16) {
                        if (minutes == 0 && seconds == 0) {
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7has been spawned, do /warp boss to fight it."));
                            Location location = new Location(Bukkit.getWorld(world), x, y, z);
                            location.getBlock().setType(Material.DRAGON_EGG);
                        }

                        if (minutes == 10 && seconds == 0 && boss.getBlock().getType().equals(Material.DRAGON_EGG)) {
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7will despawn in &650 &7minutes."));
                        }
                        if (minutes == 30 && seconds == 0 && boss.getBlock().getType().equals(Material.DRAGON_EGG)) {
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7will despawn in &630 &7minutes."));
                        }
                        if (minutes == 55 && seconds == 0 && boss.getBlock().getType().equals(Material.DRAGON_EGG)) {
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7will despawn in &65 &7minutes."));
                        }
                        if (minutes == 59 && seconds == 59 && boss.getBlock().getType().equals(Material.DRAGON_EGG)) {
                            Location location = new Location(Bukkit.getWorld(world), x, y, z);
                            location.getBlock().setType(Material.AIR);
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7has despawned. It will spawn again after &62 &7hours."));
                        }
                    }

                    // Countdown for the 19:00 spawn at 18:55:00 and 18:59:00.
                    if (hours == 18) {
                        if (minutes == 55 && seconds == 0) {
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7will spawn in &65 &7minutes."));
                        }
                        if (minutes == 59 && seconds == 0) {
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7will spawn in &61 &7minute."));
                        }
                    }

                    // Spawn cycle for hour 19. The egg is placed at 19:00:00 and can be removed at
                    // 19:59:59.
                    if (hours == 19) {
                        if (minutes == 0 && seconds == 0) {
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7has been spawned, do /warp boss to fight it."));
                            Location location = new Location(Bukkit.getWorld(world), x, y, z);
                            location.getBlock().setType(Material.DRAGON_EGG);
                        }

                        if (minutes == 10 && seconds == 0 && boss.getBlock().getType().equals(Material.DRAGON_EGG)) {
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7will despawn in &650 &7minutes."));
                        }
                        if (minutes == 30 && seconds == 0 && boss.getBlock().getType().equals(Material.DRAGON_EGG)) {
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7will despawn in &630 &7minutes."));
                        }
                        if (minutes == 55 && seconds == 0 && boss.getBlock().getType().equals(Material.DRAGON_EGG)) {
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7will despawn in &65 &7minutes."));
                        }
                        if (minutes == 59 && seconds == 59 && boss.getBlock().getType().equals(Material.DRAGON_EGG)) {
                            Location location = new Location(Bukkit.getWorld(world), x, y, z);
                            location.getBlock().setType(Material.AIR);
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7has despawned. It will spawn again after &62 &7hours."));
                        }
                    }

                    // Countdown for the 22:00 spawn, the last spawn before midnight.
                    if (hours == 21) {
                        if (minutes == 55 && seconds == 0) {
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7will spawn in &65 &7minutes."));
                        }
                        if (minutes == 59 && seconds == 0) {
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7will spawn in &61 &7minute."));
                        }
                    }

                    // Spawn cycle for hour 22. Its removal at 22:59:59 is followed by the 01:00:00
                    // spawn on the next calendar day, the same two-hour-and-one-second gap as in
                    // the other cycles.
                    if (hours == 22) {
                        if (minutes == 0 && seconds == 0) {
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7has been spawned, do /warp boss to fight it."));
                            Location location = new Location(Bukkit.getWorld(world), x, y, z);
                            location.getBlock().setType(Material.DRAGON_EGG);
                        }

                        if (minutes == 10 && seconds == 0 && boss.getBlock().getType().equals(Material.DRAGON_EGG)) {
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7will despawn in &650 &7minutes."));
                        }
                        if (minutes == 30 && seconds == 0 && boss.getBlock().getType().equals(Material.DRAGON_EGG)) {
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7will despawn in &630 &7minutes."));
                        }
                        if (minutes == 55 && seconds == 0 && boss.getBlock().getType().equals(Material.DRAGON_EGG)) {
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7will despawn in &65 &7minutes."));
                        }
                        if (minutes == 59 && seconds == 59 && boss.getBlock().getType().equals(Material.DRAGON_EGG)) {
                            Location location = new Location(Bukkit.getWorld(world), x, y, z);
                            location.getBlock().setType(Material.AIR);
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7has despawned. It will spawn again after &62 &7hours."));
                        }
                    }

                    // Midnight countdown for the 01:00 spawn. Because HOUR_OF_DAY wraps to 0, this
                    // branch is separate from hour 21's, and the day change needs no special
                    // handling: secondOfDay just starts again at 0, which differs from the last
                    // checked value.
                    if (hours == 0) {
                        if (minutes == 55 && seconds == 0) {
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7will spawn in &65 &7minutes."));
                        }
                        if (minutes == 59 && seconds == 0) {
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7will spawn in &61 &7minute."));
                        }
                    }

                    // The eighth and last spawn cycle of the day, which repeats the 3-hour
                    // pattern.
                    if (hours == 1) {
                        if (minutes == 0 && seconds == 0) {
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7has been spawned, do /warp boss to fight it."));
                            Location location = new Location(Bukkit.getWorld(world), x, y, z);
                            location.getBlock().setType(Material.DRAGON_EGG);
                        }

                        if (minutes == 10 && seconds == 0 && boss.getBlock().getType().equals(Material.DRAGON_EGG)) {
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7will despawn in &650 &7minutes."));
                        }
                        if (minutes == 30 && seconds == 0 && boss.getBlock().getType().equals(Material.DRAGON_EGG)) {
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7will despawn in &630 &7minutes."));
                        }
                        if (minutes == 55 && seconds == 0 && boss.getBlock().getType().equals(Material.DRAGON_EGG)) {
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7will despawn in &65 &7minutes."));
                        }
                        if (minutes == 59 && seconds == 59 && boss.getBlock().getType().equals(Material.DRAGON_EGG)) {
                            Location location = new Location(Bukkit.getWorld(world), x, y, z);
                            location.getBlock().setType(Material.AIR);
                            Bukkit.getServer().broadcastMessage(Core.translate("&7The &6&lBoss Egg &7has despawned. It will spawn again after &62 &7hours."));
                        }
                    }
                }
            }
        }.runTaskTimer(plugin, 0L, 1L);
    }

    //GETTERS
    public static int getId() {
        // Returns 0 until the timer has run at least once, because id is only assigned inside run.
        // It does not say whether the task is still scheduled: a cancelled task leaves its last id
        // here.
        return id;
    }
}
