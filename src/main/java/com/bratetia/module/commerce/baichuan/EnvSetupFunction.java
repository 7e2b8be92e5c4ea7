/*
 * Applies environment settings sent from JavaScript to the trade SDK's global configuration, then
 * reports success. Each setting is optional: a null field leaves that SDK setting untouched, so a
 * call changes only what it carries. Taoke parameters are copied field by field into a fresh SDK
 * params object. Any exception, including one from a null parameter object, ends in a single
 * inner-error failure, and success is reported only after every setter has run.
 */
package com.bratetia.module.commerce.baichuan;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.IJSFunctionCallback;
import com.bratetia.bridge.api.JSFunctionBase;
import com.bratetia.function.DGBridgeCode;
import com.bratetia.module.commerce.baichuan.bean.BaichuanEnvironment;
import com.bratetia.module.commerce.baichuan.bean.TaokeParams;

import java.util.Map;

public final class EnvSetupFunction extends JSFunctionBase<BaichuanEnvironment> {
    @Override
    public final String funcName() {
        return "baichuanEnvSetup";
    }

    @Override
    public final void run(IBridgeSource source, BaichuanEnvironment baichuanEnvironment, IJSFunctionCallback callback) {
        try {
            // The base run comes first and sits inside the try, so anything it throws goes through
            // the same failure path.
            super.run(source, baichuanEnvironment, callback);
            Boolean syncForTaoke = baichuanEnvironment.getSyncForTaoke();
            if (syncForTaoke != null) {
                AlibcTradeSDK.setSyncForTaoke(syncForTaoke.booleanValue());
            }
            String isvCode = baichuanEnvironment.getIsvCode();
            if (isvCode != null) {
                AlibcTradeSDK.setISVCode(isvCode);
            }
            // the channel is set when either the name or the type is non-empty
            String channelName = baichuanEnvironment.getChannelName();
            if (!(channelName != null && channelName.length() > 0)) {
                String channelType = baichuanEnvironment.getChannelType();
                if (channelType != null && channelType.length() > 0) {
                    AlibcTradeSDK.setChannel(baichuanEnvironment.getChannelType(), baichuanEnvironment.getChannelName());
                }
            } else {
                AlibcTradeSDK.setChannel(baichuanEnvironment.getChannelType(), baichuanEnvironment.getChannelName());
            }
            TaokeParams taokeParams = baichuanEnvironment.getTaokeParams();
            if (taokeParams != null) {
                // The params object is built with empty strings that are then overwritten, so
                // every copied field replaces the constructor value, even when the copied value is
                // null.
                AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
                alibcTaokeParams.pid = taokeParams.getPid();
                alibcTaokeParams.unionId = taokeParams.getUnionId();
                alibcTaokeParams.subPid = taokeParams.getSubPid();
                alibcTaokeParams.adzoneid = taokeParams.getAdzoneId();
                Map<String, String> extraParams = taokeParams.getExtraParams();
                // Extra params are set only when present; otherwise the new object keeps whatever
                // it already holds.
                if (extraParams != null) {
                    alibcTaokeParams.setExtraParams(extraParams);
                }
                AlibcTradeSDK.setTaokeParams(alibcTaokeParams);
            }
            callback.onSuccess();
        } catch (Exception e) {
            // The reply uses the bridge's inner-error code and passes the caught exception along
            // with the fixed message.
            callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "\u8bbe\u7f6e\u53c2\u6570\u5931\u8d25", e);
        }
    }
}
