// Replacement for the maker's login SDK: the shared background executor (daemon threads).
package com.elmevel.login_sdk.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ExecutorServiceUtil {
    private static ExecutorService executor;

    public static synchronized ExecutorService getInstance() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "login-sdk-worker");
                    thread.setDaemon(true);
                    return thread;
                }
            });
        }
        return executor;
    }
}
