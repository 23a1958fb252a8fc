// Part of the stand-in Spigot 1.15 server (stubs/), not the real server: written from the plug-in's own calls.
package org.bukkit.entity;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;
import org.bukkit.projectiles.ProjectileSource;

public class LivingEntity extends Entity implements ProjectileSource {
    private final Map<Attribute, AttributeInstance> attributes = new EnumMap<>(Attribute.class);
    private final EntityEquipment equipment = new EntityEquipment();
    private double health = 20;
    private double maxHealth = 20;
    private Player killer;

    public double getHealth() {
        return health;
    }

    /** 0 kills the entity and takes it out of the world, with no death event. */
    public void setHealth(double value) {
        if (value < 0 || value > maxHealth) {
            throw new IllegalArgumentException("Health must be between 0 and " + maxHealth + "(" + value + ")");
        }
        health = value;
        if (value == 0 && !isDead()) {
            remove();
        }
    }

    public double getMaxHealth() {
        return maxHealth;
    }

    public void setMaxHealth(double value) {
        maxHealth = value;
        health = Math.min(health, value);
    }

    public AttributeInstance getAttribute(Attribute attribute) {
        return attributes.computeIfAbsent(attribute, a -> new AttributeInstance(a.getDefaultValue()));
    }

    public Map<Attribute, AttributeInstance> getAttributes() {
        return attributes;
    }

    public EntityEquipment getEquipment() {
        return equipment;
    }

    public Player getKiller() {
        return killer;
    }

    public void setKiller(Player player) {
        killer = player;
    }

    public void setRemoveWhenFarAway(boolean remove) {
    }

    public void setGliding(boolean gliding) {
    }

    public boolean addPotionEffect(PotionEffect effect) {
        Bukkit.getServer().log("[potion] " + getName() + " gets " + effect);
        return true;
    }
}
