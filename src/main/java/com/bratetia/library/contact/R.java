package com.bratetia.library.contact;

public final class R {
    private R() {
    }
}
