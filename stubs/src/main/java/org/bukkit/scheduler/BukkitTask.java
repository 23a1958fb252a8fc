// Part of the stand-in Spigot 1.15 server (stubs/), not the real server: written from the plug-in's own calls.
package org.bukkit.scheduler;

/**
 * Only isCancelled here; Bukkit's BukkitTask also declares cancel and getTaskId.
 */
public interface BukkitTask {
    boolean isCancelled();
}
