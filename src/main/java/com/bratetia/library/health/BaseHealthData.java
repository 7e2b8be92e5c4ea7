/*
 * Abstract base for health data sources that answers the interface's two authorization calls by
 * forwarding each one, with this object, to the matching DefaultImpls method.
 */
package com.bratetia.library.health;


import androidx.fragment.app.FragmentActivity;

import org.jetbrains.annotations.NotNull;

/**
 * 基类实现接口默认方法
 */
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
