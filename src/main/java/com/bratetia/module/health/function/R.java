package com.bratetia.module.health.function;

public final class R {
    private R() {
    }
}
