/*
 * Abstract menu entry with a label, a drawable resource, a tag string and an optional icon string;
 * subclasses supply the first three through the abstract getters.
 */
package com.bratetia.library.share.core.model.item;

import androidx.annotation.DrawableRes;

public abstract class BaseShareItem {

    protected String mText;
    protected int mImageRes;
    protected String mIcon;
    protected String mTagName;

    /**
     * Caches the overridden getters while subclass fields are not yet initialized; the icon
     * constructor leaves these three fields unset.
     */
    public BaseShareItem() {
        mText = getText();
        mImageRes = getImageRes();
        mTagName = getTagName();
    }

    public BaseShareItem(String icon) {
        mIcon = icon;
    }

    public abstract String getText();

    public abstract String getTagName();

    @DrawableRes
    public abstract int getImageRes();

    public String getIcon() {
        return mIcon;
    }
}
