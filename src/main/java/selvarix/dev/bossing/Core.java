/*
 * Turns '&' colour codes into chat colours and sends a player the help text for the boss command.
 */
package selvarix.dev.bossing;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Core {

    /**
     * Each '&' followed by a valid colour or format code becomes the section-sign form, so "&a"
     * turns green; other '&' characters are kept.
     */
    public static String translate(String message){
        return ChatColor.translateAlternateColorCodes('&',message);
    }
    public static void sendHelp(Player player){
        player.sendMessage(translate("&a&l[!] Bossing Plugin [!]"));
        player.sendMessage(translate("&7/boss - View this section"));
        player.sendMessage(translate("&7/boss killer - Get a boss killer sword"));
        player.sendMessage(translate("&7/boss slayer - Give's you a slayer set"));
        player.sendMessage(translate("&7/boss slayer[sword/helmet/chestplate/leggings/boots] <player> - Give's slayer tool to a player"));
        player.sendMessage(translate("&7/boss set - Set the boss egg spawn location"));
        player.sendMessage(translate("&7/boss kill - Kill the boss"));
        player.sendMessage(translate("&7/boss reload - Reloads the config"));
    }
}
