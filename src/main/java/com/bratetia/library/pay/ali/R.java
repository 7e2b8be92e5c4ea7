package com.bratetia.library.pay.ali;

public final class R {

    private R() {
    }
}
