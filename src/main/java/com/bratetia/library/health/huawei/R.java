package com.bratetia.library.health.huawei;

public final class R {
    private R() {
    }
}
