/*
 * Starts the plugin: on enable it writes the default config if none exists, opens the data store,
 * sends a console command, starts the boss spawn schedule, registers the wake-up listener and sets
 * up the boss command; on disable it cancels the spawn task.
 */
package selvarix.dev.bossing;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import selvarix.dev.bossing.boss.bossutils.BS;
import selvarix.dev.bossing.commands.BossCommand;
import selvarix.dev.bossing.events.PlayerBossWakeUp;
import selvarix.dev.bossing.files.DataManager;
import selvarix.dev.bossing.scheduler.BossSpawnSchedule;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class Bossing extends JavaPlugin {

    /**
     * Static and shared across the plugin; nothing here clears either map.
     */
    public static Map<UUID, Integer> scores = new HashMap<>();
    public static HashMap<String, BS> bossBar = new HashMap<>();

    public DataManager data;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        data = new DataManager(this);
        Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "lagg clear");
        BossSpawnSchedule.bossSpawnTime(this);
        Bukkit.getServer().getPluginManager().registerEvents(new PlayerBossWakeUp(this), this);
        new BossCommand(this);
    }

    @Override
    public void onDisable() {
        Bukkit.getServer().getScheduler().cancelTask(BossSpawnSchedule.getId());
    }
}
