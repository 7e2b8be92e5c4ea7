/*
 * Shows a consent and permission screen that gates three authentication flows ("auth", "lvdt",
 * "gaAuth") before the matching entry activity opens. A launcher starts it in a fresh task with a
 * type, a request payload and privacy info, and onCreate first runs a safety check through the
 * AuthTask singleton. On success, on the main thread, the views are bound, the extras are read,
 * and the screen shows the consent text or moves on at once. It moves on only when consent was
 * already stored at the current privacy version. Tapping start requests missing location and, when
 * the auth mode needs it, camera permissions, stores the consent, and reaches launchEntry. Every
 * exit path reports a code and the certificate token through finishWithCode.
 */
package cn.obdavio.sdk.zallero.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import fragment.StatementFragment;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.activities.ga_auth.AuthEntryGaAuthActivity;
import cn.obdavio.sdk.zallero.base.BasePage;
import cn.obdavio.sdk.zallero.base.BasePageActivity;
import cn.obdavio.sdk.zallero.entities.AuthRequestContent;
import cn.obdavio.sdk.zallero.entities.LvdtRequestContent;
import cn.obdavio.sdk.zallero.net.bean.resp.SdkPrivacyInfoResp;


import java.util.ArrayList;

import util.LocalStore;

import zallero.callback.PermissionBlueLinkSpan;
import zallero.callback.PermissionGrayLinkSpan;

import task.AuthTask;
import dialog.LoadingDialog;
import api.AuthReporter;

public class AuthPermissionActivity extends BasePageActivity implements View.OnClickListener {

