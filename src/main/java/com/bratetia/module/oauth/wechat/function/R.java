package com.bratetia.module.oauth.wechat.function;

public final class R {
  private R() {
  }
}
