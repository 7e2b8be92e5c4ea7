package com.bratetia.function.dialog;

import aj.Metadata;

import cj.CollectionsKt;

import com.bratetia.bridge.api.IJSFunction;
import com.bratetia.function.BaseJSFunctionRegister;

import java.util.List;

public final class DialogJSFunctionRegister extends BaseJSFunctionRegister {
    @Override
    public List<IJSFunction<?>> functionList() {
        return CollectionsKt.P(new HideLoadingFunction(), new HideToastFunction(), new ContactQuery(), new ShowImageModalFunction(), new ShowLoadingFunction(), new ShowModalFunction(), new ShowActionSheetFunction(), new ShowToastFunction());
    }
}
