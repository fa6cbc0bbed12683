// Stand-in for Bukkit's BukkitScheduler: repeating tasks run on the server's main thread, counted in ticks
// (the server calls mainThreadHeartbeat 20 times a second).
package org.bukkit.scheduler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<Task> tasks = new CopyOnWriteArrayList<>();
    private volatile long currentTick;

    public BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
        Task task = new Task(plugin, runnable, currentTick + Math.max(1, delay), Math.max(1, period));
        tasks.add(task);
        return task;
    }

    public void cancelTasks(Plugin plugin) {
        tasks.removeIf(task -> task.plugin == plugin);
    }

    public void mainThreadHeartbeat() {
        currentTick++;
        for (Task task : tasks) {
            if (task.nextRun <= currentTick) {
                task.nextRun += task.period;
                try {
                    task.runnable.run();
                } catch (Throwable e) {
                    Bukkit.getLogger().log(Level.WARNING, "Task of " + task.plugin.getDescription().getName()
                        + " generated an exception", e);
                }
            }
        }
    }

    private final class Task implements BukkitTask {
        final Plugin plugin;
        final Runnable runnable;
        final long period;
        long nextRun;

        Task(Plugin plugin, Runnable runnable, long nextRun, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.nextRun = nextRun;
            this.period = period;
        }

        @Override
        public void cancel() {
            tasks.remove(this);
        }
    }
}
