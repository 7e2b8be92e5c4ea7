package com.bratetia.function.eventbus;

/**
 * <br> ClassName:   R
 */
public final class R {
  private R() {
  }
}
