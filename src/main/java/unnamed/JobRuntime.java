/*
 * Holds global job settings as static volatile fields read through static getters, so readers on
 * any thread see the latest write. The executor starts as a shared cached thread pool, the clock
 * policy as JobClock.DEFAULT and the timeout as 3000 ms. Every JobType starts enabled.
 */
package unnamed;

import android.os.Build;

import java.util.EnumMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 作业框架的全局运行期配置。
 */
public final class JobRuntime {
    public static final JobLogger logger = new JobLogger("JobConfig");

    public static volatile boolean ready = false;
    public static volatile boolean debugMode;
    public static volatile long timeoutMillis = 3000;
    public static volatile boolean running = false;
    public static volatile int threadCount = 0;
    public static volatile boolean initialized = false;
    public static volatile JobClock policy = JobClock.DEFAULT;

    public static final ExecutorService threadPool = Executors.newCachedThreadPool(new JobThreadFactory());
    public static volatile ExecutorService executor = threadPool;

    public static volatile boolean suspended = false;

    public static JobClock getPolicy() {
        return policy;
    }

    public static final EnumMap<JobType, Boolean> enabledTypes =
            new EnumMap<>(JobType.class);

    public static boolean isTypeEnabled(JobType type) {
        // The static block puts true for every JobType, so this lookup has a value to unbox for
        // each type.
        return enabledTypes.get(type);
    }

    public static ExecutorService getExecutor() {
        return executor;
    }

    public static int getThreadCount() {
        return threadCount;
    }

    public static long getTimeoutMillis() {
        return timeoutMillis;
    }

    public static boolean shouldUseLegacyPath() {
        // True only in debug mode on API levels below 24 (Android N).
        return debugMode && (Build.VERSION.SDK_INT < Build.VERSION_CODES.N);
    }

    public static boolean isSuspended() {
        return suspended;
    }

    public static boolean isReady() {
        return ready;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isRunning() {
        return running;
    }

    static {
        // Runs after enabledTypes is created, because static initializers run in source order.
        for (JobType type : JobType.values()) {
            enabledTypes.put(type, true);
        }
    }
}
