/*
 * Announces a boss fight's damage ranking and hands out rewards: getScores orders Bossing.scores
 * from highest to lowest, broadcasts each online player's score, gives the configured items to the
 * first online player in that order, runs the configured reward commands for every online scorer,
 * and finally empties the scores map. Offline players are skipped in both passes.
 */
package selvarix.dev.bossing.boss.bossutils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import selvarix.dev.bossing.Bossing;
import selvarix.dev.bossing.Core;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PlayerTopScores {
    /**
     * Returns a new LinkedHashMap whose iteration order is the entries sorted by value, highest
     * first; for example {a=5, b=9, c=2} becomes b, a, c. The keys come from a map so they cannot
     * collide, and the merge function is never needed.
     */
    public static <K, V extends Comparable<? super V>> Map<K, V>
    sortByValue(Map<K, V> map) {
        return map.entrySet()
                .stream()
                .sorted(Map.Entry.<K, V>comparingByValue().reversed())
                .collect(Collectors.toMap(Map.Entry::getKey,
                        Map.Entry::getValue,
                        (e1, e2) -> e1, LinkedHashMap::new));
    }
    public static void getScores(Bossing plugin, String boss){
        Map<UUID, Integer> ordered = sortByValue(Bossing.scores);
        Bukkit.getServer().broadcastMessage(Core.translate("&6&lTop Scores&7&l:"));
        for (UUID uuid : ordered.keySet()){
            Player player = null;
            // Bukkit.getPlayer returns null for an offline UUID, and the online collection never
            // contains null, so offline scorers are left out.
            if (Bukkit.getServer().getOnlinePlayers().contains(Bukkit.getPlayer(uuid))){
                player = Bukkit.getServer().getPlayer(uuid);

                Bukkit.getServer().broadcastMessage(Core.translate("&6" + player.getName() + " &f: (&6" + ordered.get(uuid) + "&f)"));

            }
        }
        // i counts online players only, so the item reward goes to the highest-scoring player who
        // is still online.
        int i = 0;
        for (UUID uuid : ordered.keySet()){
            Player player = null;
            if (Bukkit.getServer().getOnlinePlayers().contains(Bukkit.getPlayer(uuid))){
                player = Bukkit.getServer().getPlayer(uuid);

                if (i == 0) {
                    assert player != null;
                    // Bukkit's getInt gives 0 when Rewards.Amount is absent; each Type entry must
                    // be a Material constant name, or Material.valueOf throws
                    // IllegalArgumentException.
                    int amount = plugin.getConfig().getInt("Bosses." + boss + ".Rewards.Amount");
                    for (String type : plugin.getConfig().getStringList("Bosses." + boss + ".Rewards.Type")){
                        player.getInventory().addItem(new ItemStack(Material.valueOf(type), amount));
                    }
                    player.sendMessage(Core.translate("&dYou got the most damage, so you got the loots."));
                }
                // This loop sits outside the i == 0 check, so every online scorer gets each
                // command, run as the console with %player% replaced by their name.
                for (String command: plugin.getConfig().getStringList("Bosses." + boss + ".Rewards.Commands")){
                    Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(),command.replace("%player%",player.getName()));
                }
                i++;
            }
        }
        Bossing.scores.clear();
    }
}
