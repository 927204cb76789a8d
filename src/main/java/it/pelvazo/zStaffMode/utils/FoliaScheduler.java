package it.pelvazo.zStaffMode.utils;

import java.lang.reflect.Method;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitTask;

/**
 * Runs tasks on the Bukkit scheduler, or on Folia's region schedulers when Folia is present. Folia's
 * API is reached by reflection, since the build does not depend on it.
 */
public final class FoliaScheduler {

    private static final boolean FOLIA = detectFolia();

    private FoliaScheduler() {
    }

    public static boolean isFolia() {
        return FOLIA;
    }

    /**
     * Returns a BukkitTask, or Folia's ScheduledTask; either goes back to cancelTimer.
     */
    public static Object runTimer(Plugin plugin, Runnable task, long delay, long period) {
        if (!FOLIA) {
            return Bukkit.getScheduler().runTaskTimer(plugin, task, delay, period);
        }
        // GlobalRegionScheduler.runAtFixedRate(Plugin, Consumer<ScheduledTask>, long, long)
        Object scheduler = invoke(Bukkit.class, null, "getGlobalRegionScheduler", new Class<?>[0]);
        return invoke(scheduler.getClass(), scheduler, "runAtFixedRate",
                new Class<?>[] {Plugin.class, Consumer.class, long.class, long.class}, plugin, consumer(task), delay, period);
    }

    public static void cancelTimer(Object handle) {
        if (handle instanceof BukkitTask task) {
            task.cancel();
        } else if (handle != null) {
            invoke(handle.getClass(), handle, "cancel", new Class<?>[0]);
        }
    }

    public static void runAtEntity(Entity entity, Plugin plugin, Runnable task) {
        if (!FOLIA) {
            Bukkit.getScheduler().runTask(plugin, task);
            return;
        }
        // EntityScheduler.run(Plugin, Consumer<ScheduledTask>, Runnable retired)
        Object scheduler = invoke(entity.getClass(), entity, "getScheduler", new Class<?>[0]);
        invoke(scheduler.getClass(), scheduler, "run",
                new Class<?>[] {Plugin.class, Consumer.class, Runnable.class}, plugin, consumer(task), null);
    }

    private static Consumer<Object> consumer(Runnable task) {
        return scheduledTask -> task.run();
    }

    private static Object invoke(Class<?> type, Object target, String name, Class<?>[] parameters, Object... args) {
        try {
            Method method = type.getMethod(name, parameters);
            // The implementing class may be package-private even though the method is public API.
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("Folia scheduler call failed: " + name, ex);
        }
    }

    private static boolean detectFolia() {
        try {
            Class.forName("io.papermc.paper.threadedregions.RegionizedServer");
            return true;
        } catch (ClassNotFoundException ex) {
            return false;
        }
    }
}
