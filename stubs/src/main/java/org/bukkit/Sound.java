// Part of the stand-in Spigot 1.15 server (stubs/), not the real server: written from the plug-in's own calls.
package org.bukkit;

public enum Sound {
    ITEM_SHIELD_BLOCK, ENTITY_WITHER_SPAWN, ENTITY_WITHER_AMBIENT, ENTITY_WITHER_SHOOT
}
