/*
 * Abstraction over the Application and the activities tracked per task id, with count and top
 * queries, removal, and finishing all of them.
 */
package com.bratetia.library.base

import android.app.Activity
import android.app.Application
import android.util.SparseArray
import java.util.Stack

/**
 * 环境管理抽象层
 *
 */
interface Environment {

    var app: Application

    /**
     * 获取groupId=activity的`taskId`栈
     */
    val activityStack: SparseArray<Stack<Activity>>

    fun getActivityStackSize(): Int

    fun popActivityStack(): Activity?

    fun removeActivity(activity: Activity)

    /**
     * 涉及`Activity`操作，考虑线程安全问题，故添加锁
     */
    fun pushToActivityStack(activity: Activity)

    /**
     * 关闭所有Activity
     */
    fun finishAllActivities()

    fun topActivity(): Activity?
}
