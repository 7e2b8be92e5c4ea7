/*
 * Registers the dialog bridge functions: every call to functionList returns a fresh mutable list
 * holding one new instance each of the seven loading, toast, modal, image-modal and action-sheet
 * functions.
 */
package com.bratetia.function.dialog;

import kotlin.collections.CollectionsKt;

import com.bratetia.bridge.api.IJSFunction;
import com.bratetia.function.BaseJSFunctionRegister;

import java.util.List;

public final class DialogJSFunctionRegister extends BaseJSFunctionRegister {
    @Override
    public List<IJSFunction<?>> functionList() {
        return CollectionsKt.mutableListOf(new HideLoadingFunction(), new HideToastFunction(), new ShowImageModalFunction(), new ShowLoadingFunction(), new ShowModalFunction(), new ShowActionSheetFunction(), new ShowToastFunction());
    }
}
