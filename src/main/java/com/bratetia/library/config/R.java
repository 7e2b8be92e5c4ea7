package com.bratetia.library.config;

public final class R {
    private R() {
    }
}
