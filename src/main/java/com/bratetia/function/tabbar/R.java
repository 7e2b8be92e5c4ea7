package com.bratetia.function.tabbar;

public final class R {
    private R() {
    }
}
