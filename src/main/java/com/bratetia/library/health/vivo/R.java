package com.bratetia.library.health.vivo;

public final class R {
    private R() {
    }
}
