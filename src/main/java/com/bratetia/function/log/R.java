package com.bratetia.function.log;

/**
 * Resource 常量类
 */
public final class R {

    private R() {}
}
