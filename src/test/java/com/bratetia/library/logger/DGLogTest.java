/*
 * Sends messages through DGLog backed by an XLogger, flushes, and reads the single file under
 * XLogHelper's log directory. Enabled lines carry the calling class's shortened name in brackets.
 * A 5000-character message is split into two lines, and a message logged after setLogEnable(false)
 * is absent.
 */
package com.bratetia.library.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bratetia.library.logger.xlog.XLogHelper;
import com.bratetia.library.logger.xlog.XLogger;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DGLogTest {

    @Test
    public void enabledMessagesReachTheXlogFileTaggedWithTheCaller() throws Exception {
        DGLog.setLog(new XLogger(), true);
        DGLog.i("opened %s", "home");
        // A char array starts as 5000 NUL characters; the replace turns them into 5000 'x's.
        String longLine = new String(new char[5000]).replace('\0', 'x');
        DGLog.i("trace %s", longLine);
        DGLog.setLogEnable(false);
        DGLog.i("while disabled");
        // flush(true) runs before reading, so any buffered lines are in the file by then.
        XLogHelper.flush(true);

        List<File> files = XLogHelper.INSTANCE.getAllFileUnderDir(new File(XLogHelper.INSTANCE.getLogdir()));
        assertEquals(1, files.size());
        String text = new String(Files.readAllBytes(files.get(0).toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("[l.logger.DGLogTest] opened home"));
        // a line longer than the system log takes reaches the file in two parts
        assertTrue(text.contains("[l.logger.DGLogTest] trace " + longLine.substring(0, 3994)));
        // The two parts add up to the whole line. The first part holds "trace " (6 characters)
        // plus 3994 x's, 4000 characters in all. The rest, 5000 - 3994 = 1006 x's, follows the tag
        // alone in the second part.
        assertTrue(text.contains("[l.logger.DGLogTest] " + longLine.substring(0, 1006)));
        assertFalse(text.contains("while disabled"));
    }
}
