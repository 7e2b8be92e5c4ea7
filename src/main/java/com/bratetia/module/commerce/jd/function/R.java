package com.bratetia.module.commerce.jd.function;

/**
 * <pre>
 *  @desc   : 本地资源类
 * </pre>
 */
public final class R {
    private R() {
    }
}
