/*
 * Runs the toast, loading, modal, action sheet and image modal functions on a test page's activity
 * and checks the shown views, fragments and dialogs through Robolectric shadows. Calls that answer
 * at once go through page.call. Calls whose answer waits for a tap go through bridgeInvoke with a
 * callbackKey: the test taps the view, and page.await picks up the script that carries the answer
 * for that key. The main looper is idled before each check that depends on work queued on the main
 * thread.
 */
package com.bratetia.function.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bratetia.function.FunctionTestSource;
import com.bratetia.library.uikit.DGUIKit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogFunctionsTest {

    private FunctionTestSource page;

    @Before
    public void setUp() {
        page = FunctionTestSource.create();
    }

    @Test
    public void toastShowsTitleWithIconAndHides() throws Exception {
        // An empty title must be refused with errCode 10002.
        assertEquals(10002, page.call("showToast", "{\"title\":\"\"}").getJSONObject("data").getInt("errCode"));

        assertEquals("1", page.call("showToast", "{\"title\":\"saved\",\"icon\":\"error\"}").getString("res"));
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("saved", ((TextView) toast.getView().findViewById(R.id.tv_toast)).getText().toString());

        page.call("hideToast", "{}");
        // Runs the work queued on the main looper so the cancel has happened before the toast is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(toast).isCancelled());
    }

    @Test
    public void loadingShowsAndHides() throws Exception {
        // The fragment manager of the page's activity, where the loading dialog is looked up by
        // its tag.
        FragmentManager fm = page.activity.get().getSupportFragmentManager();
        page.call("showLoading", "{\"title\":\"wait\"}");
        assertNotNull(fm.findFragmentByTag("DGLoadingDialog"));

        page.call("hideLoading", "{}");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(fm.findFragmentByTag("DGLoadingDialog"));
    }

    @Test
    public void modalAnswersTheTappedButtonId() throws Exception {
        String key = "m";
        // callbackKey "m" names the answer: it comes back in a script that begins
        // window.dgBridge.__callback("m", which the await below waits for.
        page.disposer.bridgeInvoke(new JSONObject().put("action", "showModal").put("callbackKey", key)
                .put("param", "{\"title\":\"t\",\"content\":\"c\",\"buttons\":[{\"id\":\"ok\",\"text\":\"OK\"}]}").toString());
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment modal = (DialogFragment) page.activity.get().getSupportFragmentManager().findFragmentByTag("showModal");
        // The button is found by its text OK in the dialog's view tree, and its id "ok" is what
        // the answer must carry.
        findText(modal.getDialog().getWindow().getDecorView(), "OK").performClick();

        JSONObject answer = page.await("window.dgBridge.__callback(\"m\", ");
        assertEquals("ok", answer.getJSONObject("data").getString("id"));
    }

    @Test
    public void actionSheetAnswersTapIndexAndNeedsItems() throws Exception {
        // Without itemList the call fails with errCode 10002.
        assertEquals(10002, page.call("showActionSheet", "{}").getJSONObject("data").getInt("errCode"));

        page.disposer.bridgeInvoke(new JSONObject().put("action", "showActionSheet").put("callbackKey", "s")
                .put("param", "{\"itemList\":[\"a\",\"b\"]}").toString());
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog sheet = (AlertDialog) ShadowDialog.getLatestDialog();
        // Index 1 is the second item, "b", and the answer's tapIndex must be that same zero-based
        // 1.
        shadowOf(sheet.getListView()).performItemClick(1);

        assertEquals(1, page.await("window.dgBridge.__callback(\"s\", ").getJSONObject("data").getInt("tapIndex"));
    }

    /**
     * Searches a view tree depth-first for the first TextView whose text equals the given text,
     * and returns null when none matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void imageModalAnswersATapOnItsImage() throws Exception {
        // the image engine, as the app's start sets it up
        DGUIKit.getInstance().initialize(RuntimeEnvironment.getApplication());
        page.disposer.bridgeInvoke(new JSONObject().put("action", "showImageModal").put("callbackKey", "i")
                .put("param", "{\"image\":\"https://localhost/banner.png\",\"width\":200,\"height\":300}").toString());
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment modal = (DialogFragment) page.activity.get().getSupportFragmentManager().findFragmentByTag("showImageModal");
        // Tapping the banner image view must answer with id "image" under callbackKey "i".
        modal.requireView().findViewById(com.bratetia.library.uikit.R.id.lav_banner).performClick();

        assertEquals("image", page.await("window.dgBridge.__callback(\"i\", ").getJSONObject("data").getString("id"));
    }
}
