/*
 * Share item built at runtime from a title, icon string and tag, which it stores in inherited
 * fields and returns; getImageRes gives 0, not a drawable id.
 */
package com.bratetia.module.share.model.item;

public class SimpleShareItem extends BaseShareItem {

    public SimpleShareItem(String title, String icon,  String tagName) {
        this.mText = title;
        this.mIcon = icon;
        this.mTagName = tagName;
    }

    @Override
    public String getTagName() {
        return mTagName;
    }

    @Override
    public String getText() {
        return mText;
    }

    @Override
    public int getImageRes() {
        return 0;
    }

}
