package com.bratetia.library.pay;

public final class R {

    private R() {
    }
}
