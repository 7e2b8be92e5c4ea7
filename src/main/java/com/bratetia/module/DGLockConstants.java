/*
 * Holds the single shared key string "global_identifier" as a constant, reachable statically or
 * through the eagerly created INSTANCE singleton.
 */
package com.bratetia.module;


import org.jetbrains.annotations.NotNull;

public final class DGLockConstants {
   @NotNull
   public static final DGLockConstants INSTANCE;
   @NotNull
   public static final String GLOBAL_IDENTIFIER = "global_identifier";

   private DGLockConstants() {
   }

   @NotNull
   public final String getGLOBAL_IDENTIFIER() {
      return GLOBAL_IDENTIFIER;
   }

   static {
      INSTANCE = new DGLockConstants();
   }
}
