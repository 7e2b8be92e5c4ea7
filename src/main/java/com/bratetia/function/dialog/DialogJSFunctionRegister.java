package com.bratetia.function.dialog;

import aj.Metadata;

import cj.CollectionsKt;

import com.bratetia.bridge.api.IJSFunction;
import com.bratetia.function.BaseJSFunctionRegister;

import java.util.List;

@Metadata(d1 = {"\u0000\u0016\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010!\n\u0002\u0018\u0002\n\u0000\u0018\u00002\u00020\u0001B\u0005¢\u0006\u0002\u0010\u0002J\u0012\u0010\u0003\u001a\f\u0012\b\u0012\u0006\u0012\u0002\b\u00030\u00050\u0004H\u0016¨\u0006\u0006"}, d2 = {"Lcom/bratetia/function/dialog/DialogJSFunctionRegister;", "Lcom/bratetia/function/BaseJSFunctionRegister;", "()V", "functionList", "", "Lcom/bratetia/bridge/api/IJSFunction;", "function-dialog_release"}, k = 1, mv = {1, 7, 1}, xi = 48)
public final class DialogJSFunctionRegister extends BaseJSFunctionRegister {
    @Override
    public List<IJSFunction<?>> functionList() {
        return CollectionsKt.P(new HideLoadingFunction(), new HideToastFunction(), new ContactQuery(), new ShowImageModalFunction(), new ShowLoadingFunction(), new ShowModalFunction(), new ShowActionSheetFunction(), new ShowToastFunction());
    }
}
