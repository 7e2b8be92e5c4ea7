package com.bratetia.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bratetia.module.function.TestAndroidKeyStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start command: Robolectric creates DGAppApplication from the manifest, launches the manifest's LAUNCHER
 * activity and prints what each screen shows (visible views: class, id, text); on the privacy statement it presses
 * "agree", as a user would. The app's own exits (System.exit) are reported instead of ending the run.
 * Not a test of its own (surefire's default names leave it out); run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        AppExitTrap.install();
        AppExitTrap.exitStatus = null;
        // The device's key store, which Robolectric lacks (the fingerprint module opens it when it starts).
        TestAndroidKeyStore.install();
        try {
            android.app.Application app = RuntimeEnvironment.getApplication();
            System.out.println("Application: " + app.getClass().getName());
            Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            for (int step = 0; step < 4 && next != null; step++) {
                Activity activity = launch(next);
                printScreen(activity);
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog instanceof AlertDialog && dialog.isShowing()) {
                    System.out.println("Dialog:");
                    print(dialog.getWindow().getDecorView(), "  ");
                    System.out.println("-> press " + ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).getText());
                    ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                    ShadowLooper.idleMainLooper();
                }
                next = Shadows.shadowOf(activity).getNextStartedActivity();
            }
        } catch (AppExitTrap.AppExit e) {
            System.out.println(e.getMessage());
        } finally {
            // A check that runs later (the signature check, 3 s after the modules start) may still end the app.
            Integer status = AppExitTrap.exitStatus;
            try {
                Thread.sleep(3500);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
            if (status == null && AppExitTrap.exitStatus != null) {
                System.out.println("later: the app exits (System.exit(" + AppExitTrap.exitStatus + "))");
            }
        }
    }

    static Activity launch(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            ShadowLooper.idleMainLooper();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void printScreen(Activity activity) {
        System.out.println("Screen: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = " #" + view.getId();
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
