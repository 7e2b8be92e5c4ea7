package com.bratetia.library.health.mi

import android.content.Context
import android.net.Uri
import java.util.Calendar

/**
 * 读取 MIUI 计步数据（系统 provider content://com.miui.providers.steps/item），默认为当天 0 点至今
 */
object MiStepReader {

    private val STEP_URI: Uri = Uri.parse("content://com.miui.providers.steps/item")

    data class StepRecord(val id: Int, val beginTime: Long, val endTime: Long, val mode: Int, val steps: Int)

    @JvmStatic
    fun readSteps(context: Context, startTime: Long?, endTime: Long?): List<StepRecord> {
        val start = startTime ?: Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        val end = endTime ?: System.currentTimeMillis()
        val records = mutableListOf<StepRecord>()
        context.contentResolver.query(
            STEP_URI,
            arrayOf("_id", "_begin_time", "_end_time", "_mode", "_steps"),
            "_begin_time >= ? AND _end_time <= ?",
            arrayOf(start.toString(), end.toString()),
            "_id ASC"
        )?.use {
            while (it.moveToNext()) {
                records += StepRecord(it.getInt(0), it.getLong(1), it.getLong(2), it.getInt(3), it.getInt(4))
            }
        }
        return records
    }
}
