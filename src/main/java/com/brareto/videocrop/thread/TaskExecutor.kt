/*
 * Runs Task objects on a shared scheduled thread pool, optionally after a delay, and chains tasks
 * that share a serial string. enqueue submits a task at once unless a queued task with the same
 * serial exists; otherwise the task is only parked in the shared tasks list. When a task finishes,
 * finish drops it from that list, takes the first parked task with its serial and enqueues it. All
 * list access happens under the TaskExecutor class lock.
 */
package com.brareto.videocrop.thread

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 *@description 封装java的线程池
 */
class TaskExecutor {

    /**
     * 基础任务
     */
    abstract class Task(id: String, delay: Long, serial: String) :
            Runnable {

        abstract fun execute()

        /**
         * Set by the first run, so a Task instance executes at most once even if it reaches the
         * executor twice.
         */
        val running = AtomicBoolean()

        /**
         * True once handed to the executor; hasPendingTask counts only these, not parked tasks.
         */
        var queued = false
        var future: Future<*>? = null

        var taskId: String? = null //任务的id
        var delay: Long = 0L
        /**
         * Wall-clock end of the delay, or 0 without a delay; finish uses it to time the next task
         * of the same serial.
         */
        var deadline: Long = 0L
        var serial: String? = null //相同的id代表某个schedulId上最多只会有一个任务被运行

        /**
         * Empty strings leave taskId and serial null, and a delay of zero or less leaves delay and
         * deadline at 0.
         */
        init {
            if ("" != id) {
                taskId = id
            }
            if (delay > 0L) {
                this.delay = delay
                deadline = System.currentTimeMillis() + delay
            }
            if ("" != serial) {
                this.serial = serial
            }
        }

        override fun run() {
            if (running.getAndSet(true)) {
                return
            }
            try {
                currentTaskId.set(serial)
                execute()
            } finally {
                finish()
            }
        }

        fun finish() {
            // Tasks with neither id nor serial are never added to the list by enqueue, so there is
            // nothing to clean up.
            if (null == taskId && null == serial) {
                return
            }
            currentTaskId.set(null)
            synchronized(TaskExecutor::class.java) {
                tasks.remove(this)
                if (serial != null) {
                    val next = removeTaskBySerial(serial!!)
                    if (next != null) {
                        // The successor's delay becomes the time left to this task's deadline,
                        // floored at 0: deadline at 500 ms and finish at 200 ms gives 300, finish
                        // at 700 ms gives 0.
                        if (next.delay != 0L) {
                            next.delay = deadline - System.currentTimeMillis()
                            if (next.delay < 0L) {
                                next.delay = 0L
                            }
                        }
                        enqueue(next)
                    }
                }
            }
        }

    }

    companion object {
        private val scheduledExecutor: Executor

        private val executor: Executor

        init {
            // The same scheduled pool serves as executor, so delayed tasks reach the schedule
            // branch of submitTask.
            scheduledExecutor =
                    Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors() * 2)
            executor = scheduledExecutor
        }

        private val tasks = mutableListOf<Task>()


        private val currentTaskId = ThreadLocal<String>()

        /**
         * A parked task is listed with a null future; a task already running is not listed.
         */
        fun enqueue(task: Task): Unit = synchronized(TaskExecutor::class.java) {
            val serial = task.serial
            var future: Future<*>? = null
            if (serial == null || !hasPendingTask(serial)) {
                task.queued = true
                future = submitTask(task, task.delay)
            }
            if ((task.taskId != null || serial != null) && !task.running.get()) {
                task.future = future
                tasks.add(task)
            }
        }

        /**
         * A positive delay needs a ScheduledExecutorService; otherwise a plain ExecutorService
         * yields a Future and a bare Executor yields null.
         */
        private fun submitTask(runnable: Runnable, delay: Long): Future<*>? {
            var future: Future<*>? = null
            val executor: Executor = executor
            if (delay > 0L) {
                if (executor is ScheduledExecutorService) {
                    future = executor.schedule(
                            runnable,
                            delay,
                            TimeUnit.MILLISECONDS
                    )
                } else {
                    throw IllegalArgumentException("The executor set does not support scheduling")
                }
            } else if (executor is ExecutorService) {
                future = executor.submit(runnable)
            } else {
                executor.execute(runnable)
            }
            return future
        }

        private fun hasPendingTask(serial: String): Boolean {
            for (task in tasks) {
                if (task.queued && serial == task.serial) {
                    return true
                }
            }
            return false
        }

        /**
         * Removes and returns the first listed task with this serial, which is in enqueue order,
         * or null if none.
         */
        private fun removeTaskBySerial(serial: String): Task? {
            val tasks = tasks
            var i = 0
            val n = tasks.size
            while (i < n) {
                val task = tasks[i]
                if (serial != task.serial) {
                    i++
                    continue
                }
                return tasks.removeAt(i)
            }
            return null
        }
    }
}
