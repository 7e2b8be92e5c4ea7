/*
 * Contract for writing an object into a Bundle and creating one back from it. Either step may
 * throw.
 */
package com.bratetia.library.livebus.ipc.core;

import android.os.Bundle;

/**
 * 实现创建创建和打包接口
 * 把数据打入bundle
 */
public interface Processor {
    Object createFromBundle(Bundle bundle) throws Exception;

    boolean writeToBundle(Bundle bundle, Object obj) throws Exception;
}
