/*
 * Base fragment that acts as both a bridge source and its UI controller for a view of type T;
 * subclasses supply the JavaScript executor and the page URL. The environment controller, the
 * per-sub-source event controllers and the lifecycle dispatcher are each created on first use and
 * then kept, while every eventSender call builds a new sender. Each fragment lifecycle step runs
 * super first and is then forwarded to the registered source callbacks. The source bundle is
 * seeded from the arguments or from restored state and is written back in onSaveInstanceState, so
 * it survives recreation.
 */
package com.bratetia.bridge.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.IBridgeSourceEventController;
import com.bratetia.bridge.api.IBridgeSourceEventSender;
import com.bratetia.bridge.api.IBridgeSourceEvnController;
import com.bratetia.bridge.api.IBridgeSourceLifecycleCallback;
import com.bratetia.bridge.api.IBridgeSourceUIController;
import com.bratetia.bridge.core.code.MainThreadExecutor;
import com.bratetia.bridge.core.impl.BridgeSourceEventController;
import com.bratetia.bridge.core.impl.BridgeSourceEventSender;
import com.bratetia.bridge.core.impl.BridgeSourceEvnController;
import com.bratetia.bridge.core.impl.BridgeSourceLifecycleCallback;
import com.bratetia.bridge.core.interfaces.IBridgeJSExecutor;

public abstract class BridgeSourceFragment<T extends View> extends Fragment implements IBridgeSource, IBridgeSourceUIController {


    public static final String BUNDLE_KEY_SOURCE_HOST = "bundle_key_source_host";
    private static final String BUNDLE_KEY_SOURCE_DATA = "bundle_key_source_data";

    /**
     * Event controllers keyed by sub-source id and created on first request by
     * eventController(int); key 0 is the one eventController() returns.
     */
    public final SparseArray<IBridgeSourceEventController> mEventController = new SparseArray<>();
    protected IBridgeSourceEvnController mBridgeEnvironmentController;
    protected BridgeSourceLifecycleCallback mBridgeLifecycleCallBack;
    protected AppCompatActivity mAppCompatActivity;
    protected T mSourceView;
    protected String mSourceHost;
    /**
     * Handed to the lifecycle callbacks on the next onResume and then cleared, so each value is
     * delivered once; it stays pending while no callback is registered.
     */
    protected Object mResumeParam;
    /**
     * Backing bundle for sourceBundle. It takes whichever comes first: the arguments, if
     * sourceBundle is called first, or the restored state seen in onCreate or onViewCreated. A
     * later source never replaces it.
     */
    protected Bundle mSavedInstanceState;


    public abstract IBridgeJSExecutor getBridgeJSExecutor();

    public abstract String getSourcePageUrl();


    /**
     * host func
     */

    @NonNull
    @Override
    public IBridgeSourceUIController uiController() {
        return this;
    }

    @NonNull
    @Override
    public String sourceHost() {
        // Cached after the first successful read. With no arguments the field stays null and is
        // checked again on every call, and the method returns an empty string.
        if (mSourceHost == null & getArguments() != null) mSourceHost = getArguments().getString(BUNDLE_KEY_SOURCE_HOST);
        return mSourceHost == null ? "" : mSourceHost;
    }

    @NonNull
    @Override
    public String sourceUrl() {
        return getSourcePageUrl();
    }

    @NonNull
    @Override
    public Context context() {
        // Throws IllegalStateException when the fragment is not attached.
        return requireContext();
    }

    @NonNull
    @Override
    public IBridgeSourceEvnController environmentController() {
        if (mBridgeEnvironmentController == null) {
            mBridgeEnvironmentController = new BridgeSourceEvnController();
        }
        return mBridgeEnvironmentController;
    }

    @NonNull
    @Override
    public IBridgeSourceEventController eventController() {
        return eventController(0);
    }

    /**
     * The same sub-source id always returns the same controller instance, and each new controller
     * is bound to this fragment.
     */
    public IBridgeSourceEventController eventController(int subSource) {
        IBridgeSourceEventController eventController = mEventController.get(subSource);
        if (eventController == null) {
            eventController = new BridgeSourceEventController(this);
            mEventController.put(subSource, eventController);
        }
        return eventController;
    }

    @NonNull
    @Override
    public IBridgeSourceEventSender eventSender() {
        // Builds a new sender on every call, using whatever executor the subclass returns at that
        // moment.
        return new BridgeSourceEventSender(this, getBridgeJSExecutor());
    }

