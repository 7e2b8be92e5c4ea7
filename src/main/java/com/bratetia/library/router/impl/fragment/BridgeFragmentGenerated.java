/*
 * Makes the bridge module's web-view fragment available by name. onCreate registers a factory with
 * DGFragmentManager under FRAGMENT_NAME_FRAGMENT_DEF_WEB_VIEW, onDestroy unregisters that name,
 * and getFragmentNameSet reports that same single name. Both lifecycle hooks call the parent
 * before doing their own work.
 */
package com.bratetia.library.router.impl.fragment;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.bratetia.library.router.annotation.support.ComponentGeneratedAnno;
import com.bratetia.library.router.support.Function1;
import com.bratetia.module.bridge.view.BridgeWebViewFragment;

import java.util.HashSet;

@Keep
@ComponentGeneratedAnno
public final class BridgeFragmentGenerated extends ModuleFragmentImpl {
    public static final String FRAGMENT_NAME_FRAGMENT_DEF_WEB_VIEW = "fragment_def_web_view";

    @Override
    public void onCreate(Application application) {
        super.onCreate(application);
        DGFragmentManager.register(FRAGMENT_NAME_FRAGMENT_DEF_WEB_VIEW, new Function1<Bundle, BridgeWebViewFragment>() {
            @Override
            public BridgeWebViewFragment apply(Bundle bundle) {
                // A null bundle is swapped for an empty one, so the fragment always gets non-null
                // arguments.
                if (bundle == null) {
                    bundle = new Bundle();
                }
                BridgeWebViewFragment fragment = new BridgeWebViewFragment();
                fragment.setArguments(bundle);
                return fragment;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DGFragmentManager.unregister(FRAGMENT_NAME_FRAGMENT_DEF_WEB_VIEW);
    }

    @Override
    public String getHost() {
        return "bridge";
    }

    @Override
    public HashSet<String> getFragmentNameSet() {
        // A new set is built on each call, so a caller can change it without affecting later
        // results.
        HashSet<String> result = new HashSet<>();
        result.add(FRAGMENT_NAME_FRAGMENT_DEF_WEB_VIEW);
        return result;
    }
}
