/*
 * Drives the gesture lock through its screens under Robolectric. Functions that open a screen are
 * called through CipherLockTestSupport, which returns the callback key, builds the screen the page
 * started for a result, draws patterns on its LockPatternView and hands the result back. Storage
 * and the UI kit are initialised as at app start, and tearDown destroys the screens and the page's
 * activity. The tests cover setting, verifying and closing a pattern, lockout after repeated wrong
 * patterns, a rejected ticket, and the "other way" sheet on the verify screen.
 */
package com.bratetia.module.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetia.function.FunctionTestSource;
import com.bratetia.library.storage.DGStorage;
import com.bratetia.library.uikit.DGUIKit;
import com.bratetia.module.biometric.R;
import com.bratetia.library.storage.StorageConfig;
import com.bratetia.module.gesture.ui.CreateGestureActivity;
import com.bratetia.module.gesture.ui.VerifyGestureActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GestureLockFunctionTest {

    private FunctionTestSource page;
    private CipherLockTestSupport js;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // as the app's start does
        DGUIKit.getInstance().initialize(app);
        DGStorage.INSTANCE.initialize(app, new StorageConfig.Builder(app).build());
        page = FunctionTestSource.create();
        js = new CipherLockTestSupport(page);
    }

    /**
     * A synchronous query of the non-system lock type: 0 before any lock and 1 once a gesture is
     * set, as the tests below expect.
     */
    private int lockType() throws Exception {
        return page.call("querySupportLockType", "{\"system\":false}").getJSONObject("data").getInt("lockType");
    }

    /**
     * Sets a pattern through CreateGestureActivity. It draws a two-cell line first to see it
     * refused, then draws the given cells twice. The cells must meet the screen's minimum count of
     * points, or the second and third draws are refused as well.
     */
    private void setGesture(int... cells) throws Exception {
        String key = js.call("setCipherLock", "{\"type\":1}");
        CipherLockTestSupport.Screen create = js.openedScreen(CreateGestureActivity.class);
        create.draw(0, 1);
        // The two-cell draw is refused with the minimum-points message, and the screen stays open
        // for a new attempt.
        assertEquals("至少连接4个点，请重新绘制", create.message());
        create.draw(cells);
        assertEquals("请再次绘制解锁图案", create.message());
        create.draw(cells);
        // The matching second draw finishes the screen. Its result reaches the page's activity
        // only through returnResult, which the answer below depends on.
        assertTrue(create.activity.isFinishing());
        create.returnResult();
        JSONObject answer = js.answer(key);
        assertEquals(answer.toString(), 1, answer.getJSONObject("data").getInt("lockType"));
    }

    @After
    public void tearDown() {
        js.close();
    }

    @Test
    public void setVerifyAndCloseTheGestureLock() throws Exception {
        assertEquals(0, lockType());
        setGesture(0, 1, 2, 5, 8);
        assertEquals(1, lockType());

        String key = js.call("verifyCipherLock", "{\"type\":1,\"title\":\"验证\"}");
        CipherLockTestSupport.Screen verify = js.openedScreen(VerifyGestureActivity.class);
        assertEquals("请绘制手势密码", verify.message());
        verify.draw(0, 1, 2, 5, 8);
        verify.returnResult();
        JSONObject answer = js.answer(key).getJSONObject("data");
        // A successful verify answers lockType 3 together with a ticket. That ticket, sent with
        // type 2, is what closeCipherLock accepts below.
        assertEquals(3, answer.getInt("lockType"));

        JSONObject closed = page.call("closeCipherLock",
                new JSONObject().put("type", 2).put("ticket", answer.getString("ticket")).toString());
        assertEquals(closed.toString(), "1", closed.getString("res"));
        assertEquals(0, lockType());
    }

    @Test
    public void wrongPatternsLockOutAndAnInvalidTicketClosesNothing() throws Exception {
        setGesture(2, 4, 6, 7);

        // With maxFailNumber 2, the first wrong draw leaves 2 − 1 = 1 try, and the second reaches
        // the limit. failTimeInterval 3 is the minute count the lockout message names.
        js.call("verifyCipherLock", "{\"type\":1,\"maxFailNumber\":2,\"failTimeInterval\":3}");
        CipherLockTestSupport.Screen verify = js.openedScreen(VerifyGestureActivity.class);
        verify.draw(0, 1, 2, 3);
        assertEquals("手势密码错误，还可尝试次数：1", verify.message());
        verify.draw(0, 1, 2, 3);
        assertEquals("手势密码错误次数过多，请3分钟后再试", verify.message());
        // locked out: the right pattern is refused too, and the screen stays
        verify.draw(2, 4, 6, 7);
        assertFalse(verify.activity.isFinishing());
        // the lockout is stored: a new verify screen starts locked
        verify.activity.finish();
        js.call("verifyCipherLock", "{\"type\":1,\"maxFailNumber\":2,\"failTimeInterval\":3}");
        assertEquals("手势密码错误次数过多，请3分钟后再试", js.openedScreen(VerifyGestureActivity.class).message());

        // A ticket that no verify issued is refused with res "0" and errCode 30102, and the
        // gesture lock stays set.
        JSONObject closed = page.call("closeCipherLock", "{\"type\":2,\"ticket\":\"made-up\"}");
        assertEquals("0", closed.getString("res"));
        assertEquals(30102, closed.getJSONObject("data").getInt("errCode"));
        assertEquals(1, lockType());
    }

    @Test
    public void theOtherWaySheetHandsTheChosenWayToThePageOrTellsThatNoFingerprintIsThere() throws Exception {
        setGesture(0, 4, 8, 7);
        // Subscribes the page to the usePassword event under listener id "pw". The sheet item
        // whose eventName matches fires to this listener.
        assertEquals("1", page.subscribe("{\"name\":\"usePassword\",\"action\":\"on\",\"id\":\"pw\"}").getString("res"));
        // Two ways are listed in order: position 0 fires BiometricEvent and position 1 fires
        // usePassword.
        js.call("verifyCipherLock", "{\"type\":1,\"otherWayTip\":\"其他方式\",\"otherWay\":["
                + "{\"title\":\"指纹\",\"eventName\":\"BiometricEvent\"},{\"title\":\"密码\",\"eventName\":\"usePassword\"}]}");
        CipherLockTestSupport.Screen verify = js.openedScreen(VerifyGestureActivity.class);
        TextView otherWay = verify.activity.findViewById(R.id.tvOtherWay);
        assertEquals("其他方式", otherWay.getText().toString());

        otherWay.performClick();
        RecyclerView ways = ((BottomSheetDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.rvOtherWay);
        // A RecyclerView binds no view holders until it is measured and laid out, so without these
        // calls findViewHolderForAdapterPosition would return null.
        ways.measure(0, 0);
        ways.layout(0, 0, 480, 800);
        ways.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The usePassword way fires the page's "pw" listener, and the event data carries a ticket.
        assertTrue(page.await("window.dgBridge.__fire(\"pw\", ").getJSONObject("eventData").has("ticket"));

        // the fingerprint way on a phone without a sensor: a tip, and the screen stays
        otherWay.performClick();
        // Looked up again from the latest dialog, because the second click has shown the sheet
        // anew.
        ways = ((BottomSheetDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.rvOtherWay);
        ways.measure(0, 0);
        ways.layout(0, 0, 480, 800);
        ways.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This test never turns on a fingerprint feature, so choosing BiometricEvent shows the
        // fragment tagged showCreateBiometric instead of leaving the screen.
        assertTrue(((AppCompatActivity) verify.activity).getSupportFragmentManager().findFragmentByTag("showCreateBiometric") != null);
        assertFalse(verify.activity.isFinishing());
    }
}
