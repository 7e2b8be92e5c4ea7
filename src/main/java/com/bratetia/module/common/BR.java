package com.bratetia.module.common;

/**
 * <pre>
 *  @desc   : 本地资源类
 * </pre>
 */
public class BR {
  /**
   * Id 0 is the only entry here. DataBinderMapperImpl maps it back to the name "_all".
   */
  public static final int _all = 0;
}
