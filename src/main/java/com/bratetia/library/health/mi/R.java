package com.bratetia.library.health.mi;

public final class R {
    private R() {
    }
}
