package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Holds the SDK's default thread pool for short background work, such as blurring the lock
 * screen's wallpaper.
 */
public class ThreadPoolManager {

    private static final int CORE_POOL_SIZE = 2;
    private static final int MAX_POOL_SIZE = 4;
    private static final long KEEP_ALIVE_SECONDS = 30;

    private static volatile ThreadPoolManager instance;

    private ExecutorService defaultPool;

    private ThreadPoolManager() {
    }

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    /**
     * The default pool, created on the first call and shared by later ones. Its threads end after
     * KEEP_ALIVE_SECONDS idle, so an unused pool holds none.
     */
    public synchronized ExecutorService createDefaultPool() {
        if (defaultPool == null || defaultPool.isShutdown()) {
            ThreadPoolExecutor pool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS,
                    TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
            pool.allowCoreThreadTimeOut(true);
            defaultPool = pool;
        }
        return defaultPool;
    }
}
