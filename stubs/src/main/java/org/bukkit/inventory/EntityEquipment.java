// Part of the stand-in Spigot 1.15 server (stubs/), not the real server: written from the plug-in's own calls.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

/** A mob's gear and drop chances, kept by slot name. */
public class EntityEquipment {
    /**
     * Only stores gear and drop chances, unlike Bukkit: nothing here puts the items on the mob or
     * uses the chances when it dies.
     */
    private final Map<String, ItemStack> items = new LinkedHashMap<>();
    private final Map<String, Float> dropChances = new LinkedHashMap<>();

    public void setHelmet(ItemStack item) {
        items.put("helmet", item);
    }

    public void setChestplate(ItemStack item) {
        items.put("chestplate", item);
    }

    public void setLeggings(ItemStack item) {
        items.put("leggings", item);
    }

    public void setBoots(ItemStack item) {
        items.put("boots", item);
    }

    public void setItemInMainHand(ItemStack item) {
        items.put("mainhand", item);
    }

    public void setItemInOffHand(ItemStack item) {
        items.put("offhand", item);
    }

    public void setHelmetDropChance(float chance) {
        dropChances.put("helmet", chance);
    }

    public void setChestplateDropChance(float chance) {
        dropChances.put("chestplate", chance);
    }

    public void setLeggingsDropChance(float chance) {
        dropChances.put("leggings", chance);
    }

    public void setBootsDropChance(float chance) {
        dropChances.put("boots", chance);
    }

    public void setItemInMainHandDropChance(float chance) {
        dropChances.put("mainhand", chance);
    }

    public void setItemInOffHandDropChance(float chance) {
        dropChances.put("offhand", chance);
    }
}
