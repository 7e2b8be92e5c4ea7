package com.bratetia.module.commerce.baichuan.function;

/**
 * <pre>
 *  @desc   : 本地资源类
 * </pre>
 */
public final class R {
    private R() {
    }
}
