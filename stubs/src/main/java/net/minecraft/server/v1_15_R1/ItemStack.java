// Part of the stand-in Spigot 1.15 server (stubs/), not the real server: written from the plug-in's own calls.
package net.minecraft.server.v1_15_R1;

import org.bukkit.Material;

/** The server's own item stack: a type, an amount and a tag compound (null when it has none). */
public class ItemStack {
    private final Material type;
    private final int amount;
    private NBTTagCompound tag;

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public NBTTagCompound getTag() {
        return tag;
    }

    public void setTag(NBTTagCompound tag) {
        this.tag = tag;
    }
}
