/*
 * Holds one shared instance; the private constructor blocks any other.
 */
package com.bratetia.module.config;


import org.jetbrains.annotations.NotNull;

public final class ConfigConstant {
   @NotNull
   public static final ConfigConstant INSTANCE = new ConfigConstant();

   private ConfigConstant() {
   }
}
