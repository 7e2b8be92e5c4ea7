package com.bratetia.module.media.function;

public final class R {
  private R() {
  }
}
