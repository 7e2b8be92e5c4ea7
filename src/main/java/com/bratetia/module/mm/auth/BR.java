/*
 * Binding id table for this module; only _all, with id 0, exists.
 */
package com.bratetia.module.mm.auth;

public class BR {
  public static final int _all = 0;
}
