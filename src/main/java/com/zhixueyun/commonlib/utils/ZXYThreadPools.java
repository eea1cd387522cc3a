package com.zhixueyun.commonlib.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's shared pool for background work such as file loading and uploads.
 */
public class ZXYThreadPools {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static ExecutorService getInstance() {
        return POOL;
    }
}
