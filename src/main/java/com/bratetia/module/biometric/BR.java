/*
 * Holds the single binding variable id, _all, with value 0.
 */
package com.bratetia.module.biometric;

public class BR {
  public static final int _all = 0;
}
