// Part of the stand-in Spigot 1.15 server (stubs/), not the real server: written from the plug-in's own calls.
package net.minecraft.server.v1_15_R1;

public interface NBTBase {
}
