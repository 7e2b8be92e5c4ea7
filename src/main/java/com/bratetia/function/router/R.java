package com.bratetia.function.router;

public final class R {

    private R() {
        // Empty
    }

}
