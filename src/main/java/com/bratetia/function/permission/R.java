package com.bratetia.function.permission;

public final class R {

    private R() {
        // Empty
    }

}
