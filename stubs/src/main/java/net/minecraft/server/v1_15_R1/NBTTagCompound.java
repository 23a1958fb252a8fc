// Part of the stand-in Spigot 1.15 server (stubs/), not the real server: written from the plug-in's own calls.
package net.minecraft.server.v1_15_R1;

import java.util.LinkedHashMap;

/** Named values: strings, numbers, lists and compounds. */
public class NBTTagCompound extends LinkedHashMap<String, Object> implements NBTBase {
    public void set(String key, NBTBase value) {
        put(key, value);
    }

    public void setString(String key, String value) {
        put(key, value);
    }

    public void setInt(String key, int value) {
        put(key, value);
    }

    public void setDouble(String key, double value) {
        put(key, value);
    }

    public void setByte(String key, byte value) {
        put(key, value);
    }

    /** "" when the key is missing or holds no string. */
    public String getString(String key) {
        Object value = get(key);
        return value instanceof String ? (String) value : "";
    }
}
