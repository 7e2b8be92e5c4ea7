package com.bratetia.function.navbar;

/**
 * Resource 常量类
 */
public final class R {

    private R() {}
}
