/*
 * Sink for tagged log messages, optionally with an exception.
 */
package com.bratetia.library.biometric.system;

public interface Printer {

  void log(String tag, String msg);

  void log(String tag, String msg, Exception e);
}
