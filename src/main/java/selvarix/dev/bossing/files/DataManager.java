/*
 * Loads data.yml from the plugin's data folder once, when the object is built, and keeps the
 * parsed values in memory. Callers read and edit them through getConfig and must call saveConfig
 * to write the changes back to that same file.
 */
package selvarix.dev.bossing.files;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import selvarix.dev.bossing.Bossing;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Holds data.yml in the plugin's data folder, where the boss spawn location is kept.
 */
public class DataManager {
    private Bossing plugin;
    private File configFile;
    private FileConfiguration dataConfig;

    public DataManager(Bossing plugin){
        this.plugin = plugin;
        this.configFile = new File(plugin.getDataFolder(), "data.yml");
        this.dataConfig = YamlConfiguration.loadConfiguration(configFile);
    }

    public FileConfiguration getConfig(){
        return dataConfig;
    }

    public void saveConfig(){
        try {
            dataConfig.save(configFile);
        } catch (IOException e) {
            // A failed write is only logged, so callers get no exception and the file can fall
            // behind the values held in memory.
            plugin.getLogger().log(Level.SEVERE, "Could not save " + configFile, e);
        }
    }
}
