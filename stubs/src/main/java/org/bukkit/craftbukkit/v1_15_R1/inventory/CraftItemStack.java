// Part of the stand-in Spigot 1.15 server (stubs/), not the real server: written from the plug-in's own calls.
package org.bukkit.craftbukkit.v1_15_R1.inventory;

import java.util.Map;

import net.minecraft.server.v1_15_R1.ItemStack;
import net.minecraft.server.v1_15_R1.NBTTagCompound;

import org.bukkit.inventory.meta.ItemMeta;

/** Copies between the API's stacks and the server's: the meta's other keys and Unbreakable make the tag. */
public final class CraftItemStack {
    private CraftItemStack() {
    }

    public static ItemStack asNMSCopy(org.bukkit.inventory.ItemStack original) {
        ItemStack copy = new ItemStack(original.getType(), original.getAmount());
        if (original.hasItemMeta()) {
            ItemMeta meta = original.getItemMeta();
            NBTTagCompound tag = new NBTTagCompound();
            tag.putAll(meta.getTags());
            if (meta.isUnbreakable()) {
                tag.setByte("Unbreakable", (byte) 1);
            }
            copy.setTag(tag);
        }
        return copy;
    }

    public static org.bukkit.inventory.ItemStack asBukkitCopy(ItemStack original) {
        org.bukkit.inventory.ItemStack copy = new org.bukkit.inventory.ItemStack(original.getType(), original.getAmount());
        if (original.getTag() != null) {
            ItemMeta meta = copy.getItemMeta();
            for (Map.Entry<String, Object> entry : original.getTag().entrySet()) {
                if (entry.getKey().equals("Unbreakable")) {
                    meta.setUnbreakable(Byte.valueOf((byte) 1).equals(entry.getValue()));
                } else {
                    meta.getTags().put(entry.getKey(), entry.getValue());
                }
            }
            copy.setItemMeta(meta);
        }
        return copy;
    }
}
