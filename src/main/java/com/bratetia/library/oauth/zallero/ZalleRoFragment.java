/*
 * Runs one ZalleRo auth request for an activity through a fragment with no view. start() swaps any
 * earlier fragment under the same tag for a new one that carries the request and config as
 * Parcelable arguments and the callback in a field. onAttach keeps the context, and onCreate binds
 * a service in the app's own package. Once connected, AuthServiceConnection registers a result
 * listener, applies the config and launches auth. The listener turns each result into onSuccess or
 * onFailure, and onDestroy unbinds, so the binding lasts only as long as the fragment.
 */
package com.bratetia.library.oauth.zallero;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.obdavio.sdk.zallero.IIdAuthAidlListener;
import cn.obdavio.sdk.zallero.IZalleRoAidlInterface;
import cn.obdavio.sdk.zallero.entities.AuthRequestContent;
import cn.obdavio.sdk.zallero.entities.AuthResultContent;
import cn.obdavio.sdk.zallero.entities.ZalleRoConfigBean;

import com.bratetia.library.logger.DGLog;

import java.lang.ref.WeakReference;

/**
 * Fragment added without a view. It binds the ZalleRo service, launches auth, and relays the
 * result to the callback.
 */
public class ZalleRoFragment extends Fragment {
    /**
     * start() looks up and adds the fragment with the same literal, so the two must change
     * together.
     */
    public static final String FRAGMENT_TAG = "dabby_auth_fragment";
    /**
     * start() writes these keys as literals and onCreate reads them through the constants, so the
     * values must stay equal.
     */
    public static final String ARG_CONTENT = "dabby_auth_content";
    public static final String ARG_CONFIG = "dabby_auth_config";
    /**
     * The bound service must declare this action, and the intent is also limited to this app's
     * package.
     */
    public static final String SERVICE_ACTION = "android.intent.action.zallero.service";
    /**
     * connection is replaced in onCreate and cleared by unbindConnection, context comes from
     * onAttach, and callback is set only by start().
     */
    public AuthServiceConnection connection;
    public Context context;
    public ZalleRoCallback callback;

    // 解绑当前的服务连接
    public final void unbindConnection() {
        try {
            // Unbinding needs both fields set. Clearing connection makes a second call a no-op,
            // and any exception from unbindService is swallowed.
            if (connection != null && context != null) {
                context.unbindService(connection);
                connection = null;
            }
        } catch (Exception ignored) {

        }
    }

    public static ZalleRoCallback getCallback(ZalleRoFragment zalleRoFragment) {
        return zalleRoFragment.callback;
    }

