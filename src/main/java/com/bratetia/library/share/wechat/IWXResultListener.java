/*
 * Base callback for WeChat replies. Its default handlers empty DGWeChatManager's listener slot
 * after each reply, so overriding handlers should call super to keep that reset.
 */
package com.bratetia.library.share.wechat;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class IWXResultListener implements IWXAPIEventHandler {

    @Override
    public void onResp(BaseResp resp) {
        DGWeChatManager.getInstance().resetResultListener();
    }

    @Override
    public void onReq(BaseReq req) {
        DGWeChatManager.getInstance().resetResultListener();
    }
}
