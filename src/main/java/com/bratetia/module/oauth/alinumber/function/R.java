package com.bratetia.module.oauth.alinumber.function;

public final class R {

    private R() {
    }
}
