package com.bratetia.library.health;

import kotlin.Metadata;

import androidx.fragment.app.FragmentActivity;

import org.jetbrains.annotations.NotNull;

/**
 * 基类实现接口默认方法
 */
@Metadata(
   mv = {1, 7, 1},
   k = 1,
   xi = 48,
   d1 = {"\u0000\f\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\b&\u0018\u00002\u00020\u0001B\u0005¢\u0006\u0002\u0010\u0002¨\u0006\u0003"},
   d2 = {"Lcom/bratetia/library/health/BaseHealthData;", "Lcom/bratetia/library/health/IDGHealthData;", "()V", "health_release"}
)
public abstract class BaseHealthData implements IDGHealthData {
   @Override
   public void cancelHealthDataAuth(@NotNull FragmentActivity activity, @NotNull IHealthResultListener<Boolean> listener) {
      DefaultImpls.cancelHealthDataAuth(this, activity, listener);
   }

   @Override
   public void requestHealthDataAuth(@NotNull FragmentActivity activity, @NotNull IHealthResultListener<Boolean> listener) {
      DefaultImpls.requestHealthDataAuth(this, activity, listener);
   }
}
