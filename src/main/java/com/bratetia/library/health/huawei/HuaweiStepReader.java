/*
 * Reads the current day's step count from the HiHealth data controller, hands it to a listener and
 * logs every sample under the DGHealthHw tag. readTodaySteps asks for continuous step deltas from
 * local midnight, taken from getTodayStartMillis, up to now. It then sums every field value of
 * every sample point across all returned sample sets. The total or the failure reaches the caller
 * through the listener's onSuccess or onFailed from the task callbacks. logSampleSet prints the
 * same per-point details as the read path but adds nothing up.
 */
package com.bratetia.library.health.huawei;

import android.content.Context;

import com.bratetia.library.health.DGStep;
import com.bratetia.library.health.IHealthResultListener;
import com.bratetia.library.health.log.Logger;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.hihealth.HuaweiHiHealth;
import com.huawei.hms.hihealth.data.DataType;
import com.huawei.hms.hihealth.data.Field;
import com.huawei.hms.hihealth.data.SamplePoint;
import com.huawei.hms.hihealth.data.SampleSet;
import com.huawei.hms.hihealth.options.ReadOptions;
import com.huawei.hms.hihealth.result.ReadReply;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class HuaweiStepReader {

    /**
     * Print the message through the health logger.
     */
    public static void logMessage(final String message) {
        log(message);
    }

    /**
     * The listener receives exactly one of onSuccess or onFailed, depending on how the read task
     * completes.
     */
    public static void readTodaySteps(final Context context, final IHealthResultListener<DGStep> listener) {
        // The window ends at the moment of the call, so steps taken later today are not part of
        // this result.
        ReadOptions options = new ReadOptions.Builder()
                .read(DataType.DT_CONTINUOUS_STEPS_DELTA)
                .setTimeRange(getTodayStartMillis(), System.currentTimeMillis(), TimeUnit.MILLISECONDS)
                .build();
        HuaweiHiHealth.getDataController(context)
                .read(options)
                .addOnSuccessListener(new OnSuccessListener<ReadReply>() {
                    @Override
                    public void onSuccess(ReadReply readReply) {
                        logMessage("Successfully read a SampleSet from HMS core");
                        // The running total spans all sample sets. For example, points of 120, 300
                        // and 45 steps give 465.
                        int todayTotalSteps = 0;
                        for (SampleSet sampleSet: readReply.getSampleSets()) {
                            // A formatter is built once per sample set and is used only for the
                            // log lines below.
                            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                            for (SamplePoint dp : sampleSet.getSamplePoints()) {
                                logMessage("Sample point type: " + dp.getDataType().getName());
                                logMessage("Start: " + dateFormat.format(new Date(dp.getStartTime(TimeUnit.MILLISECONDS))));
                                logMessage("End: " + dateFormat.format(new Date(dp.getEndTime(TimeUnit.MILLISECONDS))));
                                for (Field field : dp.getDataType().getFields()) {
                                    logMessage("Field: " + field.getName() + " Value: " + dp.getFieldValue(field));
                                    // Each field value of the point is read with asIntValue and
                                    // added to the total.
                                    todayTotalSteps = todayTotalSteps + dp.getFieldValue(field).asIntValue();
                                }
                            }
                        }
                        // Only the steps slot carries data. The id, both times and the mode are
                        // set to 0.
                        listener.onSuccess(new DGStep(
                                0, 0L, 0L, 0, todayTotalSteps
                        ));
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // -1 is the code for any read failure. The listener gets only the
                        // exception's message, while the log gets the full exception.
                        listener.onFailed(-1, e.getMessage());
                        Logger.get().log("DGHealthHw", "Failed to read a SampleSet from HMS core:" + e.getMessage(), e);
                    }
                });
    }

    public static void logSampleSet(SampleSet sampleSet) {
        // Times are formatted with the device's default locale and time zone, one start and end
        // line per point, followed by one line per field.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        for (SamplePoint dp : sampleSet.getSamplePoints()) {
            log("Sample point type: " + dp.getDataType().getName());
            log("Start: " + dateFormat.format(new Date(dp.getStartTime(TimeUnit.MILLISECONDS))));
            log("End: " + dateFormat.format(new Date(dp.getEndTime(TimeUnit.MILLISECONDS))));
            for (Field field : dp.getDataType().getFields()) {
                log("Field: " + field.getName() + " Value: " + dp.getFieldValue(field));
            }
        }
    }

    /**
     * For a call at 15:42:10.123 local time, this returns the millis for 00:00:00.000 of the same
     * day in the default time zone.
     */
    public static long getTodayStartMillis() {
        //获取date, 然时设置的时分秒等子字段全部为0， 也就是从这个就是一天开始的时间
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Every message from this class shares the DGHealthHw tag.
     */
    public static void log(String msg) {
        Logger.get().log("DGHealthHw", msg);
    }
}
