package com.bratetia.function.system;

public final class R {

  private R() {}
}
