/*
 * Plain holder that pairs a share row with a custom row for the share panel; either row may be
 * null. The setters return this, so a panel can be built in one chain.
 */
package com.bratetia.library.share.core.model;

import com.bratetia.library.share.core.model.row.BaseShareRow;

/**
 * 分享面板行
 */
public class SharePanelModel {

    private BaseShareRow shareRow;

    private BaseShareRow customRow;

    public SharePanelModel() {

    }

    public SharePanelModel(BaseShareRow shareRow, BaseShareRow customRow) {
        this.shareRow = shareRow;
        this.customRow = customRow;
    }

    public BaseShareRow getCustomRow() {
        return customRow;
    }

    public BaseShareRow getShareRow() {
        return shareRow;
    }

    public SharePanelModel setCustomRow(BaseShareRow customRow) {
        this.customRow = customRow;
        return this;
    }

    public SharePanelModel setShareRow(BaseShareRow shareRow) {
        this.shareRow = shareRow;
        return this;
    }

}
