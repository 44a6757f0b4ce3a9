// Part of the stand-in in stubs/ (not the real Bukkit API): only the members that the plug-in, bStats and the console call.
// A tick scheduler that moves only when the console says "wait".
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	private record Task(long due, Runnable task) implements BukkitTask {
	}

	private final List<Task> tasks = new ArrayList<>();
	private long tick;

	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
		Task scheduled = new Task(tick + Math.max(1, delay), task);
		tasks.add(scheduled);
		return scheduled;
	}

	/** Stand-in: runs that many ticks, each task on its tick in the order scheduled. */
	public void advance(long ticks) {
		for (long i = 0; i < ticks; i++) {
			tick++;
			for (Task task : new ArrayList<>(tasks)) {
				if (task.due() <= tick) {
					tasks.remove(task);
					task.task().run();
				}
			}
		}
	}
}
