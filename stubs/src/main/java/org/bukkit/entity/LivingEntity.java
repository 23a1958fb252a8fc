// Part of the stand-in Spigot 1.15 server (stubs/), not the real server: written from the plug-in's own calls.
package org.bukkit.entity;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;
import org.bukkit.projectiles.ProjectileSource;

public class LivingEntity extends Entity implements ProjectileSource {
    private final Map<Attribute, AttributeInstance> attributes = new EnumMap<>(Attribute.class);
    private final EntityEquipment equipment = new EntityEquipment();
    private double health = 20;
    private double maxHealth = 20;
    private Player killer;
    private long killerTick;

    public double getHealth() {
        return health;
    }

    /** 0 kills an entity that is not a player: the death event fires, then it leaves the world. */
    public void setHealth(double value) {
        if (value < 0 || value > maxHealth) {
            throw new IllegalArgumentException("Health must be between 0 and " + maxHealth + "(" + value + ")");
        }
        health = value;
        // Death is handled at once with a fixed 5 exp, and the entity leaves the world in the same
        // call, whereas in Bukkit the exp depends on the mob and removal follows the death
        // animation.
        if (value == 0 && !isDead() && !(this instanceof Player)) {
            EntityDeathEvent death = new EntityDeathEvent(this, 5);
            Bukkit.getServer().getPluginManager().callEvent(death);
            Bukkit.getServer().log(getName() + " died and dropped " + death.getDroppedExp() + " exp");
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

    /** The player whose hit came within the last 100 ticks, else null. */
    public Player getKiller() {
        return Bukkit.getServer().getScheduler().getCurrentTick() - killerTick < 100 ? killer : null;
    }

    public void setKiller(Player player) {
        killer = player;
        killerTick = Bukkit.getServer().getScheduler().getCurrentTick();
    }

    /**
     * Empty body, as is setGliding below: unlike Bukkit, nothing is stored or changed.
     */
    public void setRemoveWhenFarAway(boolean remove) {
    }

    public void setGliding(boolean gliding) {
    }

    public boolean addPotionEffect(PotionEffect effect) {
        Bukkit.getServer().log("[potion] " + getName() + " gets " + effect);
        return true;
    }
}