    public static void start(
        final FragmentActivity activity,
        final ZalleRoConfigBean config,
        final AuthRequestContent content,
        final ZalleRoCallback callback) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment prev = fragmentManager.findFragmentByTag("dabby_auth_fragment");
        // Removing the earlier fragment keeps one live request, and its onDestroy unbinds its own
        // connection.
        if (prev != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(prev).commit();
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        ZalleRoFragment dabbyAuthHandleFragment = new ZalleRoFragment();
        Bundle args = new Bundle();
        args.putParcelable("dabby_auth_content", content);
        args.putParcelable("dabby_auth_config", config);
        dabbyAuthHandleFragment.setArguments(args);
        // The callback lives only in this field, not in the arguments, so a fragment rebuilt from
        // saved state has a null callback and the null checks below drop its results.
        dabbyAuthHandleFragment.callback = callback;
        fragmentTransaction.add(dabbyAuthHandleFragment, "dabby_auth_fragment");
        fragmentTransaction.commit();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        DGLog.d("----->DabbyAuthHandleFragment: onCreate: %s", this);
        super.onCreate(savedInstanceState);
        // A fragment without arguments binds nothing.
        if (getArguments() != null) {
            DGLog.d("----->DabbyAuthHandleFragment: zallero start");
            AuthRequestContent content = getArguments().getParcelable(ARG_CONTENT);
            ZalleRoConfigBean config = getArguments().getParcelable(ARG_CONFIG);
            // Releases any binding this instance already holds before the field is replaced.
            unbindConnection();
            connection = new AuthServiceConnection(content, config, this);
            if (context != null) {
                Intent intent = new Intent(SERVICE_ACTION);
                // bindService rejects an implicit service intent that has no package, and setting
                // this app's package keeps the match inside the app.
                intent.setPackage(context.getPackageName());
                // BIND_AUTO_CREATE starts the service if needed, and the outcome arrives later in
                // onServiceConnected.
                context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DGLog.d("----->DabbyAuthHandleFragment: onDestroy: %s", this);
        // This also runs when start() removes this fragment for a newer one.
        unbindConnection();
    }

    /**
     * Holds the request and config until the service connects. The fragment is held weakly, so the
     * system's reference to this connection does not keep it alive.
     */
    public static class AuthServiceConnection implements ServiceConnection {
        /**
         * Only this retCode counts as success, and every other code becomes onFailure.
         */
        public static final int SUCCESS_CODE = 10000;

        public final WeakReference<ZalleRoFragment> fragmentRef;
        public final AuthRequestContent request;
        public final ZalleRoConfigBean config;
        public IZalleRoAidlInterface service;

        public AuthServiceConnection(
            AuthRequestContent request,
            ZalleRoConfigBean config,
            ZalleRoFragment fragment
        ) {
            this.request = request;
            this.config = config;
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onServiceConnected(
            ComponentName componentName,
            IBinder iBinder
        ) {
            DGLog.d("----->DabbyAuthHandleFragment: onServiceConnected:%s", this);
            // asInterface returns null for a null binder, and that is reported as ERROR_UNKNOWN
            // with no content.
            service = IZalleRoAidlInterface.Stub.asInterface(iBinder);
            if (service == null) {
                ZalleRoFragment fragment = fragmentRef.get();
                // If the fragment was collected or has no callback, the failure is dropped without
                // notice.
                ZalleRoCallback realCallback = fragment != null
                    ? ZalleRoFragment.getCallback(fragment) : null;
                if (realCallback != null) {
                    realCallback.onFailure(
                        ZalleRoConstants.ERROR_UNKNOWN, "dabby认证返回的IZalleRoAidlInterface为空",
                        null
                    );
                }
                return;
            }
            // The listener must be registered before launchAuth, or an early result could be
            // missed. A failed call to the service is reported like a null service.
            try {
            service.setIdAuthResultCallback(new IIdAuthAidlListener.Stub() {
                @Override
                public void onAuthResult(AuthResultContent authResultContent) {
                    // The callback is invoked on whichever thread delivers the result, with no
                    // switch to the main thread.
                    DGLog.d("----->DabbyAuthHandleFragment:onAuthResult:%s", Thread.currentThread());
                    ZalleRoFragment fragment = fragmentRef.get();
                    ZalleRoCallback realCallback = fragment != null
                        ? ZalleRoFragment.getCallback(fragment) : null;
                    if (realCallback != null) {
                        // For example, retCode 10000 gives onSuccess with the cert token, retCode
                        // 1 gives onFailure(1, message, content), and null content gives
                        // ERROR_UNKNOWN with null content.
                        if (authResultContent == null) {
                            realCallback.onFailure(
                                ZalleRoConstants.ERROR_UNKNOWN, "dabby认证返回的内容为空",
                                null
                            );
                        } else if (authResultContent.getRetCode() != SUCCESS_CODE) {
                            realCallback.onFailure(
                                authResultContent.getRetCode(),
                                authResultContent.getRetMessage(), authResultContent
                            );
                        } else {
                            realCallback.onSuccess(authResultContent.getCertToken());
                        }
                    }
                }
            });
            // A null config skips setZalleRoConfig entirely.
            if (config != null) {
                service.setZalleRoConfig(config);
            }
            // Because launchAuth is last, the listener and config are in place before auth starts.
            service.launchAuth(request);
            } catch (RemoteException e) {
                ZalleRoFragment fragment = fragmentRef.get();
                ZalleRoCallback realCallback = fragment != null
                    ? ZalleRoFragment.getCallback(fragment) : null;
                if (realCallback != null) {
                    realCallback.onFailure(ZalleRoConstants.ERROR_UNKNOWN, String.valueOf(e.getMessage()), null);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            DGLog.d("----->DabbyAuthHandleFragment: onServiceDisconnected");
            // Only the stub is cleared and the binding stays, so if the service comes back,
            // onServiceConnected runs again and repeats the registration and launchAuth.
            this.service = null;
        }
    }

}
