package com.bratetia.library.location;

public final class R {
    private R() {
    }
}
