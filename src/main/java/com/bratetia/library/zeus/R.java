package com.bratetia.library.zeus;

public final class R {

    private R() {
        // do nothing
    }

}
