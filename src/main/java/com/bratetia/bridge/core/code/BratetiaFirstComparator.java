/*
 * Comparator that sorts registers whose provider is "bratetia" ahead of all others.
 */
package com.bratetia.bridge.core.code;

import android.text.TextUtils;

import com.bratetia.bridge.api.IJSFunctionRegister;

import java.util.Comparator;

/**
 * Orders registers from the "bratetia" provider first.
 */
public class BratetiaFirstComparator implements Comparator<IJSFunctionRegister> {

    @Override
    public int compare(IJSFunctionRegister o1, IJSFunctionRegister o2) {
        int o1BratetiaFirst = (o1 != null && TextUtils.equals(o1.provider(), "bratetia")) ? 1 : 0;
        int o2BratetiaFirst = (o2 != null && TextUtils.equals(o2.provider(), "bratetia")) ? 1 : 0;
        // Null counts as non-bratetia; e.g. bratetia versus other gives 0 - 1 = -1, and two of
        // equal rank give 0.
        return o2BratetiaFirst - o1BratetiaFirst;
    }
}
