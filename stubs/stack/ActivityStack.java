/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: the SDK's list of its open pages.
 */
package stack;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class ActivityStack {
    private static final ActivityStack instance = new ActivityStack();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }
}
