/*
 * Shows a DGLoadingDialog with a title on a FragmentActivity, checks that it is added and that its
 * dialog shows the title, then hides it. The main looper is idled after showing and after hiding
 * because the fragment is added and removed through transactions that run on it.
 */
package com.bratetia.library.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DGLoadingDialogTest {

    @Test
    public void loadingDialogShowsTitleAndHides() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // setTitle returns the dialog itself, so it chains straight off the constructor before
        // showLoading.
        DGLoadingDialog loading = new DGLoadingDialog().setTitle("加载中");

        loading.showLoading(activity);
        ShadowLooper.idleMainLooper();
        assertTrue(loading.isAdded());
        assertTrue(loading.getDialog().isShowing());
        TextView title = loading.getView().findViewById(R.id.tv_title);
        assertEquals("加载中", title.getText().toString());

        loading.hideLoading();
        ShadowLooper.idleMainLooper();
        assertFalse(loading.isAdded());
    }
}
