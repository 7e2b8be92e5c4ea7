/*
 * Shows each item of one BaseShareRow as an icon with a label and reports taps by the item's tag
 * name. getItemCount reads the row's current list, so a null row gives an empty list.
 * onBindViewHolder passes the item at each position to ViewHolder.setData, which loads the icon,
 * sets the text and installs the click listener.
 */
package com.bratetia.library.share.core.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetia.library.share.R;
import com.bratetia.library.share.core.model.item.BaseShareItem;
import com.bratetia.library.share.core.model.row.BaseShareRow;
import com.bratetia.library.uikit.DGUIKit;
import com.bratetia.library.uikit.image.ImageLoaderOptions;

import java.io.File;

public class ShareRecyclerAdapter extends RecyclerView.Adapter<ShareRecyclerAdapter.ViewHolder> {
    private final BaseShareRow mBaseShareRow;//每行数据
    private final OnPanelItemListener onPanelItemListener;


    /**
     * 分享面板-行数据
     */
    public ShareRecyclerAdapter(BaseShareRow baseShareRow, OnPanelItemListener onPanelItemListener) {
        this.mBaseShareRow = baseShareRow;
        this.onPanelItemListener = onPanelItemListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (getItemCount() >= position) {
            holder.setData(mBaseShareRow.getAll().get(position));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //填充布局
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.share_layout_item_menu, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return mBaseShareRow == null ? 0 : mBaseShareRow.getAll().size();
    }

    /**
     * 分享按钮单行
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * 分享按钮
         */
        private ImageView ivIcon;
        private TextView tvName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
        }

        /**
         * 设置数据
         */
        public void setData(final BaseShareItem baseShareItem) {
            if (baseShareItem != null) {
                String shareIconPath = baseShareItem.getIcon();
                if (!TextUtils.isEmpty(shareIconPath)) {
                    // Anything that is not an http URL, an existing file path or already a data
                    // URI is treated as raw base64 PNG text, so abc becomes
                    // data:image/png;base64,abc, while an existing file path is kept unchanged.
                    if (!shareIconPath.startsWith("http") && !new File(shareIconPath).exists() && !shareIconPath.startsWith("data")) {
                        shareIconPath = "data:image/png;base64," + shareIconPath;
                    }
                    // Clears a resource background left by an earlier bind of this recycled
                    // holder.
                    ivIcon.setBackground(null);
                    DGUIKit.getInstance().getImageEngine().loadImage(ivIcon.getContext(),
                            shareIconPath, new ImageLoaderOptions.Builder()
                                    .fitCenter().build()).into(ivIcon);
                } else {
                    // Without a path the icon comes from the item's resource as background, and
                    // the image drawable is cleared so an image loaded in a previous bind does not
                    // cover it.
                    ivIcon.setImageDrawable(null);
                    ivIcon.setBackgroundResource(baseShareItem.getImageRes());
                }
                tvName.setText(baseShareItem.getText() == null ? "" : baseShareItem.getText());
            }
            // The listener is reset on every bind, so a recycled holder reports the tag of the
            // item it shows now; as an inner class, it reads the adapter's listener.
            itemView.setOnClickListener(v -> {
                if (onPanelItemListener != null && baseShareItem != null) {
                    onPanelItemListener.onShareClick(baseShareItem.getTagName());
                }
            });
        }
    }
}
