/*
 * Concrete row that can adopt a caller's list as its items; getAll still falls back to a new empty
 * list when that list is null.
 */
package com.bratetia.library.share.core.model.row;

import com.bratetia.library.share.core.model.item.BaseShareItem;

import java.util.List;

/**
 * Describe - 简单的配置在一列上的按钮组-例如：微信好友+朋友圈:一行，还有单独的其它:一行，还有自定义其它:一行
 */
public class SimpleShareRow extends BaseShareRow {
    public SimpleShareRow(){}
    public SimpleShareRow(List<BaseShareItem> list){
        items = list;
    }
    @Override
    public List<BaseShareItem> getAll() {
        return super.getAll();
    }
}
