/*
 * Builds a two-item DGTabBarMenuView through DGTabBarMenuBuilder and checks click reporting and
 * single selection. A second test checks inflation from an attribute set carrying a background.
 * The click listener both records the clicked item view and calls setChecked on it, and that call
 * is what moves the selection in this test.
 */
package com.bratetia.library.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.AttributeSet;

import com.bratetia.library.uikit.tabbar.DGTabBarMenuBuilder;
import com.bratetia.library.uikit.tabbar.DGTabBarMenuItemData;
import com.bratetia.library.uikit.tabbar.DGTabBarMenuItemView;
import com.bratetia.library.uikit.tabbar.DGTabBarMenuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DGTabBarMenuViewTest {

    @Test
    public void clickedItemIsReportedAndBecomesTheOnlyCheckedOne() {
        Application app = RuntimeEnvironment.getApplication();
        DGUIKit.getInstance().initialize(app);
        DGTabBarMenuItemData home = new DGTabBarMenuItemData();
        home.setTitle("首页");
        DGTabBarMenuItemData mine = new DGTabBarMenuItemData();
        mine.setTitle("我的");
        // Both items are added in one call, in order, which gives them positions 0 and 1.
        DGTabBarMenuView menuView = new DGTabBarMenuBuilder().addItem(home, mine).build(app);
        DGTabBarMenuItemView[] reported = {null};
        menuView.setOnMenuItemClickListener(itemView -> {
            reported[0] = itemView;
            menuView.setChecked(itemView);
        });

        assertEquals(2, menuView.size());
        assertEquals("我的", menuView.getItemView(1).getTvTitle().getText().toString());
        // Before any click, the first item's data is expected to be checked.
        assertTrue(home.isChecked());

        menuView.getItemView(1).performClick();

        assertSame(menuView.getItemView(1), reported[0]);
        // The position is read from the data the item view carries, not from the view's index in
        // the menu.
        assertEquals(1, reported[0].getItemData().getItemPosition());
        assertEquals(1, menuView.getSelectedPosition());
        assertTrue(mine.isChecked());
        // setChecked on the second item is expected to uncheck the first, so only one item stays
        // checked.
        assertFalse(home.isChecked());
    }

    @Test
    public void inflatesWithABackgroundAttribute() {
        Application app = RuntimeEnvironment.getApplication();
        DGUIKit.getInstance().initialize(app);
        // The platform background attribute with a red color string is the only attribute given.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.background, "#ff0000").build();

        DGTabBarMenuView menuView = new DGTabBarMenuView(app, attrs);

        assertNotNull(menuView.getBackground());
    }
}
