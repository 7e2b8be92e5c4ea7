/*
 * Maps each message label's numeric business tag to the drawables, colors and string used to draw
 * it. fromTag looks up a constant by tag. The getters return resource ids, and the tag itself has
 * no getter.
 */
package com.bratetia.module.uikit.bean;

import com.haoxinmaoming.elife.R;

/**
 * @功能描述 站内信标签样式枚举
 */
public enum InnerMsgLabelEnum {

    SPECIAL_MENTION(5, R.drawable.uikit_icon_label_specia_mention,
            R.drawable.uikit_bg_label_specia_mention, R.color.uikit_label_special_mention,  2,
            R.string.uikit_label_special_mention, R.color.uikit_label_text),

    EXPRESS(4, R.drawable.uikit_icon_label_express,
            R.drawable.uikit_bg_label_express, R.color.uikit_label_express,  2,
            R.string.uikit_label_express, R.color.uikit_label_text),

    URGENT(3, R.drawable.uikit_icon_label_urgent,
            R.drawable.uikit_bg_label_urgent, R.color.uikit_label_urgent,  2,
            R.string.uikit_label_urgent, R.color.uikit_label_text);

    /**
     * fromTag matches against this value; the constants use 5, 4 and 3, so each tag identifies
     * exactly one label.
     */
    private final int tag; // 标签ID，业务的标识
    private final int icon; //icon的drawable资源
    private final int bgRes; // 背景的drawable资源
    private final int bgColor; // 背景的颜色资源
    /**
     * All three labels currently use 2 dp.
     */
    private final int bgRadius; // 背景的圆弧值 单位dp
    private final int title; // 标题资源
    private final int titleColor; // 标题颜色

    InnerMsgLabelEnum(int tag, int icon, int bgRes, int bgColor, int bgRadius, int title, int titleColor) {
        this.tag = tag;
        this.icon = icon;
        this.bgRes = bgRes;
        this.bgColor = bgColor;
        this.bgRadius = bgRadius;
        this.title = title;
        this.titleColor = titleColor;

    }

    /**
     * Scans values() in order, and an unknown tag gives null, so callers must check the result.
     * Example: fromTag(4) returns EXPRESS, and fromTag(1) returns null.
     */
    public static InnerMsgLabelEnum fromTag(int tag) {
        for (InnerMsgLabelEnum itle : InnerMsgLabelEnum.values()) {
            if (itle.tag == tag) {
                return itle;
            }
        }
        return null;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getBgRadius() {
        return bgRadius;
    }

    public int getBgRes() {
        return bgRes;
    }

    public int getIcon() {
        return icon;
    }

    public int getTitle() {
        return title;
    }

    public int getTitleColor() {
        return titleColor;
    }
}
