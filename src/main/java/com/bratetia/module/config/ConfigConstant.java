package com.bratetia.module.config;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(
        d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0003",
        d2 = {"Lcom/bratetia/module/config/ConfigConstant;", "", "()V", "config_release"},
        k = 1,
        mv = {1, 8, 0},
        xi = 48
)
public final class ConfigConstant {
   @NotNull
   public static final ConfigConstant INSTANCE = new ConfigConstant();

   private ConfigConstant() {
   }
}
