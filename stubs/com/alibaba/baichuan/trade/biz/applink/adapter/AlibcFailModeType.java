// Stand-in for the Alibaba Baichuan trade SDK (not served by any registry): what a failed native open falls back to.
package com.alibaba.baichuan.trade.biz.applink.adapter;

public enum AlibcFailModeType {
    AlibcNativeFailModeJumpH5, AlibcNativeFailModeJumpDOWNLOAD, AlibcNativeFailModeJumpBROWER, AlibcNativeFailModeNONE
}
