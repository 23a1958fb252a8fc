/*
 * Spawns a Husk boss at a block and reads its stats from the "Bosses.Three" config section.
 * spawnBoss applies attributes, name, gear, drop chances and health to the spawned mob, then tags
 * it with metadata. It then stores a new BS in Bossing.bossBar under the key in boss, creates its
 * bar and adds nearby players to it. bossArmor and bossSword build the gear that spawnBoss equips.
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
import org.bukkit.entity.Husk;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.metadata.FixedMetadataValue;

public class GeneralTaurusBoss {

    /**
     * Key under which this boss's bar is stored in Bossing.bossBar; it matches the config section
     * and the metadata key used below.
     */
    public static String boss = "Three";

    /**
     * The mob appears at the block's corner location. Missing numeric config keys fall back to
     * getInt's default of 0, so a missing FollowRange leaves the boss with a base follow range of
     * 0.
     */
    public static void spawnBoss(Block block, Bossing plugin) {
        Husk husk = block.getWorld().spawn(block.getLocation(), Husk.class);

        String name = plugin.getConfig().getString("Bosses.Three.Name");
        int range = plugin.getConfig().getInt("Bosses.Three.FollowRange");
        int tier = plugin.getConfig().getInt("Bosses.Three.Tier");
        int damage = plugin.getConfig().getInt("Bosses.Three.Damage");
        int armor = plugin.getConfig().getInt("Bosses.Three.Armor");
        int toughness = plugin.getConfig().getInt("Bosses.Three.Toughness");
        int maxHealth = plugin.getConfig().getInt("Bosses.Three.MaxHealth");

        husk.getAttribute(Attribute.GENERIC_FOLLOW_RANGE).setBaseValue(range);
        husk.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(damage);
        husk.getAttribute(Attribute.GENERIC_ARMOR).setBaseValue(armor);
        husk.getAttribute(Attribute.GENERIC_ARMOR_TOUGHNESS).setBaseValue(toughness);

        husk.setCustomName(Core.translate(name));
        husk.setCustomNameVisible(true);

        // Keeps the boss from despawning when players move away.
        husk.setRemoveWhenFarAway(false);

        husk.getEquipment().setHelmet(bossArmor(Material.LEATHER_HELMET));
        husk.getEquipment().setChestplate(bossArmor(Material.LEATHER_CHESTPLATE));
        husk.getEquipment().setLeggings(bossArmor(Material.LEATHER_LEGGINGS));
        husk.getEquipment().setBoots(bossArmor(Material.LEATHER_BOOTS));
        husk.getEquipment().setItemInMainHand(bossSword(Material.DIAMOND_AXE));
        husk.getEquipment().setItemInOffHand(new ItemStack(Material.SHIELD));

        // Armor and axe each drop with a 20% chance on death; the shield's chance is 0, so it
        // never drops.
        husk.getEquipment().setHelmetDropChance(0.2f);
        husk.getEquipment().setChestplateDropChance(0.2f);
        husk.getEquipment().setLeggingsDropChance(0.2f);
        husk.getEquipment().setBootsDropChance(0.2f);
        husk.getEquipment().setItemInMainHandDropChance(0.2f);
        husk.getEquipment().setItemInOffHandDropChance(0f);

        // Max health is raised first because Bukkit rejects a health value above the current
        // maximum; with MaxHealth 200, setHealth(200) run first would fail against a husk's
        // default maximum of 20.
        husk.setMaxHealth(maxHealth);
        husk.setHealth(maxHealth);

        husk.setMetadata("Three", new FixedMetadataValue(plugin, "three"));

        // With tier 3 and name "&6Taurus" this gives "&fTier &6&l3 &fBoss : &6Taurus", with the
        // color codes left untranslated here.
        String title = "&fTier " + "&6&l" + tier + " &fBoss : " + name;

        // The new BS is stored before createBossBar, so each get(boss) below reaches this fresh
        // entry.
        Bossing.bossBar.put(boss, new BS());
        Bossing.bossBar.get(boss).createBossBar(title, BarColor.GREEN);

        // The box reaches 100 blocks each way on every axis, and only players inside it at spawn
        // time get the bar.
        for (Entity e : husk.getNearbyEntities(100, 100, 100)) {
        if (e instanceof Player) {
            final Player player = (Player) e;
            Bossing.bossBar.get(boss).getBossBar().addPlayer(player);
            }
        }
        PlayerBossWakeUp.setCtr(0);
    }

    /**
     * The cast works only for leather materials; other armor would throw ClassCastException. The
     * color is written back before the meta is read again, because getItemMeta returns a copy and
     * the enchantments are added to that fresh copy.
     */
    public static ItemStack bossArmor(Material material) {
        ItemStack is = new ItemStack(material);
        LeatherArmorMeta itemArmor = (LeatherArmorMeta) is.getItemMeta();
        itemArmor.setColor(Color.GREEN);
        is.setItemMeta(itemArmor);
        ItemMeta itemMeta = is.getItemMeta();
        // Level 15 is above the vanilla limit, which is accepted only because the third argument
        // ignores level restrictions.
        itemMeta.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 15, true);
        itemMeta.addEnchant(Enchantment.PROTECTION_EXPLOSIONS, 15, true);
        itemMeta.addEnchant(Enchantment.PROTECTION_FIRE, 15, true);
        itemMeta.addEnchant(Enchantment.PROTECTION_PROJECTILE, 15, true);
        itemMeta.setUnbreakable(true);
        // The lore repeats the enchant level by hand because the flags below hide the real
        // enchantments, so both must change together.
        ArrayList<String> lore = new ArrayList<String>();
        lore.add("");
        lore.add(Core.translate("&7Defense: &c+15"));
        lore.add("");
        itemMeta.setLore(lore);
        itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        itemMeta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
        itemMeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        is.setItemMeta(itemMeta);
        return is;
    }

    /**
     * Gives any item-bearing material unbreakable Sharpness 30 and Knockback 3, with the same
     * values written into the lore.
     */
    public static ItemStack bossSword(Material material) {
        ItemStack is = new ItemStack(material);
        ItemMeta itemMeta = is.getItemMeta();
        itemMeta.setUnbreakable(true);
        itemMeta.addEnchant(Enchantment.DAMAGE_ALL, 30, true);
        itemMeta.addEnchant(Enchantment.KNOCKBACK, 3, true);
        itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        itemMeta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
        itemMeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        ArrayList<String> lore = new ArrayList<String>();
        lore.add("");
        lore.add(Core.translate("&7Damage: &c+30"));
        lore.add(Core.translate("&7Push: &c+3"));
        lore.add("");
        itemMeta.setLore(lore);
        is.setItemMeta(itemMeta);
        return is;
    }
}
