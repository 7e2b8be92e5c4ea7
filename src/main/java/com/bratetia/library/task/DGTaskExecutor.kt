/*
 * Runs tasks on a shared pool of background threads, either now or after a delay, or posts them to
 * the main looper after a delay; all three calls return at once.
 */
package com.bratetia.library.task

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * 任务执行: 后台线程池执行(可延时)的任务, 或延时投递到主线程
 */
object DGTaskExecutor {

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Two threads serve both immediate and delayed tasks; they are daemon threads, and each is
     * named DGTaskExecutor.
     */
    private val executor: ScheduledExecutorService = Executors.newScheduledThreadPool(2) { runnable ->
        Thread(runnable, "DGTaskExecutor").apply { isDaemon = true }
    }

    /**
     * 在后台线程执行任务
     */
    @JvmStatic
    fun executeTask(task: Runnable) {
        executor.execute(task)
    }

    /**
     * 延时 delayMillis 毫秒后在后台线程执行任务
     */
    @JvmStatic
    fun scheduleTask(delayMillis: Long, task: Runnable) {
        executor.schedule(task, delayMillis, TimeUnit.MILLISECONDS)
    }

    /**
     * 延时 delayMillis 毫秒后在主线程执行任务
     */
    @JvmStatic
    fun postOnUiThread(delayMillis: Long, task: Runnable) {
        mainHandler.postDelayed(task, delayMillis)
    }
}
