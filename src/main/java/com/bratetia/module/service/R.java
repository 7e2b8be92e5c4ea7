package com.bratetia.module.service;

public final class R {
  private R() {
  }
}
