// Part of the stand-in Spigot 1.15 server (stubs/), not the real server: written from the plug-in's own calls.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.inventory.PlayerInventory;

/** A player: ops get the permissions whose default is op; messages are kept and printed. */
public class Player extends LivingEntity {
    private final String name;
    private final boolean op;
    private final PlayerInventory inventory = new PlayerInventory();
    private final List<String> messages = new ArrayList<>();

    public Player(String name, boolean op) {
        this.name = name;
        this.op = op;
    }

    @Override
    public String getName() {
        return name;
    }

    public boolean isOp() {
        return op;
    }

    @Override
    public boolean hasPermission(String permission) {
        String value = Bukkit.getServer().getPermissionDefault(permission);
        return "true".equals(value) || ("not op".equals(value) ? !op : !"false".equals(value) && op);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /**
     * Always true here, unlike Bukkit, which reports the real state.
     */
    public boolean isOnGround() {
        return true;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }

    public List<String> getMessages() {
        return messages;
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        Bukkit.getServer().log("[sound] " + sound + " for " + name);
    }
}
