/*
 * Builds the share panel view from a SharePanelModel. It inflates the menu layout and puts the
 * share row and the custom row in two horizontal lists. Each list has its own ShareItemAdapter,
 * and both adapters report taps to the same listener. A row that is null or empty hides its list
 * and the divider line.
 */
package com.bratetia.module.share.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.module.share.OnPanelItemListener;
import app.base.module.share.adapter.ShareItemAdapter;

import com.bratetia.module.share.model.SharePanelModel;
import com.haoxinmaoming.elife.R;

/**
 * @功能描述 分享面板
 */
public class SharePanelLayout extends FrameLayout {

    /**
     * Only the model constructor assigns these; the three framework constructors leave all three
     * views null.
     */
    public RecyclerView platformList;
    public RecyclerView actionList;
    public View actionLine;

    public SharePanelLayout(Context context) {
        super(context);
    }

    public SharePanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SharePanelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * model must be non-null, because its rows are read without a check.
     */
    public SharePanelLayout(final Context context, SharePanelModel model, OnPanelItemListener listener) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.share_layout_menu,this,true);
        platformList = findViewById(R.id.rv_share_platform);
        platformList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Passing null turns off item change animations for this list.
        platformList.setItemAnimator(null);

        actionList = findViewById(R.id.rv_share_action);
        actionList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        actionList.setItemAnimator(null);

        actionLine = findViewById(R.id.v_action_line);
        // The line is shown first so that either emptiness check below can hide it, and it stays
        // visible only when both rows have items. Example: an empty custom row and a share row
        // with two items leave the line and the action list gone and the platform list visible.
        actionLine.setVisibility(View.VISIBLE);
        platformList.setAdapter(new ShareItemAdapter(model.getShareRow(), listener));
        actionList.setAdapter(new ShareItemAdapter(model.getCustomRow(), listener));

        if (model.getCustomRow() == null || model.getCustomRow().getAll().isEmpty()) {
            actionLine.setVisibility(View.GONE);
            actionList.setVisibility(View.GONE);
        } else {
            actionList.setVisibility(View.VISIBLE);
        }

        if (model.getShareRow() == null || model.getShareRow().getAll().isEmpty()) {
            actionLine.setVisibility(View.GONE);
            platformList.setVisibility(View.GONE);
        } else {
            platformList.setVisibility(View.VISIBLE);
        }
    }
}
