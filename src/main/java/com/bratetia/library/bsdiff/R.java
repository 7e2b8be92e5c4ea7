package com.bratetia.library.bsdiff;

public final class R {
    private R() {
    }
}
