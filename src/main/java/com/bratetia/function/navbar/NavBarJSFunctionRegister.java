/*
 * Supplies the bridge with all thirteen navigation bar functions as one list from functionList,
 * creating a new instance of each function on every call.
 */
package com.bratetia.function.navbar;

import kotlin.collections.CollectionsKt;

import com.bratetia.bridge.api.IJSFunction;
import com.bratetia.function.BaseJSFunctionRegister;

import java.util.List;

/**
 * <pre>
 *     desc   : 支持 DGBridge 通信的导航栏方法监听者，用于监听 JS 方法调用
 * </pre>
 **/
public final class NavBarJSFunctionRegister extends BaseJSFunctionRegister {

    @Override
    public List<IJSFunction<?>> functionList() {
        // Kotlin's mutableListOf returns a mutable list, so callers may add to it; the deprecated
        // SetNavigationBarColorFunction is still registered here.
        return CollectionsKt.mutableListOf(
            new NavBarDesignSizeFunction(),
            new SetNavbarAttributesFunction(),
            new SetNavBarLeftItemsFunction(),
            new SetNavBarRightItemsFunction(),
            new NavBarLeftItemClickFunction(),
            new NavBarRightItemClickFunction(),
            new SetNavBarBackgroundFunction(),
            new SetNavBarVisibilityFunction(),
            new SetNavBarTintFunction(),
            new SetNavBarMenuFunction(),
            new SetNavigationBarColorFunction(),
            new SetNavigationBarTitleFunction(),
            new SetOptionMenuFunction());
    }
}
