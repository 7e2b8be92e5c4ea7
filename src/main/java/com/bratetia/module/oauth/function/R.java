package com.bratetia.module.oauth.function;

public final class R {
  private R() {
  }
}
