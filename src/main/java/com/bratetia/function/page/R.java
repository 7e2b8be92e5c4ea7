package com.bratetia.function.page;

public final class R {
    private R() {
    }
}
