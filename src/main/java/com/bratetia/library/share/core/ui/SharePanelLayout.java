/*
 * Builds the share panel body: a horizontal list of share platforms and a horizontal list of
 * custom actions, separated by a divider line. The three-argument constructor inflates the layout,
 * configures both RecyclerViews and then binds a SharePanelModel. Binding gives each list its own
 * ShareRecyclerAdapter, and both adapters forward taps to the same listener. Only that constructor
 * inflates and binds; the other constructors call the FrameLayout super constructors alone and
 * leave the list and divider fields null.
 */
package com.bratetia.library.share.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetia.library.share.R;
import com.bratetia.library.share.core.model.SharePanelModel;

public class SharePanelLayout extends FrameLayout {
    public SharePanelLayout(Context context, SharePanelModel panelModel, OnPanelItemListener onPanelItemListener) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.share_layout_menu, this, true);
        mRvPlatform = findViewById(R.id.rv_share_platform);
        mRvPlatform.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // A null animator turns off item change animations for this list.
        mRvPlatform.setItemAnimator(null);
        mRvAction = findViewById(R.id.rv_share_action);
        mRvAction.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRvAction.setItemAnimator(null);
        vActionLine = findViewById(R.id.v_action_line);
        bindData(panelModel, onPanelItemListener);
    }

    public SharePanelLayout(@NonNull Context context) {
        super(context);
    }

    public SharePanelLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SharePanelLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private RecyclerView mRvPlatform;
    private RecyclerView mRvAction;
    private View vActionLine;

    /**
     * 设置数据
     */
    private void bindData(SharePanelModel shareViewModel, OnPanelItemListener onPanelItemListener) {
        // The divider starts visible and either check below can hide it, so it shows only when
        // both rows have items; for example, two platform items and an empty custom row hide both
        // the action list and the divider.
        vActionLine.setVisibility(VISIBLE);

        //分享区域数据
        mRvPlatform.setAdapter(new ShareRecyclerAdapter(shareViewModel.getShareRow(), onPanelItemListener));
        //功能区域数据
        mRvAction.setAdapter(new ShareRecyclerAdapter(shareViewModel.getCustomRow(), onPanelItemListener));
        //是否显示行列表
        if (shareViewModel.getCustomRow() == null || shareViewModel.getCustomRow().getAll().isEmpty()) {
            vActionLine.setVisibility(GONE);
            mRvAction.setVisibility(GONE);
        } else {
            mRvAction.setVisibility(VISIBLE);
        }
        if (shareViewModel.getShareRow() == null || shareViewModel.getShareRow().getAll().isEmpty()) {
            vActionLine.setVisibility(GONE);
            mRvPlatform.setVisibility(GONE);
        } else {
            mRvPlatform.setVisibility(VISIBLE);
        }
    }
}
