package com.bratetia.library.health;

public final class R {
    private R() {
    }
}
