// Part of the stand-in Spigot 1.15 server (stubs/), not the real server: written from the plug-in's own calls.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.EntityEffect;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.util.Vector;

public class Entity implements CommandSender {
    private static int nextId = 1;

    private final int id = nextId++;
    private final UUID uniqueId = UUID.randomUUID();
    private final Map<String, MetadataValue> metadata = new LinkedHashMap<>();
    private Location location;
    private String customName;
    private boolean customNameVisible;
    private boolean dead;

    public int getEntityId() {
        return id;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Location getLocation() {
        return location;
    }

    public boolean teleport(Location to) {
        location = to;
        return true;
    }

    public boolean isDead() {
        return dead;
    }

    /** Takes the entity out of its world. */
    public void remove() {
        dead = true;
        getWorld().removeEntity(this);
    }

    public void setMetadata(String key, MetadataValue value) {
        metadata.put(key, value);
    }

    public boolean hasMetadata(String key) {
        return metadata.containsKey(key);
    }

    public List<String> getMetadataKeys() {
        return new ArrayList<>(metadata.keySet());
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String name) {
        customName = name;
    }

    public void setCustomNameVisible(boolean visible) {
        customNameVisible = visible;
    }

    /** The entities in the box of these half-sizes around this one, itself left out. */
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> near = new ArrayList<>();
        // Compares feet positions only, unlike Bukkit, which grows this entity's bounding box by
        // the half-sizes and takes the entities whose boxes overlap it.
        for (Entity other : getWorld().getEntities()) {
            Location at = other.getLocation();
            if (other != this && Math.abs(at.getX() - location.getX()) <= x
                    && Math.abs(at.getY() - location.getY()) <= y && Math.abs(at.getZ() - location.getZ()) <= z) {
                near.add(other);
            }
        }
        return near;
    }

    public void playEffect(EntityEffect effect) {
        Bukkit.getServer().log("[effect] " + effect + " on " + getName());
    }

    public void setVelocity(Vector velocity) {
        // Only logs, unlike Bukkit: the entity is not pushed and its location stays the same.
        Bukkit.getServer().log("[velocity] " + getName() + " pushed " + velocity);
    }

    @Override
    public void sendMessage(String message) {
    }

    @Override
    public boolean hasPermission(String name) {
        return false;
    }

    @Override
    public String getName() {
        return customName != null ? customName : getClass().getSimpleName();
    }
}
