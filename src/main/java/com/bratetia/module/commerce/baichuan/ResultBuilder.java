package com.bratetia.module.commerce.baichuan;

import aj.m1_2;

import cj.a1_2;

import java.util.Map;

public final class ResultBuilder {
    /**
     * This is the same payload shape the other callbacks build inline.
     */
    public static Map buildResult(int code, String msg) {
        return a1_2.j0(m1_2.a("data", a1_2.j0(m1_2.a("sdkCode", code), m1_2.a("sdkMsg", msg))));
    }
}
