package com.bratetia.function.shrotcut;

public final class R {
    private R() {
    }

}
