/*
 * Lists the data-binding variable ids for the launcher module; the only id is the catch-all _all,
 * with value 0.
 */
package com.bratetia.module.launcher;

public class BR {
  public static final int _all = 0;
}
