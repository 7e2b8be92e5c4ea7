/*
 * Data-binding mapper for this module that declares no binding layouts of its own: the tag flags
 * and the tag-to-layout map are both empty, so getLayoutId gives 0 and both getDataBinder
 * overloads return null after a tag check. It lists the base-adapters mapper as its one dependency
 * and resolves binding ids to names through a single-entry table that only knows BR._all.
 */
package com.bratetia.module.common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Layouts whose root view must carry a tag; created empty, so get() yields 0 for every id and
     * neither tag check ever throws.
     */
    private static final SparseIntArray layoutTagFlags;

    static {
        layoutTagFlags = new SparseIntArray(0);
    }


    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> dependencies= new ArrayList<>(1);
        // Returned so the base-adapters mapper is consulted alongside this one.
        dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return dependencies;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
                                         int layoutId) {
        if (layoutTagFlags.get(layoutId) > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmp = LayoutIds.layoutIdMap.get(tag);
        return tmp == null ? 0 : tmp;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
                                         int layoutId) {
        // A null or empty array returns null before views[0] is read.
        if (views == null || views.length == 0) {
            return null;
        }
        if (layoutTagFlags.get(layoutId) > 0) {
            if (views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Ids missing from the table return null from the SparseArray; only 0 maps to "_all".
        return BrIdNames.brIdStrings.get(localId);
    }


    public static class BrIdNames {
        static final SparseArray<String> brIdStrings;

        static {
            brIdStrings = new SparseArray<>(1);
            brIdStrings.put(BR._all, "_all");
        }
    }

    public static class LayoutIds {
        static final HashMap<String, Integer> layoutIdMap;

        static {
            HashMap<String, Integer> tmpMap = new HashMap<>(0);
            layoutIdMap = tmpMap;
        }
    }

}
