/*
 * Holds one row of share-panel buttons as an ordered list; addRowData appends an item and returns
 * the row for chaining, and getAll returns that same list.
 */
package com.bratetia.library.share.core.model.row;

import com.bratetia.library.share.core.model.item.BaseShareItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe  - 例如：微信好友+朋友圈:一行，还有单独的其它:一行，还有自定义其它:一行
 */
public abstract class BaseShareRow {
    /**
     * 行标题
     */
    public String title;
    protected List<BaseShareItem> items = new ArrayList<>();

    /**
     * 添加一个按钮数据
     */
    public BaseShareRow addRowData(BaseShareItem baseShareItem) {
        //新实例化
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(baseShareItem);
        return this;
    }

    /**
     * 返回同一组的所有按钮数据
     */
    public List<BaseShareItem> getAll() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }
}
