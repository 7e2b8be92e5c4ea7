/*
 * Shows the final authentication result and reports the outcome once the user leaves. start()
 * packs the token, result string, code, message and mode into extras, and validateArguments copies
 * back only the keys that are present. Each onStart builds an AuthResultPage, fills in the result
 * body and failure reason, and switches to it. Back press, the back button and the page button all
 * lead to reportResult, which delivers the outcome and finishes.
 */
package cn.obdavio.sdk.zallero.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.obdavio.sdk.zallero.base.BasePage;
import cn.obdavio.sdk.zallero.base.BasePageActivity;
import cn.obdavio.sdk.zallero.page.AuthResultPage;

import api.AuthReporter;

public class AuthResultActivity extends BasePageActivity {

    public String certToken;
    public String resStr;
    public int retCode;
    public String retMsg;
    public int mode;

    @Override
    public void initViews() {
        super.initViews();
        // The activity's own back button still works and leads to onExit.
        titleBar.setVisibility(View.GONE); // 隐藏特有标题栏
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onExit(AuthResultActivity.this);
            }
        };
        backButton.setOnClickListener(listener);
    }

    public static void start(Context context, String certToken, String resStr, int retCode, String retMsg, int mode) {
        // A null context makes this a no-op.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AuthResultActivity.class);
        Bundle extras = new Bundle();
        extras.putString("authResultCertToken", certToken);
        extras.putString("authResultResStr", resStr);
        extras.putInt("authResultRetCode", retCode);
        extras.putString("authResultRetMsg", retMsg);
        extras.putInt("authResultMode", mode);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    @Override
    public boolean validateArguments(Bundle extras) {
        if (extras.containsKey("authResultCertToken")) {
            certToken = extras.getString("authResultCertToken");
        }
        if (extras.containsKey("authResultResStr")) {
            resStr = extras.getString("authResultResStr");
        }
        if (extras.containsKey("authResultRetCode")) {
            retCode = extras.getInt("authResultRetCode", 10003);
        }
        if (extras.containsKey("authResultRetMsg")) {
            retMsg = extras.getString("authResultRetMsg");
        }
        if (extras.containsKey("authResultMode")) {
            mode = extras.getInt("authResultMode");
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();

        AuthResultPage resultPage = new AuthResultPage(this);

        // Modes 16, 144, 160, 192 and 64 take the 64-style result body, and 18, 146, 162, 194 and
        // 66 take the 66-style one; any other mode shows the page without a result body.
        switch (mode) {
            case 16:
            case 144:
            case 160:
            case 192:
            case 64: // 认证结果页面处理
                resultPage.setAuth64Result(resStr);
                break;

            case 18:
            case 146:
            case 162:
            case 194:
            case 66:
                resultPage.setAuth66Result(resStr);
                break;

        }

        // Any nonzero code counts as failure and shows retMsg as the reason.
        if (retCode != 0) {
            resultPage.setAuthFailReason(retMsg);
        }

        resultPage.setBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onExit(AuthResultActivity.this);
            }
        });

        switchPage(resultPage, false);
    }

    @Override
    public void onBackPressed() {
        reportResult();
    }

    /**
     * Success is reported as 10000, not as the stored 0, while failure passes the original code
     * and message on; each case is both delivered and logged before finishing.
     */
    public final void reportResult() {
        if (retCode == 0) {
            AuthReporter.deliverResult(certToken, 10000);
            AuthReporter.logResult(certToken, 10000);
        } else {
            AuthReporter.deliverError(certToken, retCode, retMsg);
            AuthReporter.logError(certToken, retCode, retMsg);
        }
        finish();
    }

    @Override
    public void onPageReady(BasePage basePage) {
    }

    /**
     * 退出认证环境
     */
    public static void onExit(AuthResultActivity targetWindow) {
        // Runs reportResult on the given activity, which is how the click listeners report the
        // result and close it.
        targetWindow.reportResult();
    }
}
