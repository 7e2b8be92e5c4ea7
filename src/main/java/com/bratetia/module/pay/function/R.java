package com.bratetia.module.pay.function;

public final class R {
  private R() {
  }
}
