/*
 * Drives LauncherActivity under Robolectric through its start paths: the privacy dialog on a fresh
 * install, agreeing to it, refusing it, a view link handed in the start intent, and a user who has
 * already agreed. Tests that reach the dialog answer it by clicking an AlertDialog button, then
 * idle the main looper so the work the click posted runs. Started screens are then read from the
 * activity's shadow, and PrivacyCheckHelper's agreement state is read before and after to show
 * what each button stores.
 */
package com.bratetia.module.launcher.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.Utils;
import com.bratetia.library.base.FrameworkFacade;
import com.bratetia.module.bridge.view.BridgeHomePageActivity;
import com.bratetia.module.common.impl.router.SchemeFilterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The launcher as the app starts it (DGAppApplication from the manifest): the privacy statement first, then home.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Before
    public void useThisTestsApp() {
        // blankj's Utils keeps the first application it sees; each test has its own.
        Utils.init(RuntimeEnvironment.getApplication());
        // The launcher's routing is tested behind the start checks: the modules (and the checks they run) are not
        // started here.
        FrameworkFacade.INSTANCE.setAppInitializer(null);
    }

    @Test
    public void firstRunAsksForPrivacyAgreementThenOpensHome() {
        // The precondition: this test's fresh application data holds no agreement yet, so the
        // launcher has to ask.
        assertFalse(PrivacyCheckHelper.canFetchPrivacyInfo());
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // While the dialog is open nothing has been started, so home waits for the user's answer.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the click posted to the main looper, so the agreement and the started
        // screen exist before they are read.
        ShadowLooper.idleMainLooper();

        assertTrue(PrivacyCheckHelper.canFetchPrivacyInfo());
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(BridgeHomePageActivity.class.getName(), next.getComponent().getClassName());
        // Agreeing stores the agreement, starts home and finishes the launcher, so back does not
        // return to it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linkHandedOnBeforeTheStartOpensOverHomeOnceAgreed() {
        // A view link whose open_url parameter is itself a percent-encoded URL; it reaches the
        // launcher as the start intent's data.
        Uri link = Uri.parse("elife://bridge/activity_bridge?open_url=https%3A%2F%2Flocalhost%2Fx");
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // the last started first: the link's scheme entry, over home
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SchemeFilterActivity.class.getName(), next.getComponent().getClassName());
        // The link is handed on unchanged as the scheme entry's data.
        assertEquals(link, next.getData());
        // Home was started as well, before the scheme entry, so it lies under the link's screen.
        assertEquals(BridgeHomePageActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusingThePrivacyStatementLeavesTheApp() {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();

        // Refusing stores nothing, starts no screen and finishes the launcher.
        assertFalse(PrivacyCheckHelper.canFetchPrivacyInfo());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void agreedUserGoesStraightHomeWithoutValidLauncherConfig() {
        // Storing the agreement before the build lets the launcher skip the dialog altogether.
        PrivacyCheckHelper.agree();
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        // No dialog was shown at all in this test's environment.
        assertNull(ShadowDialog.getLatestDialog());
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(BridgeHomePageActivity.class.getName(), next.getComponent().getClassName());
    }
}
