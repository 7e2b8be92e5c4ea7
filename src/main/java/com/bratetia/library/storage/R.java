package com.bratetia.library.storage;

public final class R {
    private R() {
    }
}
