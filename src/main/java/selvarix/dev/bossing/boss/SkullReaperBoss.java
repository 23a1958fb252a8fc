/*
 * Spawns a Wither Skeleton boss at a block and reads its stats from the "Bosses.One" config
 * section. spawnBoss configures attributes, name, gear, drop chances and health, and marks the mob
 * with metadata. It then puts a new BS into Bossing.bossBar under the key in boss, creates a red
 * bar and adds players near the boss. bossArmor and bossSword build the red leather armor and the
 * enchanted sword it is given.
 */
package selvarix.dev.bossing.boss;

import java.util.ArrayList;

import selvarix.dev.bossing.Bossing;
import selvarix.dev.bossing.Core;
import selvarix.dev.bossing.boss.bossutils.BS;
import selvarix.dev.bossing.events.PlayerBossWakeUp;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.block.Block;
import org.bukkit.boss.BarColor;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.WitherSkeleton;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.metadata.FixedMetadataValue;

public class SkullReaperBoss {

    /**
     * Key for this boss in Bossing.bossBar, shared with the "One" config section and the metadata
     * key.
     */
    private static String boss = "One";

    /**
     * Values are read from "Bosses.One.<Key>"; a missing integer key reads as 0, so a missing
     * Damage gives the mob a base attack damage of 0.
     */
    public static void spawnBoss(Block block, Bossing plugin) {
        WitherSkeleton mob = block.getWorld().spawn(block.getLocation(), WitherSkeleton.class);

        String name = plugin.getConfig().getString("Bosses.One.Name");
        int range = plugin.getConfig().getInt("Bosses.One.FollowRange");
        int tier = plugin.getConfig().getInt("Bosses.One.Tier");
        int damage = plugin.getConfig().getInt("Bosses.One.Damage");
        int armor = plugin.getConfig().getInt("Bosses.One.Armor");
        int toughness = plugin.getConfig().getInt("Bosses.One.Toughness");
        int maxHealth = plugin.getConfig().getInt("Bosses.One.MaxHealth");

        // Attributes set base values only, so the enchanted gear's effects come on top of these
        // numbers.
        mob.getAttribute(Attribute.GENERIC_FOLLOW_RANGE).setBaseValue(range);
        mob.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(damage);
        mob.getAttribute(Attribute.GENERIC_ARMOR).setBaseValue(armor);
        mob.getAttribute(Attribute.GENERIC_ARMOR_TOUGHNESS).setBaseValue(toughness);

        mob.setCustomName(Core.translate(name));
        mob.setCustomNameVisible(true);

        // Prevents the boss from despawning once players leave the area.
        mob.setRemoveWhenFarAway(false);

        mob.getEquipment().setHelmet(bossArmor(Material.LEATHER_HELMET));
        mob.getEquipment().setChestplate(bossArmor(Material.LEATHER_CHESTPLATE));
        mob.getEquipment().setLeggings(bossArmor(Material.LEATHER_LEGGINGS));
        mob.getEquipment().setBoots(bossArmor(Material.LEATHER_BOOTS));
        mob.getEquipment().setItemInMainHand(bossSword(Material.DIAMOND_SWORD));
        mob.getEquipment().setItemInOffHand(new ItemStack(Material.SHIELD));

        // Armor and sword drop with a 20% chance each; the shield is set to 0 and never drops.
        mob.getEquipment().setHelmetDropChance(0.2f);
        mob.getEquipment().setChestplateDropChance(0.2f);
        mob.getEquipment().setLeggingsDropChance(0.2f);
        mob.getEquipment().setBootsDropChance(0.2f);
        mob.getEquipment().setItemInMainHandDropChance(0.2f);
        mob.getEquipment().setItemInOffHandDropChance(0f);

        // Health is set after the maximum because Bukkit throws if health exceeds the current
        // maximum; for example, MaxHealth 150 against the default 20 would fail in the other
        // order.
        mob.setMaxHealth(maxHealth);
        mob.setHealth(maxHealth);

        // Marks the spawned mob with key "One", owned by this plugin.
        mob.setMetadata("One", new FixedMetadataValue(plugin, "one"));

        // For tier 1 and name "&cReaper" the title reads "&fTier &6&l1 &fBoss : &cReaper".
        String title = "&fTier " + "&6&l"+tier+" &fBoss : " + name;

        // The entry is replaced before createBossBar, so the following get(boss) calls act on this
        // new BS.
        Bossing.bossBar.put(boss, new BS());
        Bossing.bossBar.get(boss).createBossBar(title, BarColor.RED);

        // Players are gathered once, from a box extending 100 blocks each way; players who arrive
        // later are not added here.
        for(Entity e : mob.getNearbyEntities(100,100,100)){
            if(e instanceof Player){
                final Player player = (Player) e;
                Bossing.bossBar.get(boss).getBossBar().addPlayer(player);
            }
        }
        PlayerBossWakeUp.setCtr(0);
    }

    /**
     * Valid only for leather armor because of the cast. The red color is stored on the item first,
     * then the meta is fetched again as a fresh copy for the level-10 protection enchantments,
     * unbreakability, lore and hidden flags.
     */
    public static ItemStack bossArmor(Material material) {
        ItemStack is = new ItemStack(material);
        LeatherArmorMeta itemArmor = (LeatherArmorMeta) is.getItemMeta();
        itemArmor.setColor(Color.RED);
        is.setItemMeta(itemArmor);
        ItemMeta itemMeta = is.getItemMeta();
        itemMeta.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 10, true);
        itemMeta.addEnchant(Enchantment.PROTECTION_EXPLOSIONS, 10, true);
        itemMeta.addEnchant(Enchantment.PROTECTION_FIRE, 10, true);
        itemMeta.addEnchant(Enchantment.PROTECTION_PROJECTILE, 10, true);
        itemMeta.setUnbreakable(true);
        ArrayList<String> lore = new ArrayList<String>();
        lore.add("");
        lore.add(Core.translate("&7Defense: &c+10"));
        lore.add("");
        itemMeta.setLore(lore);
        itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        itemMeta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
        itemMeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        is.setItemMeta(itemMeta);
        return is;
    }

    /**
     * Builds an unbreakable weapon with Sharpness 10, Knockback 3 and Sweeping Edge 5; the
     * enchantments and attributes are hidden, so the hand-written lore lines are what players see.
     */
    public static ItemStack bossSword(Material material) {
        ItemStack is = new ItemStack(material);
        ItemMeta itemMeta = is.getItemMeta();
        itemMeta.setUnbreakable(true);
        itemMeta.addEnchant(Enchantment.DAMAGE_ALL, 10, true);
        itemMeta.addEnchant(Enchantment.KNOCKBACK, 3, true);
        itemMeta.addEnchant(Enchantment.SWEEPING_EDGE, 5, true);

        itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        itemMeta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
        itemMeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);

        ArrayList<String> lore = new ArrayList<String>();
        lore.add("");
        lore.add(Core.translate("&7Damage: &c+10"));
        lore.add(Core.translate("&7Slash: &c+5"));
        lore.add(Core.translate("&7Push: &c+3"));
        lore.add("");
        itemMeta.setLore(lore);
        is.setItemMeta(itemMeta);
        return is;
    }
}
