// Part of the stand-in Spigot 1.15 server (stubs/), not the real server: written from the plug-in's own calls.
package org.bukkit;

public final class Color {
    public static final Color BLACK = new Color("BLACK");
    public static final Color RED = new Color("RED");
    public static final Color YELLOW = new Color("YELLOW");
    public static final Color GREEN = new Color("GREEN");

    private final String name;

    private Color(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