    @NonNull
    @Override
    public Bundle sourceBundle() {
        // With no arguments a fresh empty bundle is used, so the result is never null.
        if (mSavedInstanceState == null) {
            mSavedInstanceState = getArguments() == null ? new Bundle() : getArguments();
        }
        return mSavedInstanceState;
    }


    @Override
    public View sourceView() {
        return mSourceView;
    }

    @Override
    public void registerSourceLifecycleCallback(@NonNull IBridgeSourceLifecycleCallback callback) {
        // The dispatcher is created on the first registration. Until then lifecycle events are not
        // forwarded, and a callback added later misses the events that already fired.
        if (mBridgeLifecycleCallBack == null) {
            mBridgeLifecycleCallBack = new BridgeSourceLifecycleCallback();
        }
        mBridgeLifecycleCallBack.registerSourceLifecycleCallback(callback);
    }

    @Override
    public void unregisterSourceLifecycleCallback(@Nullable IBridgeSourceLifecycleCallback callback) {
        if (mBridgeLifecycleCallBack != null) {
            mBridgeLifecycleCallBack.unregisterSourceLifecycleCallback(callback);
        }
    }

    @NonNull
    @Override
    public AppCompatActivity getCompatActivity() {
        return mAppCompatActivity;
    }

    /**
     * mSourceView's ViewGroup parent receives the new view; without one nothing is added. A view
     * that already has a parent is ignored.
     */
    @Override
    public void addView(@NonNull final View view, @NonNull final ViewGroup.LayoutParams params) {
        // On the main thread only a view without a parent is added. The add is deferred through
        // MainThreadExecutor, and mSourceView's parent is read when that task runs, so mSourceView
        // must be set by then.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (view.getParent() == null) {
                MainThreadExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        ViewParent viewParent = mSourceView.getParent();
                        if (viewParent instanceof ViewGroup) {
                            ((ViewGroup)viewParent).addView(view, params);
                        }
                    }
                });
            }
        } else {
            // Off the main thread the call is re-posted to the UI thread and re-enters addView
            // there; when the fragment has no activity the request is dropped.
            Activity activity = BridgeSourceFragment.this.getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        addView(view, params);
                    }
                });
            }
        }
    }

    @Override
    public void removeView(@NonNull View view) {
        // On the main thread the removal happens at once rather than being deferred. Off it, the
        // call is re-posted as in addView and dropped when no activity is attached.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ViewParent viewParent = mSourceView.getParent();
            if (viewParent instanceof ViewGroup) {
                ((ViewGroup)viewParent).removeView(view);
            }
        } else {
            Activity activity = BridgeSourceFragment.this.getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        removeView(view);
                    }
                });
            }
        }
    }


    /**
     * life cycle
     */

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fails with ClassCastException unless the host context is an AppCompatActivity;
        // getCompatActivity returns this value once the fragment is attached.
        mAppCompatActivity = (AppCompatActivity)context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored state is adopted only if sourceBundle has not already filled the field.
        // onViewCreated repeats the same check.
        if (mSavedInstanceState == null && savedInstanceState != null) {
            mSavedInstanceState = savedInstanceState;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mSavedInstanceState == null && savedInstanceState != null) {
            mSavedInstanceState = savedInstanceState;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mBridgeLifecycleCallBack != null) mBridgeLifecycleCallBack.onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mBridgeLifecycleCallBack != null) mBridgeLifecycleCallBack.onStop(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBridgeLifecycleCallBack != null) mBridgeLifecycleCallBack.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mBridgeLifecycleCallBack != null) {
            mBridgeLifecycleCallBack.onResume(this, mResumeParam);
            mResumeParam = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mBridgeLifecycleCallBack != null) mBridgeLifecycleCallBack.onDestroyView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBridgeLifecycleCallBack != null) mBridgeLifecycleCallBack.onDestroy(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Merges the source bundle into the outgoing state, and an empty or absent bundle adds
        // nothing. After recreation these keys arrive in onCreate's savedInstanceState, which then
        // becomes the source bundle again.
        if (mSavedInstanceState != null && !mSavedInstanceState.isEmpty()) {
            outState.putAll(mSavedInstanceState);
        }
        super.onSaveInstanceState(outState);
    }
}
