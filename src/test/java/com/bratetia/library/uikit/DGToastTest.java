/*
 * Checks that DGToast's error and success helpers show a toast whose custom view holds the
 * message. DGUIKit is initialized first in each test, and the main looper is idled so the toast is
 * shown. ShadowToast then returns the latest toast, and the text is read from its tv_toast view.
 */
package com.bratetia.library.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DGToastTest {

    @Test
    public void errorToastShowsItsMessageInTheUiKitLayout() {
        DGUIKit.getInstance().initialize(RuntimeEnvironment.getApplication());

        DGToast.toastError("网络异常");
        ShadowLooper.idleMainLooper();

        Toast toast = ShadowToast.getLatestToast();
        assertNotNull(toast);
        // The text is found inside the toast's own view, so a toast without the UI kit layout
        // would fail here.
        TextView text = toast.getView().findViewById(R.id.tv_toast);
        assertEquals("网络异常", text.getText().toString());
    }

    @Test
    public void successToastShowsAMessageWithAPercentSign() {
        DGUIKit.getInstance().initialize(RuntimeEnvironment.getApplication());

        // The % must come through unchanged; it would break if the message were used as a format
        // string.
        DGToast.toastSuccess("已完成 100%");
        ShadowLooper.idleMainLooper();

        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast);
        assertEquals("已完成 100%", text.getText().toString());
    }
}
