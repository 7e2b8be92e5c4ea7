package com.bratetia.module.share.function;

final public class R {
    private R() {}
}
