/*
 * Drives the addCalendar bridge function through a test page and checks what reaches the calendar
 * provider, reading it back from the shadow content resolver's recorded inserts. The tests cover
 * three cases: a weekly event with a reminder, a monthly event whose local day differs from its
 * UTC day, and calls that leave out a required field.
 */
package com.bratetia.function.calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.provider.CalendarContract;

import com.bratetia.function.FunctionTestSource;

import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddCalendarFunctionTest {

    @Test
    public void eventWithWeeklyRepeatAndReminderIsWritten() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric denies permissions that were not granted, so both calendar permissions are
        // granted on the shadow application before the call.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        FunctionTestSource page = FunctionTestSource.create();

        // The end is 3,600,000 ms after the start, which is one hour. alarmOffset 10 is expected
        // back below as a 10-minute reminder.
        JSONObject answer = page.call("addCalendar", "{\"title\":\"meet\",\"startTime\":1700000000000,"
                + "\"endTime\":1700003600000,\"repeatInterval\":\"week\",\"alarm\":true,\"alarmOffset\":10}");

        assertEquals(answer.toString(), "1", answer.getString("res"));
        // The shadow resolver keeps inserts in the order they were made. The event is the first
        // and the reminder the second, as the indexes here and below rely on.
        ContentValues event = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("meet", event.getAsString(CalendarContract.Events.TITLE));
        assertEquals("FREQ=WEEKLY", event.getAsString(CalendarContract.Events.RRULE));
        ContentValues reminder = shadowOf(app.getContentResolver()).getInsertStatements().get(1).getContentValues();
        assertEquals(10, (int) reminder.getAsInteger(CalendarContract.Reminders.MINUTES));
    }

    @Test
    public void monthlyEventEarlyOnTheFirstInAZoneAheadOfUtcIsWritten() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        TimeZone zone = TimeZone.getDefault();
        // The default zone is JVM-wide, so the old one is saved above and put back in the finally
        // block for the tests that run later.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            // 2023-12-01 00:30 in Shanghai, 2023-11-30 16:30 UTC
            JSONObject answer = FunctionTestSource.create().call("addCalendar", "{\"title\":\"rent\",\"startTime\":1701361800000,"
                    + "\"endTime\":1701365400000,\"repeatInterval\":\"month\"}");

            assertEquals(answer.toString(), "1", answer.getString("res"));
            ContentValues event = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
            assertEquals("FREQ=MONTHLY", event.getAsString(CalendarContract.Events.RRULE));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void missingTitleOrStartFails() throws Exception {
        FunctionTestSource page = FunctionTestSource.create();
        // Each call leaves out one of title and startTime, and each answer's data must carry
        // errCode 10002.
        assertEquals(10002, page.call("addCalendar", "{\"startTime\":1}").getJSONObject("data").getInt("errCode"));
        assertEquals(10002, page.call("addCalendar", "{\"title\":\"a\"}").getJSONObject("data").getInt("errCode"));
    }
}
