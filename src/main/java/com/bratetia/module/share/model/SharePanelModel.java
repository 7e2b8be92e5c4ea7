/*
 * Holds the two rows the share panel displays, one of share targets and one of custom actions.
 * Setters return this so calls can be chained. The no-argument constructor leaves both rows null,
 * and SharePanelLayout hides a null row.
 */
package com.bratetia.module.share.model;

import com.bratetia.module.share.model.row.BaseShareRow;

public class SharePanelModel {
    private BaseShareRow customRow;
    private BaseShareRow shareRow;

    public SharePanelModel() {
    }

    /**
     * Arguments come share row first, then custom row, the reverse of the field order.
     */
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
