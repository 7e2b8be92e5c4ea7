package com.bratetia.module.pay.function;

import kotlin.Metadata;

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

@Metadata(d1 = {"\0\u001e\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\u0018\0 \b2\u00020\u0001:\u0001\bB\u0005\u00a2\u0006\u0002\u0010\u0002J\u0012\u0010\u0003\u001a\f\u0012\b\u0012\u0006\u0012\u0002\b\u00030\u00050\u0004H\u0016J\b\u0010\u0006\u001a\u00020\u0007H\u0016\u00a8\u0006\t"}, d2 = {"Lcom/bratetia/module/pay/function/PayFunctionRegister;", "Lcom/bratetia/bridge/api/IJSFunctionRegister;", "()V", "functionList", "", "Lcom/bratetia/bridge/api/IJSFunction;", "provider", "", "Companion", "pay-function_release"}, k = 1, mv = {1, 7, 1}, xi = 48)
public final class PayFunctionRegister implements IJSFunctionRegister {
  @NotNull
  public static final String PROVIDER = "bratetia";

  @NotNull
  public static final Companion Companion = new Companion();

  @Metadata(d1 = {"\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0005"}, d2 = {"Lcom/bratetia/module/pay/function/PayFunctionRegister$Companion;", "", "()V", "PROVIDER", "", "pay-function_release"}, k = 1, mv = {1, 7, 1}, xi = 48)
  public static final class Companion {
    private Companion() {}
  }

  @Override
  @NotNull
  public List<IJSFunction<?>> functionList() {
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
    return "bratetia";
  }

  @Override
  public IConverter.Factory converterFactory() {
    return IJSFunctionRegister.super.converterFactory();
  }
}
