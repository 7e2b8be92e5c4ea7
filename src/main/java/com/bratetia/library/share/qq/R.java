package com.bratetia.library.share.qq;

public final class R {
    private R() { }
}
