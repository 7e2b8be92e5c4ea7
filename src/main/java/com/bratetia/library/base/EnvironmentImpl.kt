/*
 * Tracks activities in one stack per task id, plus a stack of task ids ordered by which task last
 * received an activity. Removing the last activity of a task drops that task from both structures,
 * and topActivity reads the newest activity of the topmost task.
 */
package com.bratetia.library.base

import android.app.Activity
import android.app.Application
import android.util.SparseArray
import java.util.Stack

/**
 * 环境管理(Activity...)
 *
 */
class EnvironmentImpl : Environment {
    /**
     * The key is Activity.taskId; each value holds that task's activities, newest on top.
     */
    private val mTaskArray: SparseArray<Stack<Activity>> = SparseArray()
    /**
     * Each task id appears at most once; the top is the task that last received an activity.
     */
    private val mTaskIdStack: Stack<Int> = Stack()
    private var mTopActivity: Activity? = null

    override lateinit var app: Application

    /**
     * 涉及`Activity`操作，考虑线程安全问题，故添加锁
     */
    @Synchronized
    override fun pushToActivityStack(activity: Activity) {
        val taskId = activity.taskId
        if (mTaskArray[taskId] == null) {
            mTaskArray.put(taskId, Stack<Activity>())
        }
        mTaskArray[taskId]?.push(activity)
        pushToTaskIdStack(taskId)
        mTopActivity = activity
    }

    private fun pushToTaskIdStack(taskId: Int) {
        if (mTaskIdStack.size == 0) {
            mTaskIdStack.push(taskId)
        } else {
            // If the task is already on top, nothing changes; otherwise its old entry is removed
            // and it is pushed again, so [3, 5] with task 3 becomes [5, 3].
            val taskIdLast = mTaskIdStack.peek()
            if (taskIdLast != null && taskIdLast == taskId) {
                return
            }
            // 删除已经存在重复的taskId
            removeToTaskIdStack(taskId)
            // 添加到堆栈顶
            mTaskIdStack.push(taskId)
        }
    }

    /**
     * Removes only the first match, which is enough because each id is stored once.
     */
    private fun removeToTaskIdStack(taskId: Int) {
        val iterator: MutableIterator<Int?> = mTaskIdStack.iterator()
        while (iterator.hasNext()) {
            val itTaskId = iterator.next()
            if (itTaskId != null && itTaskId == taskId) {
                iterator.remove()
                break
            }
        }
    }

    /**
     * Returns the live internal array, not a copy; the lock covers only reading the reference.
     */
    override val activityStack: SparseArray<Stack<Activity>>
        @Synchronized
        get() = mTaskArray

    @Synchronized
    override fun getActivityStackSize(): Int {
        var size = 0
        // Sums every task's stack, so task 3 with two activities and task 5 with one gives 3.
        for (i in 0 until mTaskArray.size()) {
            val key = mTaskArray.keyAt(i)
            val stack = mTaskArray[key]
            if (stack != null) {
                size += stack.size
            }
        }
        return size
    }

    @Synchronized
    override fun popActivityStack(): Activity? {
        if (mTaskArray.size() == 0) {
            return null
        }
        // Takes the newest activity of the topmost task; it is only untracked through
        // removeActivity, not finished.
        val topActivity = mTaskIdStack.lastOrNull()?.let { mTaskArray[it] }?.lastOrNull()
        if (topActivity != null) {
            removeActivity(topActivity)
            return topActivity
        }
        return null
    }

    @Synchronized
    override fun removeActivity(activity: Activity) {
        if (mTaskArray.size() == 0) {
            return
        }
        val taskId = activity.taskId
        // Removal uses equality within the activity's own task stack.
        val stack = mTaskArray[taskId] ?: return
        if (stack.size > 0) {
            // 移除Activity
            stack.remove(activity)
            // 如果taskId下没有activity移除taskId
            if (stack.size == 0) {
                // 移除taskId
                mTaskArray.remove(taskId)
                // 删除已经存在重复的taskId
                removeToTaskIdStack(taskId)
            }
        }
    }

    /**
     * 关闭所有Activity
     */
    @Synchronized
    override fun finishAllActivities() {
        try {
            for (size in 0 until mTaskArray.size()) {
                val taskId = mTaskArray.keyAt(size)
                val stack = mTaskArray[taskId]
                if (stack != null) {
                    // Each activity leaves its stack before finish is called, so a later
                    // removeActivity from onActivityDestroyed finds nothing to remove.
                    val iterator = stack.iterator()
                    while (iterator.hasNext()) {
                        val activity = iterator.next()
                        iterator.remove()
                        activity?.finish()
                    }
                }
                removeToTaskIdStack(taskId)
            }
        } catch (e: Exception) {
            // Any exception ends the loop early and is only printed, not rethrown.
            e.printStackTrace()
        }
    }

    override fun topActivity(): Activity? {
        // When nothing is tracked, this returns mTopActivity, the last activity ever pushed, which
        // removal never clears; otherwise it returns the newest activity of the topmost task.
        return if (getActivityStackSize() == 0) mTopActivity else mTaskArray.get(mTaskIdStack.peek())?.peek()
    }
}
