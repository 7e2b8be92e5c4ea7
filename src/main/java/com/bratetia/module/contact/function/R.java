package com.bratetia.module.contact.function;

public final class R {

    private R() { }
}
