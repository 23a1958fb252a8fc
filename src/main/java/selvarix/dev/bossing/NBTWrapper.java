/*
 * Builds and reads custom item data by copying a Bukkit stack into its server-side form, writing a
 * fresh tag compound and copying it back. The writers replace the whole tag, so callers apply them
 * first and set display meta afterwards, as slayerSword does. The readers return null only for a
 * stack with no tag. The armor and sword writers add attribute modifiers, an Unbreakable flag and
 * a marker key and value that the readers can look up later.
 */
package selvarix.dev.bossing;

import java.util.ArrayList;
import java.util.Random;

import net.minecraft.server.v1_15_R1.NBTTagCompound;
import net.minecraft.server.v1_15_R1.NBTTagList;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_15_R1.inventory.CraftItemStack;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class NBTWrapper {


    /**
     * Returns a new stack and leaves the argument unchanged. The fresh compound holds only the
     * given key, so any tag the stack had before is dropped, and the name and lore are then always
     * set to the boss setter text whatever key is passed.
     */
    public static ItemStack setNBTTag(ItemStack stack, String key, String value){
        net.minecraft.server.v1_15_R1.ItemStack i = CraftItemStack.asNMSCopy(stack);
        NBTTagCompound tag = new NBTTagCompound();
        tag.setString(key,value);
        i.setTag(tag);
        stack= CraftItemStack.asBukkitCopy(i);
        ItemMeta im = stack.getItemMeta();
        im.setDisplayName(Core.translate("&5Boss Setter"));
        ArrayList<String> array = new ArrayList<>();
        array.add(Core.translate("&7Set the boss spawn location"));
        im.setLore(array);
        stack.setItemMeta(im);
        return stack;
    }

    /**
     * Only a stack with no tag yields null; a tagged stack without the key gives the compound's
     * default string rather than null.
     */
    public static String getNBTTag(ItemStack stack, String key){

        net.minecraft.server.v1_15_R1.ItemStack i = CraftItemStack.asNMSCopy(stack);
        NBTTagCompound tag = i.getTag();
        if(tag == null){
            return null;
        }
        return tag.getString(key);
    }


    /**
     * Writes one main-hand attack speed modifier with Operation 0, which adds the amount to the
     * base value, plus Unbreakable and the marker pair. The id halves are fixed, so every sword
     * built here carries the same modifier id. Example: slayerSword passes 20, adding 20 to the
     * held attack speed.
     */
    public static ItemStack applyTagsForSword(ItemStack stack, String key, String value, double speed){
        net.minecraft.server.v1_15_R1.ItemStack i = CraftItemStack.asNMSCopy(stack);
        NBTTagCompound tag = new NBTTagCompound();
        NBTTagList modifiers = new NBTTagList();
        NBTTagCompound attackSpeed = new NBTTagCompound();


        attackSpeed.setString("AttributeName", "generic.attackSpeed");
        attackSpeed.setString("Name", "generic.attackSpeed");
        attackSpeed.setString("Slot", "mainhand");
        attackSpeed.setInt("Operation", 0);
        attackSpeed.setDouble("Amount", speed);
        attackSpeed.setInt("UUIDMost", 2872);
        attackSpeed.setInt("UUIDLeast", 894654);
        modifiers.add(attackSpeed);

        tag.set("AttributeModifiers", modifiers);
        tag.setByte("Unbreakable", (byte) 1);
        tag.setString(key, value);
        i.setTag(tag);
        return CraftItemStack.asBukkitCopy(i);
    }



    /**
     * Same lookup as getNBTTag with the arguments swapped; null only when the stack has no tag.
     */
    public static String getTag(String key,ItemStack item) {
        net.minecraft.server.v1_15_R1.ItemStack i = CraftItemStack.asNMSCopy(item);
        NBTTagCompound tag = i.getTag();
        if (tag == null) {
            return null;
        }
        return tag.getString(key);
    }

    /**
     * Tags go on first because applyTagsForSword rebuilds the whole tag, and the meta set
     * afterwards is kept on top of it. The marker pair is slayer and Slayer.
     */
    public static ItemStack slayerSword(Material material){
        ItemStack item = new ItemStack(material);
        item = applyTagsForSword(item,"slayer","Slayer",20D);
        ItemMeta im = item.getItemMeta();
        im.setUnbreakable(true);
        // The true flag lets levels pass the normal enchantment caps, so sharpness 30, sweeping
        // 10, fire aspect 20 and looting 5 all stay as given.
        im.addEnchant(Enchantment.DAMAGE_ALL,30,true);
        im.addEnchant(Enchantment.SWEEPING_EDGE,10,true);
        im.addEnchant(Enchantment.FIRE_ASPECT,20,true);
        im.addEnchant(Enchantment.LOOT_BONUS_MOBS,5,true);
        // Enchantments, unbreakable and attribute lines are hidden, so the lore below is the only
        // stat text shown. Its Damage, Burn, Slash and Loot figures equal those enchantment
        // levels, and Speed equals the 20 passed above.
        im.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        im.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
        im.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        ArrayList<String> l = new ArrayList<>();
        l.add(Core.translate("&7Damage: &c+30"));
        l.add(Core.translate("&7Burn: &c+20"));
        l.add(Core.translate("&7Double Damage: &c%20"));
        l.add(Core.translate("&7Speed: &c+20"));
        l.add(Core.translate("&7Slash: &c+10"));
        l.add(Core.translate("&7Loot: &c+5"));
        l.add("");
        l.add(Core.translate("&9A good sword for killing boss."));
        l.add(Core.translate("&f&lUNCOMMON"));
        im.setLore(l);
        im.setDisplayName(Core.translate("&4&lSlayer Sword"));
        item.setItemMeta(im);
        return item;
    }

    /**
     * Builds armor, armor toughness and max health modifiers for the slot that matches the leather
     * piece type, using forArmor, toughness and health as flat additions. The four type checks
     * exclude each other, so at most one block runs. For any other material no modifiers or marker
     * are written, yet an empty AttributeModifiers list and Unbreakable still are.
     */
    public static ItemStack applyTagsForArmors(ItemStack stack, String tagName,String value, double forArmor,double toughness,double health){
        net.minecraft.server.v1_15_R1.ItemStack i = CraftItemStack.asNMSCopy(stack);
        NBTTagCompound tag = new NBTTagCompound();
        NBTTagList modifiers = new NBTTagList();
        NBTTagCompound armor = new NBTTagCompound();
        NBTTagCompound armorToughness = new NBTTagCompound();
        NBTTagCompound maxHealth = new NBTTagCompound();

        // Each block creates its own Random and fills the three compounds declared above, so only
        // the matching piece's values reach the tag.
        if(stack.getType().equals(Material.LEATHER_HELMET)){
            Random r = new Random();
            armor.setString("AttributeName", "generic.armor");
            armor.setString("Name", "generic.armor");
            armor.setString("Slot", "head");
            armor.setInt("Operation", 0);
            armor.setDouble("Amount", forArmor);
            // Random ids: (nextInt(200)+1)*2 gives 2 to 400 and (nextInt(600)+1)*10 gives 10 to
            // 6000. Neither half is 0, since the server skips a modifier with a 0 half, but two
            // pieces can occasionally draw the same id pair.
            armor.setInt("UUIDMost", (r.nextInt(200)+1)*2);
            armor.setInt("UUIDLeast", (r.nextInt(600)+1)*10);

            armorToughness.setString("AttributeName", "generic.armorToughness");
            armorToughness.setString("Name", "generic.armorToughness");
            armorToughness.setString("Slot", "head");
            armorToughness.setInt("Operation", 0);
            armorToughness.setDouble("Amount", toughness);
            // Toughness ids draw from 3 to 600 and 11 to 6600.
            armorToughness.setInt("UUIDMost", (r.nextInt(200)+1)*3);
            armorToughness.setInt("UUIDLeast", (r.nextInt(600)+1)*11);

            maxHealth.setString("AttributeName", "generic.maxHealth");
            maxHealth.setString("Name", "generic.maxHealth");
            maxHealth.setString("Slot", "head");
            maxHealth.setInt("Operation", 0);
            maxHealth.setDouble("Amount", health);
            // Health ids draw from 4 to 800 and 12 to 7200; for example, nextInt results 0 and 0
            // give 4 and 12.
            maxHealth.setInt("UUIDMost", (r.nextInt(200)+1)*4);
            maxHealth.setInt("UUIDLeast", (r.nextInt(600)+1)*12);


            modifiers.add(armor);
            modifiers.add(armorToughness);
            modifiers.add(maxHealth);
            // The marker pair is written only inside a matching block.
            tag.setString(tagName,value);

        }

        // Chestplate: the same three modifiers and id ranges as the helmet, with slot chest.
        if(stack.getType().equals(Material.LEATHER_CHESTPLATE)){
            Random r = new Random();
            armor.setString("AttributeName", "generic.armor");
            armor.setString("Name", "generic.armor");
            armor.setString("Slot", "chest");
            armor.setInt("Operation", 0);
            armor.setDouble("Amount", forArmor);
            armor.setInt("UUIDMost", (r.nextInt(200)+1)*2);
            armor.setInt("UUIDLeast", (r.nextInt(600)+1)*10);

            armorToughness.setString("AttributeName", "generic.armorToughness");
            armorToughness.setString("Name", "generic.armorToughness");
            armorToughness.setString("Slot", "chest");
            armorToughness.setInt("Operation", 0);
            armorToughness.setDouble("Amount", toughness);
            armorToughness.setInt("UUIDMost", (r.nextInt(200)+1)*3);
            armorToughness.setInt("UUIDLeast", (r.nextInt(600)+1)*11);

            maxHealth.setString("AttributeName", "generic.maxHealth");
            maxHealth.setString("Name", "generic.maxHealth");
            maxHealth.setString("Slot", "chest");
            maxHealth.setInt("Operation", 0);
            maxHealth.setDouble("Amount", health);
            maxHealth.setInt("UUIDMost", (r.nextInt(200)+1)*4);
            maxHealth.setInt("UUIDLeast", (r.nextInt(600)+1)*12);


            modifiers.add(armor);
            modifiers.add(armorToughness);
            modifiers.add(maxHealth);
            tag.setString(tagName,value);

        }

        // Leggings: same as above with slot legs.
        if(stack.getType().equals(Material.LEATHER_LEGGINGS)){
            Random r = new Random();
            armor.setString("AttributeName", "generic.armor");
            armor.setString("Name", "generic.armor");
            armor.setString("Slot", "legs");
            armor.setInt("Operation", 0);
            armor.setDouble("Amount", forArmor);
            armor.setInt("UUIDMost", (r.nextInt(200)+1)*2);
            armor.setInt("UUIDLeast", (r.nextInt(600)+1)*10);

            armorToughness.setString("AttributeName", "generic.armorToughness");
            armorToughness.setString("Name", "generic.armorToughness");
            armorToughness.setString("Slot", "legs");
            armorToughness.setInt("Operation", 0);
            armorToughness.setDouble("Amount", toughness);
            armorToughness.setInt("UUIDMost", (r.nextInt(200)+1)*3);
            armorToughness.setInt("UUIDLeast", (r.nextInt(600)+1)*11);

            maxHealth.setString("AttributeName", "generic.maxHealth");
            maxHealth.setString("Name", "generic.maxHealth");
            maxHealth.setString("Slot", "legs");
            maxHealth.setInt("Operation", 0);
            maxHealth.setDouble("Amount", health);
            maxHealth.setInt("UUIDMost", (r.nextInt(200)+1)*4);
            maxHealth.setInt("UUIDLeast", (r.nextInt(600)+1)*12);


            modifiers.add(armor);
            modifiers.add(armorToughness);
            modifiers.add(maxHealth);
            tag.setString(tagName,value);

        }

        // Boots: same as above with slot feet.
        if(stack.getType().equals(Material.LEATHER_BOOTS)){
            Random r = new Random();
            armor.setString("AttributeName", "generic.armor");
            armor.setString("Name", "generic.armor");
            armor.setString("Slot", "feet");
            armor.setInt("Operation", 0);
            armor.setDouble("Amount", forArmor);
            armor.setInt("UUIDMost", (r.nextInt(200)+1)*2);
            armor.setInt("UUIDLeast", (r.nextInt(600)+1)*10);

            armorToughness.setString("AttributeName", "generic.armorToughness");
            armorToughness.setString("Name", "generic.armorToughness");
            armorToughness.setString("Slot", "feet");
            armorToughness.setInt("Operation", 0);
            armorToughness.setDouble("Amount", toughness);
            armorToughness.setInt("UUIDMost", (r.nextInt(200)+1)*3);
            armorToughness.setInt("UUIDLeast", (r.nextInt(600)+1)*11);

            maxHealth.setString("AttributeName", "generic.maxHealth");
            maxHealth.setString("Name", "generic.maxHealth");
            maxHealth.setString("Slot", "feet");
            maxHealth.setInt("Operation", 0);
            maxHealth.setDouble("Amount", health);
            maxHealth.setInt("UUIDMost", (r.nextInt(200)+1)*4);
            maxHealth.setInt("UUIDLeast", (r.nextInt(600)+1)*12);


            modifiers.add(armor);
            modifiers.add(armorToughness);
            modifiers.add(maxHealth);
            tag.setString(tagName,value);

        }




        // Runs for every material, after the type blocks, and replaces any tag the stack had.
        tag.set("AttributeModifiers", modifiers);
        tag.setByte("Unbreakable", (byte) 1);
        // asBukkitCopy returns a new stack; the one passed in keeps its old tag.
        i.setTag(tag);
        return CraftItemStack.asBukkitCopy(i);
    }

}
