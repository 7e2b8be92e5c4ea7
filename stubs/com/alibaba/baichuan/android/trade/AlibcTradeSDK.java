// Stand-in for the Alibaba Baichuan trade SDK (not served by any registry): init and the taoke settings, kept here.
package com.alibaba.baichuan.android.trade;

import android.app.Application;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

public class AlibcTradeSDK {
    public enum InitStrategy { INIT }

    static boolean syncForTaoke;
    static String isvCode;
    static String channelType;
    static String channelName;
    static AlibcTaokeParams taokeParams;

    /**
     * Always calls onSuccess at once and ignores the app and the strategy, whereas the Baichuan
     * SDK does its own setup and can answer with onFailure.
     */
    public static void init(Application app, AlibcTradeInitCallback callback, InitStrategy strategy) {
        callback.onSuccess();
    }

    public static void setSyncForTaoke(boolean sync) {
        syncForTaoke = sync;
    }

    public static void setISVCode(String code) {
        isvCode = code;
    }

    public static void setChannel(String type, String name) {
        channelType = type;
        channelName = name;
    }

    public static void setTaokeParams(AlibcTaokeParams params) {
        taokeParams = params;
    }
}
