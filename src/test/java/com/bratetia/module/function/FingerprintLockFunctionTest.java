/*
 * Drives the fingerprint lock functions with the device's fingerprint sensor under Robolectric.
 * Each test first installs the in-memory AndroidKeyStore provider, the UI kit, storage and the
 * biometric module, and turns the fingerprint feature and hardware on. Calls that finish on a
 * sensor outcome go through CipherLockTestSupport, which returns a callback key at once; the
 * answer is read after the shadowed sensor or prompt reports. The "api" parameter picks the
 * FingerprintManager path (2) or the BiometricPrompt path (1). After each test, tearDown destroys
 * every screen and the page's activity.
 */
package com.bratetia.module.function;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;

import com.bratetia.function.FunctionTestSource;
import com.bratetia.library.router.impl.application.BiometricModuleAppGenerated;
import com.bratetia.library.storage.DGStorage;
import com.bratetia.library.storage.StorageConfig;
import com.bratetia.library.uikit.DGUIKit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FingerprintLockFunctionTest {

    private FunctionTestSource page;
    private CipherLockTestSupport js;
    /**
     * Shadow of the FingerprintManager system service: it sets how many fingerprints are enrolled
     * and whether an authentication succeeds or fails.
     */
    private ShadowFingerprintManager sensor;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Installed before the module starts, so that key requests naming the AndroidKeyStore
        // provider find the in-memory store.
        TestAndroidKeyStore.install();
        // as the app's start does: the UI kit, the store, and the biometric module with its providers
        DGUIKit.getInstance().initialize(app);
        DGStorage.INSTANCE.initialize(app, new StorageConfig.Builder(app).build());
        new BiometricModuleAppGenerated().onCreate(app);
        page = FunctionTestSource.create();
        js = new CipherLockTestSupport(page);
        // Both the package-manager feature and the sensor's hardware flag are set, so either check
        // a provider makes sees a fingerprint sensor.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
    }

    @After
    public void tearDown() {
        js.close();
    }

    @Test
    public void setAndVerifyTheFingerprintLockThroughTheSystemSensor() throws Exception {
        // api 2: the third provider, the API 23 FingerprintManager one
        sensor.setDefaultFingerprints(0);
        // With zero fingerprints enrolled, the set call answers synchronously through page.call
        // with errCode 30002, without waiting for the sensor.
        assertEquals(30002, page.call("setCipherLock", "{\"type\":2,\"api\":2}").getJSONObject("data").getInt("errCode"));

        sensor.setDefaultFingerprints(1);
        // Now one fingerprint is enrolled, so the call waits on the sensor; the success reported
        // on the next line produces the answer read below.
        String key = js.call("setCipherLock", "{\"type\":2,\"api\":2}");
        sensor.authenticationSucceeds();
        assertEquals("1", js.answer(key).getString("res"));
        // The fingerprint lock shows up as lockType 2 in a query that is not for the system lock.
        assertEquals(2, page.call("querySupportLockType", "{\"system\":false}").getJSONObject("data").getInt("lockType"));

        key = js.call("verifyCipherLock", "{\"type\":2,\"api\":2}");
        // A failed attempt does not end the verify call; the success that follows is the one that
        // answers.
        sensor.authenticationFails();
        sensor.authenticationSucceeds();
        JSONObject answer = js.answer(key).getJSONObject("data");
        assertEquals(1, answer.getInt("lockType"));
        // The verify answer's ticket, sent with type 1, closes the lock, and the next query
        // reports lockType 0 again.
        assertEquals("1", page.call("closeCipherLock",
                new JSONObject().put("type", 1).put("ticket", answer.getString("ticket")).toString()).getString("res"));
        assertEquals(0, page.call("querySupportLockType", "{\"system\":false}").getJSONObject("data").getInt("lockType"));
    }

    @Test
    public void setAndVerifyTheFingerprintLockThroughTheBiometricPrompt() throws Exception {
        // api 1: the second provider, the API 28 BiometricPrompt one
        sensor.setDefaultFingerprints(1);
        String key = js.call("setCipherLock", "{\"type\":2,\"api\":1}");
        // Kept before authenticating, because sessionEnded must reset this same prompt object.
        BiometricPrompt prompt = ShadowBiometricPrompt.getCurrentPrompt();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        sessionEnded(prompt);
        assertEquals("1", js.answer(key).getString("res"));

        key = js.call("verifyCipherLock", "{\"type\":2,\"api\":1}");
        ShadowBiometricPrompt.failCurrentSessionOnce();
        // One failure followed by a lockout error answers the verify call with errCode 30003.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT, "too many");
        sessionEnded(prompt);
        assertEquals(30003, js.answer(key).getJSONObject("data").getInt("errCode"));

        key = js.call("verifyCipherLock", "{\"type\":2,\"api\":1}");
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        sessionEnded(prompt);
        assertEquals(1, js.answer(key).getJSONObject("data").getInt("lockType"));
    }

    /**
     * The system service ends a prompt's session as it answers; Robolectric's shadow answers the callback alone, so
     * the prompt would refuse its next authenticate as still showing.
     */
    private static void sessionEnded(BiometricPrompt prompt) throws Exception {
        // Reads a private platform field by name; getDeclaredField throws NoSuchFieldException if
        // the android.jar in use names it otherwise.
        Field showing = BiometricPrompt.class.getDeclaredField("mIsPromptShowing");
        showing.setAccessible(true);
        showing.set(prompt, false);
    }
}
