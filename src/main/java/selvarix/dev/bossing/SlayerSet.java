/*
 * Builds the four black leather pieces of the slayer armor set. Each getter first passes the plain
 * item through NBTWrapper.applyTagsForArmors, which replaces the whole tag. Only then does it set
 * colour, name, lore, a protection 7 enchantment and hide flags on the meta, so those survive.
 * Each piece gets its own marker key: shead, schest, slegs or sfeet.
 */
package selvarix.dev.bossing;

import java.util.ArrayList;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public class SlayerSet {
    public static ItemStack getSlayerHelmet(){
        ItemStack stack = new ItemStack(Material.LEATHER_HELMET);
        // Arguments are armor 10, toughness 10 and health 5 added in the head slot, with marker
        // shead set to SlayerHelmet.
        stack = NBTWrapper.applyTagsForArmors(stack,"shead","SlayerHelmet",10D,10D,5D);
        // The cast holds because the stack is still leather armor after the tag copy.
        LeatherArmorMeta lm = (LeatherArmorMeta) stack.getItemMeta();
        lm.setColor(Color.BLACK);
        lm.setDisplayName(Core.translate("&4&lSlayer Helmet"));
        ArrayList<String> al = new ArrayList<>();
        // The Defense and Health lines repeat the 10 and 5 passed above; the hide flags below keep
        // the real attribute lines out of view.
        al.add(Core.translate("&7Defense: &c+10"));
        al.add(Core.translate("&7Health: &c+5"));
        // An empty string translates to an empty lore line that spaces the text.
        al.add(Core.translate(""));
        al.add(Core.translate("&9A good armor against boss"));
        al.add(Core.translate("&f&lUNCOMMON"));
        lm.setLore(al);
        // The true flag allows level 7, above the vanilla cap of 4.
        lm.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL,7,true);
        lm.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        lm.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
        lm.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        stack.setItemMeta(lm);

        return stack;
    }

    public static ItemStack getSlayerChestplate(){
        ItemStack stack = new ItemStack(Material.LEATHER_CHESTPLATE);
        // Only the chestplate uses toughness 12; armor stays 10 and health 5.
        stack = NBTWrapper.applyTagsForArmors(stack,"schest","SlayerChestplate",10D,12D,5D);
        LeatherArmorMeta lm = (LeatherArmorMeta) stack.getItemMeta();
        lm.setColor(Color.BLACK);
        lm.setDisplayName(Core.translate("&4&lSlayer Chestplate"));
        ArrayList<String> al = new ArrayList<>();
        // This 12 matches the toughness argument; the armor amount is still 10.
        al.add(Core.translate("&7Defense: &c+12"));
        al.add(Core.translate("&7Health: &c+5"));
        al.add(Core.translate(""));
        al.add(Core.translate("&9A good armor against boss"));
        al.add(Core.translate("&f&lUNCOMMON"));
        lm.setLore(al);
        lm.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL,7,true);
        lm.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        lm.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
        lm.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        stack.setItemMeta(lm);

        return stack;
    }
    public static ItemStack getSlayerLeggings(){
        ItemStack stack = new ItemStack(Material.LEATHER_LEGGINGS);
        // Same numbers as the helmet, in the legs slot, with marker slegs.
        stack = NBTWrapper.applyTagsForArmors(stack,"slegs","SlayerLeggings",10D,10D,5D);
        LeatherArmorMeta lm = (LeatherArmorMeta) stack.getItemMeta();
        lm.setColor(Color.BLACK);
        lm.setDisplayName(Core.translate("&4&lSlayer Leggings"));
        ArrayList<String> al = new ArrayList<>();
        al.add(Core.translate("&7Defense: &c+10"));
        al.add(Core.translate("&7Health: &c+5"));
        al.add(Core.translate(""));
        al.add(Core.translate("&9A good armor against boss"));
        al.add(Core.translate("&f&lUNCOMMON"));
        lm.setLore(al);
        lm.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL,7,true);
        lm.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        lm.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
        lm.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        stack.setItemMeta(lm);

        return stack;
    }
    public static ItemStack getSlayerBoots(){
        ItemStack stack = new ItemStack(Material.LEATHER_BOOTS);
        // Same numbers as the helmet, in the feet slot, with marker sfeet.
        stack = NBTWrapper.applyTagsForArmors(stack,"sfeet","SlayerBoots",10D,10D,5D);
        LeatherArmorMeta lm = (LeatherArmorMeta) stack.getItemMeta();
        lm.setColor(Color.BLACK);
        lm.setDisplayName(Core.translate("&4&lSlayer Boots"));
        ArrayList<String> al = new ArrayList<>();
        al.add(Core.translate("&7Defense: &c+10"));
        al.add(Core.translate("&7Health: &c+5"));
        al.add(Core.translate(""));
        al.add(Core.translate("&9A good armor against boss"));
        al.add(Core.translate("&f&lUNCOMMON"));
        lm.setLore(al);
        lm.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL,7,true);
        lm.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        lm.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
        lm.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        stack.setItemMeta(lm);

        return stack;
    }

}
