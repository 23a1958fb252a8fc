// Part of the stand-in Spigot 1.15 server (stubs/), not the real server: written from the plug-in's own calls.
package org.bukkit;

/** The materials the plug-in and its config name. */
public enum Material {
    AIR, DRAGON_EGG, STICK, SHIELD, CACTUS, DIAMOND, GOLD_INGOT, DIAMOND_SWORD, DIAMOND_AXE,
    LEATHER_HELMET, LEATHER_CHESTPLATE, LEATHER_LEGGINGS, LEATHER_BOOTS
}
