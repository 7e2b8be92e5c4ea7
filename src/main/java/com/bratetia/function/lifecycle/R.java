package com.bratetia.function.lifecycle;

/**
 * <br> ClassName:   R
 */
public final class R {
  private R() {
  }
}
