// Part of the stand-in Spigot 1.15 server (stubs/), not the real server: written from the plug-in's own calls.
package org.bukkit.attribute;

/** Each attribute with the base value a new mob starts with. */
public enum Attribute {
    GENERIC_FOLLOW_RANGE(32), GENERIC_ATTACK_DAMAGE(2), GENERIC_ARMOR(0), GENERIC_ARMOR_TOUGHNESS(0),
    GENERIC_MOVEMENT_SPEED(0.23);

    private final double defaultValue;

    Attribute(double defaultValue) {
        this.defaultValue = defaultValue;
    }

    public double getDefaultValue() {
        return defaultValue;
    }
}
