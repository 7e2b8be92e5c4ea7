package com.bratetia.module.oauth.wechat;

public final class R {
  private R() {
  }
}
