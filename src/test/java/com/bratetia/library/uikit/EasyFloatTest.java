package com.bratetia.library.uikit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bratetia.library.uikit.easyfloat.EasyFloat;
import com.bratetia.library.uikit.easyfloat.OnFloatCallbacksImpl;
import com.bratetia.library.uikit.easyfloat.enums.SidePattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EasyFloatTest {

    @Test
    public void floatShowsOverTheActivityIsFoundByTagAndDismissed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView layout = new TextView(activity);
        boolean[] created = {false};

        EasyFloat.with(activity).setLayout(layout).setSidePattern(SidePattern.RESULT_HORIZONTAL)
                .setDragEnable(true).setLocation(0, 0).setGravity(Gravity.END | Gravity.BOTTOM, 0, -100)
                .setTag("float").registerCallbacks(new OnFloatCallbacksImpl() {
                    @Override
                    public void createdResult(boolean isCreated, String msg, View view) {
                        created[0] = isCreated && view == layout;
                    }
                }).show();
        ShadowLooper.idleMainLooper();

        assertTrue(created[0]);
        assertSame(layout, EasyFloat.getFloatView("float"));
        assertTrue(layout.isAttachedToWindow());
        EasyFloat.updateFloat("float", 40, 80);

        EasyFloat.dismiss("float", true);
        assertNull(EasyFloat.getFloatView("float"));
        assertFalse(layout.isAttachedToWindow());
    }
}
