/*
 * Spawns a Zombified Piglin boss at a block and reads its stats from the "Bosses.Two" config
 * section. spawnBoss sets attributes, name, anger, gear, drop chances and health, and tags the mob
 * with metadata. It then puts a new BS into Bossing.bossBar under the key in boss, creates a
 * yellow bar and adds players near the mob. bossArmor and bossSword produce the yellow leather
 * armor and the two enchanted swords it carries.
 */
package selvarix.dev.bossing.boss;

import java.util.ArrayList;

import selvarix.dev.bossing.Bossing;
import selvarix.dev.bossing.Core;
import selvarix.dev.bossing.boss.bossutils.BS;
import selvarix.dev.bossing.events.PlayerBossWakeUp;

import org.bukkit.Color;
import org.bukkit.EntityEffect;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.block.Block;
import org.bukkit.boss.BarColor;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.PigZombie;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.metadata.FixedMetadataValue;

public class GleamEyesBoss {

    /**
     * Key for this boss in Bossing.bossBar, matching the "Two" config section and metadata key.
     */
    private static String boss = "Two";

    /**
     * Each config value comes from "Bosses.Two.<Key>"; an absent integer key reads as 0, so for
     * example a missing Armor leaves the base armor at 0.
     */
    public static void spawnBoss(Block block, Bossing plugin) {
        PigZombie mob = block.getWorld().spawn(block.getLocation(), PigZombie.class);
        // Despawning is disabled right after spawning, so the boss stays even when no player is
        // near.
        mob.setRemoveWhenFarAway(false);

        String name = plugin.getConfig().getString("Bosses.Two.Name");
        int range = plugin.getConfig().getInt("Bosses.Two.FollowRange");
        int tier = plugin.getConfig().getInt("Bosses.Two.Tier");
        int damage = plugin.getConfig().getInt("Bosses.Two.Damage");
        int armor = plugin.getConfig().getInt("Bosses.Two.Armor");
        int toughness = plugin.getConfig().getInt("Bosses.Two.Toughness");
        int maxHealth = plugin.getConfig().getInt("Bosses.Two.MaxHealth");

        mob.getAttribute(Attribute.GENERIC_FOLLOW_RANGE).setBaseValue(range);
        mob.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(damage);
        mob.getAttribute(Attribute.GENERIC_ARMOR).setBaseValue(armor);
        mob.getAttribute(Attribute.GENERIC_ARMOR_TOUGHNESS).setBaseValue(toughness);

        mob.setCustomName(Core.translate(name));
        mob.setCustomNameVisible(true);

        // Anger is set together with the angry flag so the piglin is hostile to players from the
        // start, not only after one attacks it; the effect shows angry particles once.
        mob.setAnger(100);
        mob.setAngry(true);
        mob.playEffect(EntityEffect.VILLAGER_ANGRY);

        mob.getEquipment().setHelmet(bossArmor(Material.LEATHER_HELMET));
        mob.getEquipment().setChestplate(bossArmor(Material.LEATHER_CHESTPLATE));
        mob.getEquipment().setLeggings(bossArmor(Material.LEATHER_LEGGINGS));
        mob.getEquipment().setBoots(bossArmor(Material.LEATHER_BOOTS));
        mob.getEquipment().setItemInMainHand(bossSword(Material.DIAMOND_SWORD));
        // Both hands get the same enchanted sword, built by two separate bossSword calls, so each
        // is its own item stack.
        mob.getEquipment().setItemInOffHand(bossSword(Material.DIAMOND_SWORD));

        // Every slot, including the off-hand sword, drops with a 30% chance on death.
        mob.getEquipment().setHelmetDropChance(0.3f);
        mob.getEquipment().setChestplateDropChance(0.3f);
        mob.getEquipment().setLeggingsDropChance(0.3f);
        mob.getEquipment().setBootsDropChance(0.3f);
        mob.getEquipment().setItemInMainHandDropChance(0.3f);
        mob.getEquipment().setItemInOffHandDropChance(0.3f);

        // The maximum is set before the current health, since setting health above the old maximum
        // (20 for this mob) throws an exception.
        mob.setMaxHealth(maxHealth);
        mob.setHealth(maxHealth);

        mob.setMetadata("Two", new FixedMetadataValue(plugin, "two"));

        // For tier 2 and name "&eGleam" the title is "&fTier &6&l2 &fBoss : &eGleam".
        String title = "&fTier " + "&6&l" + tier + " &fBoss : " + name;

        // A fresh BS is put under the key before its bar is created, so the get(boss) calls reach
        // the new entry.
        Bossing.bossBar.put(boss, new BS());
        Bossing.bossBar.get(boss).createBossBar(title, BarColor.YELLOW);

        // Only players within a 100-block box on each axis at spawn time are added to the bar.
        for (Entity e : mob.getNearbyEntities(100, 100, 100)) {
            if (e instanceof Player) {
                final Player player = (Player) e;
                Bossing.bossBar.get(boss).getBossBar().addPlayer(player);
            }
        }
        PlayerBossWakeUp.setCtr(0);
    }

    /**
     * Only leather materials fit the cast to LeatherArmorMeta. The dyed meta must be set on the
     * item before getItemMeta is called again, or the yellow color would be lost from the copy
     * that gets the enchantments.
     */
    public static ItemStack bossArmor(Material material) {
        ItemStack is = new ItemStack(material);
        LeatherArmorMeta itemArmor = (LeatherArmorMeta) is.getItemMeta();
        itemArmor.setColor(Color.YELLOW);
        is.setItemMeta(itemArmor);
        ItemMeta itemMeta = is.getItemMeta();
        // Level 20 is beyond vanilla limits and is applied only because the third argument ignores
        // level restrictions.
        itemMeta.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 20, true);
        itemMeta.addEnchant(Enchantment.PROTECTION_EXPLOSIONS, 20, true);
        itemMeta.addEnchant(Enchantment.PROTECTION_FIRE, 20, true);
        itemMeta.addEnchant(Enchantment.PROTECTION_PROJECTILE, 20, true);
        itemMeta.setUnbreakable(true);
        ArrayList<String> lore = new ArrayList<String>();
        lore.add("");
        lore.add(Core.translate("&7Defense: &c+20"));
        lore.add("");
        itemMeta.setLore(lore);
        itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        itemMeta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
        itemMeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        is.setItemMeta(itemMeta);
        return is;
    }

    /**
     * Adds Sharpness 20, Knockback 5, Sweeping Edge 10 and Fire Aspect 20, all unbreakable and
     * hidden by the flags. The lore lines restate those numbers by hand and must be kept in step
     * with the enchant levels.
     */
    public static ItemStack bossSword(Material material) {
        ItemStack is = new ItemStack(material);
        ItemMeta itemMeta = is.getItemMeta();
        itemMeta.setUnbreakable(true);
        itemMeta.addEnchant(Enchantment.DAMAGE_ALL, 20, true);
        itemMeta.addEnchant(Enchantment.KNOCKBACK, 5, true);
        itemMeta.addEnchant(Enchantment.SWEEPING_EDGE, 10, true);
        itemMeta.addEnchant(Enchantment.FIRE_ASPECT, 20, true);
        itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        itemMeta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
        itemMeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        ArrayList<String> lore = new ArrayList<String>();
        lore.add("");
        lore.add(Core.translate("&7Damage: &c+20"));
        lore.add(Core.translate("&7Burn: &c+20"));
        lore.add(Core.translate("&7Push: &c+5"));
        lore.add(Core.translate("&7Slash: &c+10"));
        lore.add("");
        itemMeta.setLore(lore);
        is.setItemMeta(itemMeta);
        return is;
    }

}
