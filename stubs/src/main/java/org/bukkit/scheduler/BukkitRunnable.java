// Part of the stand-in Spigot 1.15 server (stubs/), not the real server: written from the plug-in's own calls.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    private int taskId = -1;

    public void runTaskLater(Plugin plugin, long delay) {
        taskId = Bukkit.getServer().getScheduler().schedule(this, delay, 0);
    }

    public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        taskId = Bukkit.getServer().getScheduler().schedule(this, delay, period);
        return () -> !Bukkit.getServer().getScheduler().isQueued(taskId);
    }

    /**
     * Before scheduling this does nothing; Bukkit throws.
     */
    public void cancel() {
        Bukkit.getServer().getScheduler().cancelTask(taskId);
    }

    public int getTaskId() {
        return taskId;
    }
}
