/*
 * Holds one shared, eagerly created pool for network tasks.
 */
package cn.dalvotor.commonsdk.util.thread.pool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求线程池：任务在 UI 线程之外执行
 */
public class NetWorkThreadManager {

    private static final NetWorkThreadManager instance = new NetWorkThreadManager();

    /**
     * A cached pool starts a new thread whenever no idle one is free and reuses idle ones. Tasks
     * therefore never wait in a queue and run concurrently, in no set order.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static NetWorkThreadManager getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
