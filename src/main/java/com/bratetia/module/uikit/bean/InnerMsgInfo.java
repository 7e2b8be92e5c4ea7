/*
 * Carries the data for one in-app message card and works out what the card shows. Titles prefer
 * the dialog-specific fields, and a relative cover gets a prefix. The display time turns seconds
 * into milliseconds, with a default. getTag is the only method that changes state, by caching its
 * result.
 */
package com.bratetia.module.uikit.bean;

import android.text.TextUtils;

import java.util.UUID;

public class InnerMsgInfo {
    /**
     * Milliseconds; getShowDuration returns this when duration is null.
     */
    private static final long DEF_DURATION = 5000L;
    /**
     * 消息ID
     */
    private String letterId;
    /**
     * 卡片标题
     */
    private String title;
    /**
     * 卡片副标题
     */
    private String subtitle;
    /**
     * 卡片背景
     */
    private String dialogCover;
    /**
     * 卡片样式
     */
    private String dialogStyle;
    /**
     * 卡片标题
     */
    private String dialogTitle;
    /**
     * 卡片副标题
     */
    private String dialogSubtitle;

    /**
     * 公告级别
     */
    private int emergencyLevel;
    /**
     * 卡片触发后打开的页面url
     */
    private String appPageUrl;

    private Integer duration;

    private String tag;

    public String getAppPageUrl() {
        return appPageUrl;
    }

    public String getDialogCover() {
        return dialogCover;
    }

    public String getDialogStyle() {
        return dialogStyle;
    }

    public String getDialogSubtitle() {
        return dialogSubtitle;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public int getEmergencyLevel() {
        return emergencyLevel;
    }

    public String getLetterId() {
        return letterId;
    }

    /**
     * Values starting with "http" are returned as-is. Anything else is treated as relative and
     * gets defUrlPrefix prepended. A null cover gives "".
     */
    public String getShowCover(String defUrlPrefix) {
        if (dialogCover == null) {
            return "";
        }
        // The match is case-sensitive, so a cover starting with "HTTP" is treated as relative.
        if (dialogCover.startsWith("http")) { // 此处写 https 一样的
            return dialogCover;
        }
        // Plain concatenation with no separator added; a null prefix puts the text "null" in front
        // of the cover.
        return defUrlPrefix + dialogCover;
    }

    public long getShowDuration() {
        // The multiplication is done in long, because 1000L is a long, so large values do not
        // overflow int. A duration of 3 gives 3000.
        return duration == null
                ? DEF_DURATION
                : duration * 1000L;
    }

    public String getShowSubTitle() {
        // A non-empty dialogSubtitle wins. Otherwise subtitle is returned, with null turned into
        // "". getShowTitle applies the same rule to the title fields.
        return TextUtils.isEmpty(dialogSubtitle) ? subtitle == null ? "" : subtitle : dialogSubtitle;
    }

    public String getShowTitle() {
        return TextUtils.isEmpty(dialogTitle) ? title == null ? "" : title : dialogTitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTag() {
        // Once set, the tag is never recomputed, so a later setLetterId does not change it. A
        // random UUID picked for an empty letterId stays the same across calls.
        if (tag != null) {
            return tag;
        }
        if (TextUtils.isEmpty(letterId)) {
            tag = UUID.randomUUID().toString();
        } else {
            tag = letterId;
        }
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public void setAppPageUrl(String appPageUrl) {
        this.appPageUrl = appPageUrl;
    }

    public void setDialogCover(String dialogCover) {
        this.dialogCover = dialogCover;
    }

    public void setDialogStyle(String dialogStyle) {
        this.dialogStyle = dialogStyle;
    }

    public void setDialogSubtitle(String dialogSubtitle) {
        this.dialogSubtitle = dialogSubtitle;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    public void setEmergencyLevel(int emergencyLevel) {
        this.emergencyLevel = emergencyLevel;
    }

    public void setLetterId(String letterId) {
        this.letterId = letterId;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
