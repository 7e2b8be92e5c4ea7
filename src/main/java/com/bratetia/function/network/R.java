package com.bratetia.function.network;

public final class R {
    private R() {
    }
}
