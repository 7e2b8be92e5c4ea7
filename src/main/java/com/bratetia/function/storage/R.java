package com.bratetia.function.storage;

public final class R {
    private R() {
    }
}
