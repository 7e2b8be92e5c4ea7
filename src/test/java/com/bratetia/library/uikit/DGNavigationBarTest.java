/*
 * Builds DGNavigationBar in two ways: from attributes made with Robolectric's attribute set
 * builder, and directly in code. Before each test, setUp initializes DGUIKit and starts a plain
 * Activity. The tests check the title and the default visibility of the back and close icons. They
 * also check the back icon's content description and listener, and that a text menu item takes its
 * text size and color from the bar's attributes.
 */
package com.bratetia.library.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DGNavigationBarTest {

    private Activity activity;

    @Before
    public void setUp() {
        // Runs before each test, so every test gets a freshly set-up activity and an initialized
        // UI kit.
        DGUIKit.getInstance().initialize(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void inflatesTitleAndBackButtonThatReachesItsListener() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.dgTitleText, "订单")
                .build();
        DGNavigationBar bar = new DGNavigationBar(activity, attrs);
        boolean[] backClicked = {false};
        bar.setOnBackClickListener(v -> backClicked[0] = true);

        assertEquals("订单", bar.getTitleText().getText().toString());
        assertEquals(View.VISIBLE, bar.getBackIcon().getVisibility());
        assertEquals(View.GONE, bar.getCloseIcon().getVisibility());
        // The back icon's accessibility text is expected to come from the string resource, not
        // from a literal.
        assertEquals(activity.getString(R.string.dg_c_d_dialog_back), bar.getBackIcon().getContentDescription());

        bar.getBackIcon().performClick();
        assertTrue(backClicked[0]);
    }

    @Test
    public void aBarBuiltInCodeMeasuresAndTakesItsTitle() {
        DGNavigationBar bar = new DGNavigationBar(activity).setTitleText("订单");
        // Exact width 1080 and unspecified height. Measuring must succeed for a bar made without
        // any attribute set.
        bar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        assertEquals("订单", bar.getTitleText().getText().toString());
        assertEquals(View.VISIBLE, bar.getBackIcon().getVisibility());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void aTextMenuTakesTheLayoutTextSizeAndAnOpaqueTint() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.dgCustomItemTextSize, "14sp")
                .addAttribute(R.attr.dgCustomItemTinkerColor, "#FF1E88E5")
                .build();
        DGNavigationBar bar = new DGNavigationBar(activity, attrs);
        DGNavigationBar.MenuItem item = new DGNavigationBar.MenuItem();
        item.title = "分享";
        bar.setRightControl(Collections.singletonList(item));

        // The only menu item given is expected to become the first child of the right-hand layout,
        // as a TextView.
        TextView menu = (TextView) bar.getRightLinearLayout().getChildAt(0);
        assertEquals(14 * activity.getResources().getDisplayMetrics().scaledDensity, menu.getTextSize(), 0.5f);
        assertEquals(Color.parseColor("#FF1E88E5"), menu.getCurrentTextColor());
    }
}
