package com.bratetia.module.oauth.zallero;

public final class R {
  private R() {
  }
}
