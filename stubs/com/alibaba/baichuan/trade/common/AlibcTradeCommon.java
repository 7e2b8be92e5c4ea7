// Stand-in for the Alibaba Baichuan trade SDK (not served by any registry): the SDK's debug switch.
package com.alibaba.baichuan.trade.common;

public class AlibcTradeCommon {
    public static boolean isDebug;

    public static void turnOnDebug() {
        isDebug = true;
    }

    public static void turnOffDebug() {
        isDebug = false;
    }
}
