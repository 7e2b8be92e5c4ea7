/*
 * Registers the payment bridge functions under the provider name "bratetia". functionList builds a
 * list of seven function objects, provider reports the name, and converterFactory keeps the
 * interface's default factory.
 */
package com.bratetia.module.pay.function;


import com.bratetia.bridge.api.IConverter;
import com.bratetia.bridge.api.IJSFunction;
import com.bratetia.bridge.api.IJSFunctionRegister;
import com.bratetia.module.pay.function.ali.AliPayFunction;
import com.bratetia.module.pay.function.ali.AliPreEntrustFunction;
import com.bratetia.module.pay.function.unify.UnifyPayFunction;
import com.bratetia.module.pay.function.union.UnionPayFunction;
import com.bratetia.module.pay.function.wxpay.WxOpenBusinessViewFunction;
import com.bratetia.module.pay.function.wxpay.WxPayFunction;
import com.bratetia.module.pay.function.wxpay.WxPreEntrustFunction;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class PayFunctionRegister implements IJSFunctionRegister {
  @NotNull
  public static final String PROVIDER = "bratetia";

  @NotNull
  public static final Companion Companion = new Companion();

    public static final class Companion {
    private Companion() {}
  }

  @Override
  @NotNull
  public List<IJSFunction<?>> functionList() {
    // A new list with new function objects is built on every call, so a caller may change the
    // returned list without affecting later calls.
    List<IJSFunction<?>> list = new ArrayList<>();
    list.add(new UnionPayFunction());
    list.add(new AliPayFunction());
    list.add(new WxPayFunction());
    list.add(new UnifyPayFunction());
    list.add(new WxPreEntrustFunction());
    list.add(new AliPreEntrustFunction());
    list.add(new WxOpenBusinessViewFunction());
    return list;
  }

  @Override
  @NotNull
  public String provider() {
    // Returns the same text as PROVIDER, so changing one without the other makes them disagree.
    return "bratetia";
  }

  @Override
  public IConverter.Factory converterFactory() {
    return IJSFunctionRegister.super.converterFactory();
  }
}
