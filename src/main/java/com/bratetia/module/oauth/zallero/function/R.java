package com.bratetia.module.oauth.zallero.function;

public final class R {
  private R() {
  }
}
