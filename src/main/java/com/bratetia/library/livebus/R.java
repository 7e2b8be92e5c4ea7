package com.bratetia.library.livebus;

public final class R {
    private R() {
    }
}