    /**
     * The start button checks each of these; CAMERA is dropped from the request when
     * AuthReporter.requiresCamera(authMode) is false.
     */
    public static final String[] DEFAULT_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA
    };
    /**
     * Agreement checkbox state; toggleAgreement keeps the start button's enabled state equal to
     * it.
     */
    public boolean selected = false;
    /**
     * Recomputed in initViews from stored preferences; when false, the consent layout is hidden
     * and the flow may continue without a tap.
     */
    public boolean needStatement = true;
    public ImageView closeButton;
    public Button startButton;
    public ImageView selectIcon;
    public TextView tipText;
    public LinearLayout tipLayout;
    public TextView lvdtTipText;
    public FragmentManager fragmentManager;
    public StatementFragment statementFragment;
    /**
     * Set in initViews to "lvdt", "gaAuth" or "auth", and selects the branch in launchEntry.
     */
    public String requestType;
    public AuthRequestContent authRequest;
    public LvdtRequestContent lvdtRequest;
    public String gaAuthRequest;
    public SdkPrivacyInfoResp privacyInfo;
    /**
     * Comes from the auth request's mode or the "authMode" extra, stays 0 for "lvdt", and decides
     * whether the camera is required.
     */
    public int authMode;
    /**
     * Bound to the main looper so safety-check callbacks touch views on the UI thread whatever
     * thread AuthTask reports from.
     */
    public Handler handler;
    /**
     * True while the privacy fragment is attached; the back button then closes it instead of
     * leaving.
     */
    public boolean statementShown = false;

    public static void finishWithResult(AuthPermissionActivity activity, int code, String message) {
        activity.finishWithCode(code, message);
    }

    public static void openStatement(AuthPermissionActivity activity) {
        activity.showPrivacyFragment();
    }

    public static void switchAgreement(AuthPermissionActivity activity) {
        activity.toggleAgreement();
    }

    @Override
    public void onPageReady(BasePage basePage) {
    }

    @Override
    public boolean validateArguments(Bundle savedInstanceState) {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wa_activity_permission);
        handler = new Handler(Looper.getMainLooper());
        runSafetyCheck();
    }

    @Override
    public void onBackPressed() {
        if (statementShown) {
            closePrivacyFragment();
        } else {
            // Leaving from the main screen reports code 10005, the same code as the close icon.
            finishWithCode(10005, null);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_start_lvdt) {
            //handle statement
            if (needStatement) {
                ArrayList<String> permissions = new ArrayList<>();
                for (String permisson : DEFAULT_PERMISSIONS) {
                    // Collects only the permissions still denied, so granted ones are not asked
                    // for again.
                    if (ContextCompat.checkSelfPermission(AuthPermissionActivity.this, permisson) == PackageManager.PERMISSION_DENIED) {
                        permissions.add(permisson);
                    }
                }
                if (!AuthReporter.requiresCamera(authMode)) {
                    permissions.remove(Manifest.permission.CAMERA);
                }

                if (!permissions.isEmpty()) {
                    String[] requestPermissions = new String[permissions.size()];
                    permissions.toArray(requestPermissions);
                    // Request code 233 is the one onRequestPermissionsResult matches; if nothing
                    // is missing, the entry opens at once.
                    requestPermissions(requestPermissions, 233);
                } else {
                    launchEntry();
                }

                //write local statement
                LocalStore.getInstance().preferences.edit().putBoolean("permissionStatement", false).apply();
                // Together with the preceding write of permissionStatement=false, storing the
                // current version makes needStatement false next time until the privacy version
                // rises; for example, stored 3 against a new 4 gives 3 < 4, and the consent screen
                // shows again. These writes happen whether or not permissions are later granted.
                int currentVersion = privacyInfo.getVersion();
                LocalStore.getInstance().preferences.edit().putInt("permissionVersion", currentVersion).apply();
            } else {
                launchEntry();
            }

        } else if (id == R.id.iv_permission_close) {
            finishWithCode(10005, null);
        } else if (id == R.id.iv_per_select) {
            toggleAgreement();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 233) {
            // Only a denied camera, and only when the mode needs it, ends the flow with 10008;
            // denied location still proceeds. Empty results or mismatched array lengths skip the
            // check and go to launchEntry.
            if (AuthReporter.requiresCamera(authMode) && grantResults.length != 0 && permissions.length == grantResults.length) {
                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i].equals(Manifest.permission.CAMERA) && grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        finishWithCode(10008, null);
                        return;
                    }
                }
            }
            launchEntry();
        }
    }

    /**
     * Creates the fragment once with the protocol URL and adds it into fl_per_sta; the isAdded
     * check and statementShown flag stop a second add on repeated taps.
     */
    public final void showPrivacyFragment() {
        if (!statementShown) {
            if (statementFragment == null) {
                statementFragment = new StatementFragment();
                statementFragment.url = privacyInfo.getProtocols().getUrl();
            }

            if (!statementFragment.isAdded()) {
                fragmentManager.beginTransaction().add(R.id.fl_per_sta, statementFragment, StatementFragment.TAG).commit();
            }

            statementShown = true;
        }
    }


    /**
     * Removes the fragment but keeps the instance, so a later show reuses it without creating it
     * again.
     */
    private void closePrivacyFragment() {
        if (statementShown) {
            if (statementFragment != null && statementFragment.isAdded()) {
                fragmentManager.beginTransaction().remove(statementFragment).commit();
            }

            statementShown = false;
        }
    }

    /**
     * Flips the icon first from the old value, then flips selected, so the icon and the enabled
     * button end up matching the new state.
     */
    public final void toggleAgreement() {
        if (selected) {
            selectIcon.setImageResource(R.drawable.wa_permission_no_select);
        } else {
            selectIcon.setImageResource(R.drawable.wa_permission_selecred);
        }
        selected = !selected;
        startButton.setEnabled(selected);
    }

    public final void runSafetyCheck() {
        // Loading stays visible until the safety check answers, and the screen cannot be used
        // until then.
        LoadingDialog
                .with(this)
                .setMessage(getString(R.string.wa_safety_checking_init))
                .show();
        // The listener is assigned before start() so the singleton has a receiver when it reports.
        AuthTask.AuthTaskHolder.instance.listener = new AuthTask.SafetyCheckListener() {
            @Override
            public void onSuccess() {

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        //先关闭加载界面
                        LoadingDialog.dismiss();
                        // initViews runs only after a passed check, so the views, the extras and
                        // needStatement exist only from this point on.
                        initViews();
                        startButton.setEnabled(selected);
                        startButton.setOnClickListener(AuthPermissionActivity.this);
                        closeButton.setOnClickListener(AuthPermissionActivity.this);
                        selectIcon.setOnClickListener(AuthPermissionActivity.this);
                        String protocol = privacyInfo.getProtocols().getName();
                        // Builds one string of consent text followed by the protocol name: the
                        // tail gets the blue link span and the rest the gray one. For example,
                        // content of length 20 and a name of length 6 give a length of 26, blue
                        // [20,26) and gray [0,20).
                        String wholeText = privacyInfo.getContent() + protocol;
                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(wholeText);
                        PermissionBlueLinkSpan blueLinkSpan = new PermissionBlueLinkSpan(AuthPermissionActivity.this);
                        PermissionGrayLinkSpan grayLinkSpan = new PermissionGrayLinkSpan(AuthPermissionActivity.this);
                        stringBuilder.setSpan(blueLinkSpan, wholeText.length() - protocol.length(), wholeText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        stringBuilder.setSpan(grayLinkSpan, 0, wholeText.length() - protocol.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        // A transparent highlight hides the tap flash on the links, and
                        // LinkMovementMethod is needed for the spans to receive clicks.
                        tipText.setHighlightColor(ContextCompat.getColor(AuthPermissionActivity.this, android.R.color.transparent));
                        tipText.setText(stringBuilder);
                        tipText.setMovementMethod(LinkMovementMethod.getInstance());
                        if (needStatement) {
                            tipLayout.setVisibility(View.VISIBLE);

                            if (AuthReporter.requiresCamera(authMode)) {
                                lvdtTipText.setVisibility(View.VISIBLE);
                            } else {
                                lvdtTipText.setVisibility(View.GONE);
                            }
                        } else {
                            // With consent already stored, a mode without camera opens the entry
                            // at once. A camera mode without permission exits with 10008. A camera
                            // mode with permission waits on the enabled start button, whose tap
                            // goes through the else branch of onClick.
                            tipLayout.setVisibility(View.INVISIBLE);
                            startButton.setEnabled(true);
                            if (!AuthReporter.requiresCamera(authMode)) {
                                launchEntry();
                            } else if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                                //如果不需要弹协议框，那么因为没有相机权限无法继续炫活体
                                LoadingDialog.dismiss();
                                finishWithCode(10008, null);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                // The failure code and message are passed on unchanged; a non-null message leads
                // finishWithCode to the error-reporting calls.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismiss();
                        AuthPermissionActivity.finishWithResult(AuthPermissionActivity.this, code, msg);
                    }
                });
            }
        };
        AuthTask.AuthTaskHolder.instance.start();
    }

    /**
     * Forwards the payload for the current type; a missing payload or an unknown type reports
     * 10003. This activity finishes in every case.
     */
    public final void launchEntry() {
        switch (requestType) {
            case "lvdt":
                if (lvdtRequest != null) {
                    AuthEntryActivity.wdoa(this, lvdtRequest);
                } else {
                    finishWithCode(10003, null);
                }
                break;

            case "auth":
                if (authRequest != null) {
                    AuthEntryActivity.wdoa(this, authRequest);
                } else {
                    finishWithCode(10003, null);
                }
                break;

            case "gaAuth":
                if (gaAuthRequest != null) {
                    AuthEntryGaAuthActivity.wdoa(this, gaAuthRequest);
                } else {
                    finishWithCode(10003, null);
                }
                break;

            default:
                finishWithCode(10003, null);
                break;
        }

        finish();
    }

    @Override
    public void initViews() {
        closeButton = findViewById(R.id.iv_permission_close);
        startButton = findViewById(R.id.btn_start_lvdt);
        selectIcon = findViewById(R.id.iv_per_select);
        tipText = findViewById(R.id.tv_per_tip);
        tipLayout = findViewById(R.id.ll_per_tip);
        lvdtTipText = findViewById(R.id.tv_lvdt_tip);
        fragmentManager = getSupportFragmentManager();

        // Any type other than "lvdt" or "gaAuth" is treated as "auth", and authMode is then read
        // from that request's mode.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String type = extras.getString("type");
            privacyInfo = extras.getParcelable("privacy");
            if (type != null && !TextUtils.isEmpty(type)) {
                if (type.equals("lvdt")) {
                    lvdtRequest = extras.getParcelable("lvdtRequestContent");
                    requestType = "lvdt";
                } else if (type.equals("gaAuth")) {
                    gaAuthRequest = extras.getString("authRequestContent");
                    requestType = "gaAuth";
                    authMode = extras.getInt("authMode");
                } else {
                    authRequest = extras.getParcelable("authRequestContent");
                    requestType = "auth";
                    authMode = authRequest.getMode();
                }
            }
        }

        //check local privacy version, check if need statement
        needStatement = (LocalStore.getInstance().preferences.getBoolean("permissionStatement", true)
                || LocalStore.getInstance().preferences.getInt("permissionVersion", 0)
                < privacyInfo.getVersion());

    }


    /**
     * CLEAR_TASK with NEW_TASK starts this screen as the root of a fresh task and allows a
     * non-activity Context as the caller. The same holds for the other two launchers.
     */
    public static void launchAuth(Context context,
                                  AuthRequestContent authRequestContent,
                                  SdkPrivacyInfoResp privacyInfoResp) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("authRequestContent", authRequestContent);
        bundle.putString("type", "auth");
        bundle.putParcelable("privacy", privacyInfoResp);

        Intent intent = new Intent(context, AuthPermissionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void launchLvdt(Context context,
                                  LvdtRequestContent lvdtRequestContent,
                                  SdkPrivacyInfoResp privacyInfoResp) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("lvdtRequestContent", lvdtRequestContent);
        bundle.putString("type", "lvdt");
        bundle.putParcelable("privacy", privacyInfoResp);

        Intent intent = new Intent(context, AuthPermissionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The gaAuth request travels as a plain string, plus an explicit authMode, because no request
     * object carries a mode here.
     */
    public static void launchGaAuth(Context context,
                                    String authRequestContent,
                                    int authMode,
                                    SdkPrivacyInfoResp privacyInfoResp) {
        Bundle bundle = new Bundle();
        bundle.putString("authRequestContent", authRequestContent);
        bundle.putString("type", "gaAuth");
        bundle.putInt("authMode", authMode);
        bundle.putParcelable("privacy", privacyInfoResp);
        Intent intent = new Intent(context, AuthPermissionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Takes the token from the first request that is set, in the order auth, lvdt, gaAuth; the
     * gaAuth string itself serves as the token. A null message reports through deliverResult and
     * logResult, and any other message through deliverError and logError.
     */
    public final void finishWithCode(int code, String message) {
        String certToken = null;
        if (authRequest != null) {
            certToken = authRequest.getCertToken();
        } else if (lvdtRequest != null) {
            certToken = lvdtRequest.getCertToken();
        } else if (gaAuthRequest != null) {
            certToken = gaAuthRequest;
        }
        if (message == null) {
            AuthReporter.deliverResult(certToken, code);
            AuthReporter.logResult(certToken, code);
        } else {
            AuthReporter.deliverError(certToken, code, message);
            AuthReporter.logError(certToken, code, message);
        }
        finish();
    }
}
