package com.zalratec.hailiangxs.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Hands out the executors background work runs on.
 */
public interface ExecutorProvider {
    ExecutorService getSerialExecutor();

    ExecutorService getIoExecutor();

    ExecutorService getNetworkExecutor();

    /**
     * A plain Executor: unlike the other three, it offers no shutdown.
     */
    Executor getCallbackExecutor();
}
