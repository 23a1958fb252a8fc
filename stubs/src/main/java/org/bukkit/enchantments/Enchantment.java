// Part of the stand-in Spigot 1.15 server (stubs/), not the real server: written from the plug-in's own calls.
package org.bukkit.enchantments;

/**
 * An enum here, unlike Bukkit's class.
 */
public enum Enchantment {
    DAMAGE_ALL, SWEEPING_EDGE, FIRE_ASPECT, LOOT_BONUS_MOBS, KNOCKBACK,
    PROTECTION_ENVIRONMENTAL, PROTECTION_EXPLOSIONS, PROTECTION_FIRE, PROTECTION_PROJECTILE
}
