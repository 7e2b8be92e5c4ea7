package com.bratetia.app;

import java.security.Permission;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * The app leaves through System.exit when a start check refuses (AppUtils.exitApp). Under Robolectric that would end the
 * test JVM, so for the whole run an exit called from the app's code throws {@link AppExit} instead and is recorded;
 * the test runner's own exit goes through. Registered with surefire as a listener.
 */
public class AppExitTrap extends RunListener {

    /** The status of the app's last System.exit. */
    public static volatile Integer exitStatus;

    /** Thrown in place of the JVM's exit when the app calls System.exit. */
    public static class AppExit extends SecurityException {
        AppExit(int status) {
            super("the app exits (System.exit(" + status + "))");
        }
    }

    @Override
    public void testRunStarted(Description description) {
        install();
    }

    @SuppressWarnings("removal")
    public static synchronized void install() {
        if (System.getSecurityManager() instanceof Trap) {
            return;
        }
        System.setSecurityManager(new Trap());
    }

    @SuppressWarnings("removal")
    private static class Trap extends SecurityManager {
        @Override
        public void checkExit(int status) {
            for (StackTraceElement frame : Thread.currentThread().getStackTrace()) {
                String name = frame.getClassName();
                if (!name.startsWith(AppExitTrap.class.getName())
                        && (name.startsWith("com.bratetia.") || name.startsWith("com.blankj."))) {
                    exitStatus = status;
                    throw new AppExit(status);
                }
            }
        }

        @Override
        public void checkPermission(Permission perm) {
        }
    }
}
