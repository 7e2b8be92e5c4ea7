/*
 * Declares only the binding id _all, with value 0.
 */
package com.bratetia.module.push;

public class BR {
  public static final int _all = 0;
}
