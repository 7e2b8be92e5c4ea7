/*
 * Menu entry whose label, icon and tag come from its arguments, with no drawable resource (0).
 */
package com.bratetia.library.share.core.model.item;

public class SimpleShareItem extends BaseShareItem {

    /**
     * The implicit super() reads the getters while these fields are still null; the assignments
     * here then set the real values.
     */
    public SimpleShareItem(String text, String icon, String tag) {
        mText = text;
        mIcon = icon;
        mTagName = tag;
    }

    @Override
    public String getText() {
        return mText;
    }

    @Override
    public String getTagName() {
        return mTagName;
    }

    @Override
    public int getImageRes() {
        return 0;
    }


}
