package com.bratetia.library.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.util.AttributeSet;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DGNavigationBarTest {

    @Test
    public void inflatesTitleAndBackButtonThatReachesItsListener() {
        DGUIKit.getInstance().initialize(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.dgTitleText, "订单")
                .build();
        DGNavigationBar bar = new DGNavigationBar(activity, attrs);
        boolean[] backClicked = {false};
        bar.setOnBackClickListener(v -> backClicked[0] = true);

        assertEquals("订单", bar.getTitleText().getText().toString());
        assertEquals(View.VISIBLE, bar.getBackIcon().getVisibility());
        assertEquals(View.GONE, bar.getCloseIcon().getVisibility());
        assertEquals(activity.getString(R.string.dg_c_d_dialog_back), bar.getBackIcon().getContentDescription());

        bar.getBackIcon().performClick();
        assertTrue(backClicked[0]);
    }
}
