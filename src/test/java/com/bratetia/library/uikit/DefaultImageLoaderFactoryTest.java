package com.bratetia.library.uikit;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.ImageView;

import com.bratetia.library.uikit.image.DefaultImageLoaderFactory;
import com.bratetia.library.uikit.image.IImageLoader;
import com.bratetia.library.uikit.image.ImageLoaderOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DefaultImageLoaderFactoryTest {

    @Test
    public void defaultEngineIsGlideAndLoadsADrawableIntoTheView() throws InterruptedException {
        DGUIKit.getInstance().initialize(RuntimeEnvironment.getApplication());
        IImageLoader engine = DGUIKit.getInstance().getImageEngine();
        assertTrue(engine instanceof DefaultImageLoaderFactory);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView imageView = new ImageView(activity);
        activity.setContentView(imageView);
        engine.loadImage(activity, R.drawable.dg_ui_icon_notify_done, new ImageLoaderOptions.Builder().fitXy().build())
                .into(imageView);

        for (int i = 0; i < 100 && imageView.getDrawable() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(imageView.getDrawable());
    }
}
