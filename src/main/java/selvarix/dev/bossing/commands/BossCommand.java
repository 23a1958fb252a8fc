/*
 * Handles the /boss command. A player with boss.admin can reload the config, kill the active
 * bosses, save their own position as the boss spawn point, and receive a special sword, a setter
 * stick and the slayer armor; two-argument forms give one slayer piece to a named online player.
 * Senders that are not players, such as the console, can use only the two-argument give forms, and
 * that branch checks no permission. Killing goes through KillBoss, and the saved spawn point is
 * the one its convertEgg later reads.
 */
package selvarix.dev.bossing.commands;

import java.util.ArrayList;

import selvarix.dev.bossing.Bossing;
import selvarix.dev.bossing.Core;
import selvarix.dev.bossing.NBTWrapper;
import selvarix.dev.bossing.SlayerSet;
import selvarix.dev.bossing.boss.bossutils.KillBoss;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BossCommand implements CommandExecutor {
    private Bossing plugin;

    public BossCommand(Bossing plugin){
        this.plugin = plugin;
        // The plugin must declare a boss command, since getCommand returns null for an undeclared
        // name.
        plugin.getCommand("boss").setExecutor(this);
    }
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player){
            Player player = (Player) sender;
            if (command.getName().equalsIgnoreCase("boss")){
                // Without boss.admin a player gets only the no-permission message; every
                // subcommand below needs it.
                if (player.hasPermission("boss.admin")){
                    if (args.length == 0){
                        Core.sendHelp(player);
                        return true;
                    }
                    // Subcommands are compared case-insensitively and each one-word form requires
                    // exactly one argument; with more arguments control reaches the two-argument
                    // handling or the help text.
                    if (args.length == 1 && args[0].equalsIgnoreCase("reload")){
                        plugin.reloadConfig();
                        player.sendMessage(Core.translate("&a&l[!] &7Configuration has been reloaded"));
                        return true;
                    }
                    if (args.length == 1 && args[0].equalsIgnoreCase("kill")){
                        // Killing runs before convertEgg, so bars and scores are cleared before
                        // the egg is placed; the egg appears only if KillBoss has been given a
                        // nonzero check.
                        KillBoss.killTheBoss();
                        KillBoss.convertEgg(plugin);
                        player.sendMessage(Core.translate("&a&l[!] &7Boss has been killed"));
                        return true;
                    }
                    if (args.length == 1 && args[0].equalsIgnoreCase("set")){
                        // Coordinates are rounded down to the block the player stands in; for
                        // example x = -3.7 is stored as -4.
                        String world = player.getWorld().getName();
                        int x = (int)Math.floor(player.getLocation().getX());
                        int y = (int)Math.floor(player.getLocation().getY());
                        int z = (int)Math.floor(player.getLocation().getZ());
                        // Stored in plugin.data's config and saved at once, so the spawn point is
                        // kept on disk and is read back by KillBoss.convertEgg.
                        plugin.data.getConfig().set("Boss-spawn-location.world", world);
                        plugin.data.getConfig().set("Boss-spawn-location.x", x);
                        plugin.data.getConfig().set("Boss-spawn-location.y", y);
                        plugin.data.getConfig().set("Boss-spawn-location.z", z);
                        plugin.data.saveConfig();
                        player.sendMessage(Core.translate("&dBoss spawn point has been set."));
                        return true;
                    }
                    if (args.length == 1 && args[0].equalsIgnoreCase("killer")){
                        // The lore's +1000 is display text only, separate from the 20.0 passed to
                        // NBTWrapper and from the enchantment level.
                        ItemStack itemStack = new ItemStack(Material.DIAMOND_SWORD);
                        itemStack = NBTWrapper.applyTagsForSword(itemStack, "killer", "Killer", 20.0);
                        // The meta is taken from the stack NBTWrapper returned, not the original
                        // one, and set back on that same stack below.
                        ItemMeta meta = itemStack.getItemMeta();
                        meta.setDisplayName(Core.translate("&6&lBoss Slasher"));
                        ArrayList<String> lore = new ArrayList<>();
                        lore.add(""); lore.add(Core.translate("&7Damage: &c+1000")); lore.add("");
                        lore.add(Core.translate("&9Good for fighting powerfull")); lore.add(Core.translate("&9mobs like bosses"));
                        meta.setLore(lore);
                        // The third argument true lets the Sharpness level exceed its normal
                        // maximum; the HIDE flags below keep that level, the attributes and
                        // unbreakability out of the tooltip.
                        meta.addEnchant(Enchantment.DAMAGE_ALL, 2500, true);
                        meta.setUnbreakable(true);
                        meta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
                        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
                        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                        itemStack.setItemMeta(meta);
                        player.getInventory().addItem(itemStack);
                        return true;
                    }
                    if (args.length == 1 && args[0].equalsIgnoreCase("setter")){
                        ItemStack itemStack = new ItemStack(Material.STICK);
                        // Marks the stick with a setter tag through NBTWrapper; it gets no display
                        // name or lore here.
                        itemStack = NBTWrapper.setNBTTag(itemStack, "setter","Setter");
                        player.getInventory().addItem(itemStack);
                        player.sendMessage(Core.translate("&dYou received a boss location setter tool"));
                        return true;
                    }
                    if (args.length == 1 && args[0].equalsIgnoreCase("slayer")){
                        player.getInventory().addItem(NBTWrapper.slayerSword(Material.DIAMOND_SWORD));
                        player.getInventory().addItem(SlayerSet.getSlayerHelmet());
                        player.getInventory().addItem(SlayerSet.getSlayerChestplate());
                        player.getInventory().addItem(SlayerSet.getSlayerLeggings());
                        player.getInventory().addItem(SlayerSet.getSlayerBoots());
                        player.sendMessage(Core.translate("&7You received an &6Slayer &7armor set."));
                        return true;
                    }
                    else if (args.length == 2) {
                            // getPlayer returns null when no online player matches the name.
                            if (Bukkit.getServer().getPlayer(args[1]) == null) {
                                player.sendMessage(Core.translate("&7Player &6" + args[1] + " &7is not online."));
                                return true;
                            }
                            // Each branch looks the target up again by name; the check above has
                            // already ensured the lookup finds an online player.
                            if (args[0].equalsIgnoreCase("slayersword")) {

                                Player target = Bukkit.getServer().getPlayer(args[1]);
                                target.getInventory().addItem(NBTWrapper.slayerSword(Material.DIAMOND_SWORD));
                                target.sendMessage(Core.translate("&dYou received a slayer sword"));
                                return true;
                            }
                            if (args[0].equalsIgnoreCase("slayerhelmet")) {
                                Player target = Bukkit.getServer().getPlayer(args[1]);
                                target.getInventory().addItem(SlayerSet.getSlayerHelmet());
                                target.sendMessage(Core.translate("&dYou received a slayer helmet"));
                                return true;
                            }
                            if (args[0].equalsIgnoreCase("slayerleggings")) {
                                Player target = Bukkit.getServer().getPlayer(args[1]);
                                target.getInventory().addItem(SlayerSet.getSlayerLeggings());
                                target.sendMessage(Core.translate("&dYou received a slayer leggings"));
                                return true;
                            }
                            if (args[0].equalsIgnoreCase("slayerchestplate")) {
                                Player target = Bukkit.getServer().getPlayer(args[1]);
                                target.getInventory().addItem(SlayerSet.getSlayerChestplate());
                                target.sendMessage(Core.translate("&dYou received a slayer chestplate"));
                                return true;
                            }
                            if (args[0].equalsIgnoreCase("slayerboots")) {
                                Player target = Bukkit.getServer().getPlayer(args[1]);
                                target.getInventory().addItem(SlayerSet.getSlayerBoots());
                                target.sendMessage(Core.translate("&dYou received a slayer boots"));
                                return true;
                            }
                        // An unknown piece name falls through: the usage line is sent and then the
                        // help text below as well.
                        player.sendMessage(Core.translate("Usage: /boss item player"));
                    }
                    // Reached when the arguments match no subcommand, for example /boss foo or
                    // /boss a b c.
                    Core.sendHelp(player);
                    return true;
                }
                player.sendMessage(Core.translate("&7You have no permission to execute this command!"));
                return true;
            }
        }else{
            // Mirrors the player's two-argument give forms; any other argument count gets only the
            // usage line, never the help text.
            if (args.length == 2) {
                if (Bukkit.getServer().getPlayer(args[1]) == null) {
                    sender.sendMessage(Core.translate("&7Player &6" + args[1] + " &7is not online."));
                    return true;
                }
                if (args[0].equalsIgnoreCase("slayersword")) {
                    Player target = Bukkit.getServer().getPlayer(args[1]);
                    target.getInventory().addItem(NBTWrapper.slayerSword(Material.DIAMOND_SWORD));
                    target.sendMessage(Core.translate("&dYou received a slayer sword"));
                    return true;
                }
                if (args[0].equalsIgnoreCase("slayerhelmet")) {
                    Player target = Bukkit.getServer().getPlayer(args[1]);
                    target.getInventory().addItem(SlayerSet.getSlayerHelmet());
                    target.sendMessage(Core.translate("&dYou received a slayer helmet"));
                    return true;
                }
                if (args[0].equalsIgnoreCase("slayerleggings")) {
                    Player target = Bukkit.getServer().getPlayer(args[1]);
                    target.getInventory().addItem(SlayerSet.getSlayerLeggings());
                    target.sendMessage(Core.translate("&dYou received a slayer leggings"));
                    return true;
                }
                if (args[0].equalsIgnoreCase("slayerchestplate")) {
                    Player target = Bukkit.getServer().getPlayer(args[1]);
                    target.getInventory().addItem(SlayerSet.getSlayerChestplate());
                    target.sendMessage(Core.translate("&dYou received a slayer chestplate"));
                    return true;
                }
                if (args[0].equalsIgnoreCase("slayerboots")) {
                    Player target = Bukkit.getServer().getPlayer(args[1]);
                    target.getInventory().addItem(SlayerSet.getSlayerBoots());
                    target.sendMessage(Core.translate("&dYou received a slayer boots"));
                    return true;
                }
                sender.sendMessage(Core.translate("Usage: /boss item player"));
                return true;
            }
            sender.sendMessage(Core.translate("Usage: /boss item player"));
            return true;
        }
        // Returning false makes Bukkit show the command's usage text from the plugin description.
        return false;
    }
}
