package com.bratetia.bridge.core;

public final class R {

    private R() {
    }
}
