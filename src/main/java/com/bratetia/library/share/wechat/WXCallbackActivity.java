/*
 * Abstract activity that WeChat opens to deliver replies. The intent from onCreate or onNewIntent
 * goes to DGWeChatManager.handleIntent with this activity as the handler, and the resulting onReq
 * or onResp is forwarded to the manager. The activity finishes after forwarding, and also when
 * handleIntent throws. Exceptions are logged, not rethrown.
 */
package com.bratetia.library.share.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bratetia.library.share.core.utils.ShareLog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public abstract class WXCallbackActivity extends Activity implements IWXAPIEventHandler {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Keeps getIntent in step with the newest reply.
        setIntent(intent);
        handleIntent(intent);
    }


    public void handleIntent(Intent intent) {
        try {
            DGWeChatManager.getInstance()
                    .handleIntent(intent, this);
        } catch (Exception e) {
            ShareLog.error(e);
            finish();
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {

        try {
            DGWeChatManager.getInstance().onResp(baseResp);
        } catch (Exception e) {
            ShareLog.error(e);
        }
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {

        try {
            DGWeChatManager.getInstance().onReq(baseReq);
        } catch (Exception e) {
            ShareLog.error(e);
        }
        finish();

    }

}
