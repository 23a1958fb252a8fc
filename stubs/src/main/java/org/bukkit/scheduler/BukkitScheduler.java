// Part of the stand-in Spigot 1.15 server (stubs/), not the real server: written from the plug-in's own calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

/** Runs tasks on server ticks; the console ticks 20 times a second, tests tick it directly. */
public class BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private int nextId = 1;
    private long currentTick;

    /** Returns the task id; a period of 0 or less runs the task once. */
    public int schedule(Runnable runnable, long delay, long period) {
        Task task = new Task(nextId++, runnable, currentTick + Math.max(1, delay), period);
        tasks.add(task);
        return task.id;
    }

    public void cancelTask(int taskId) {
        tasks.removeIf(task -> task.id == taskId);
    }

    public boolean isQueued(int taskId) {
        return tasks.stream().anyMatch(task -> task.id == taskId);
    }

    public long getCurrentTick() {
        return currentTick;
    }

    public void tick() {
        currentTick++;
        for (Task task : new ArrayList<>(tasks)) {
            if (task.nextRun > currentTick || !tasks.contains(task)) {
                continue;
            }
            // A period of 0 runs once here; Bukkit repeats such a timer every tick.
            if (task.period > 0) {
                task.nextRun += task.period;
            } else {
                tasks.remove(task);
            }
            try {
                task.runnable.run();
            } catch (RuntimeException e) {
                System.out.println("Task #" + task.id + " generated an exception");
                e.printStackTrace(System.out);
            }
        }
    }

    private static final class Task {
        private final int id;
        private final Runnable runnable;
        private final long period;
        private long nextRun;

        private Task(int id, Runnable runnable, long nextRun, long period) {
            this.id = id;
            this.runnable = runnable;
            this.nextRun = nextRun;
            this.period = period;
        }
    }
}
