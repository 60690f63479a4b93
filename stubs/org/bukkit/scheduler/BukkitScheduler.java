// Stand-in for the Bukkit API of the Minecraft server.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private record Task(Runnable task, long firstTick, long period) {}

    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    /**
     * Returns no task handle to cancel with, unlike Bukkit's BukkitTask.
     */
    public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        tasks.add(new Task(task, currentTick + delay, period));
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++, currentTick++) {
            for (Task task : tasks) {
                if (currentTick >= task.firstTick && (currentTick - task.firstTick) % task.period == 0) task.task.run();
            }
        }
    }
}
