package com.bratetia.function.core;

public final class R {
    private R() {
    }
}
