/*
 * Drives DGDialogFragment through its builder in two cases. One is a plain dialog with a title,
 * content and a positive button. The other is a banner dialog closed by cancelling it. Each test
 * first initializes DGUIKit and shows the fragment on a FragmentActivity. It idles the main looper
 * after showing and after the user action, so fragment transactions and dismissal have run before
 * the asserts.
 */
package com.bratetia.library.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bratetia.library.uikit.dialog.DGDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DGDialogFragmentTest {

    @Test
    public void showsTitleContentAndButtonThatAnswersAndDismisses() {
        DGUIKit.getInstance().initialize(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Stays -1 until the positive button's listener writes the button index into it.
        int[] clicked = {-1};
        DGDialogFragment dialog = DGDialogFragment.create()
                .setTitle("提示")
                .setContent("确定删除吗")
                .setAutoDismiss(true)
                .setPositiveButton("确定", (index, button, fragment) -> clicked[0] = index)
                .build();

        dialog.showDialog(activity, "confirm");
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.getDialog().isShowing());
        assertEquals("提示", ((TextView) dialog.getView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("确定删除吗", ((TextView) dialog.getView().findViewById(R.id.tv_content)).getText().toString());

        ViewGroup control = dialog.getView().findViewById(R.id.ll_control);
        // The positive button is taken as the last child of the control row, so this depends on
        // the order in which the dialog adds its buttons.
        TextView positive = (TextView) control.getChildAt(control.getChildCount() - 1);
        assertEquals("确定", positive.getText().toString());
        positive.performClick();
        ShadowLooper.idleMainLooper();

        // Index 0 is expected because the positive button is the only button added.
        assertEquals(0, clicked[0]);
        // setAutoDismiss(true) is why a button click alone is expected to remove the fragment.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void aBannerClosedByItsMaskReportsTheCloseAndIsRemoved() {
        DGUIKit.getInstance().initialize(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        boolean[] closed = {false};
        DGDialogFragment dialog = DGDialogFragment.create()
                .setStyle(1)
                .setBannerImage("file:///android_asset/banner.png")
                .setMaskClosable(true)
                .setCloseClickListener(v -> closed[0] = true)
                .build();

        dialog.showDialog(activity, "banner");
        ShadowLooper.idleMainLooper();
        // Cancelling the dialog acts as the tap on the mask. With setMaskClosable(true), the close
        // listener is expected to fire and the fragment to be removed.
        dialog.getDialog().cancel();
        ShadowLooper.idleMainLooper();

        assertTrue(closed[0]);
        assertFalse(dialog.isAdded());
    }
}
