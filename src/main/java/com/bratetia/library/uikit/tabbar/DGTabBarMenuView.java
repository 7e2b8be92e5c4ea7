package com.bratetia.library.uikit.tabbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bratetia.library.uikit.DGUIKit;
import com.bratetia.library.uikit.R;
import com.bratetia.library.uikit.image.AbsImageLoaderTarget;
import com.bratetia.library.uikit.image.DGLottieView;
import com.bratetia.library.uikit.image.ImageLoaderOptions;
import com.bratetia.library.uikit.utils.DGResource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar: item views live in menuContainer, while the background and the top line are
 * separate views behind and above them. The item data list is the source of truth and is saved and
 * restored with the view state.
 */
public class DGTabBarMenuView extends RelativeLayout implements IDGTabMenuView {
    private static final String keyOriginal = "key_parcelable_original";
    private static final String keyPosition = "key_parcelable_position";
    private static final String keyMenuDataList = "key_parcelable_menu_data_list";
    /**
     * -1 means there is nothing to restore; it is set from saved state and cleared by setMenuData.
     */
    private int restoredCurItem = -1; // 可恢复的 current item
    private OnMenuItemClickListener onMenuItemClickListener;
    /**
     * Lower bound for setMenuHeight.
     */
    private final int defaultMenuHeight = (int) getResources().getDimension(R.dimen.dg_ui_tab_bar_menu_height);
    private final LinearLayout menuContainer;
    private final DGLottieView topLineView;
    private final DGLottieView menuBackgroundView;
    private int selectedPosition;
    private ArrayList<DGTabBarMenuItemData> menuItemDataList;
    /**
     * One listener is shared by every item view.
     */
    private final OnClickListener itemClickListener = v -> dispatchItemClick(v);

    // ---------------------------------- 构造函数 ------------------------------------- //

    public DGTabBarMenuView(Context context) {
        this(context, null);
    }

    public DGTabBarMenuView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DGTabBarMenuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DGTabBarMenuView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(R.layout.dg_ui_tabbar_view, this, true);
        menuContainer = findViewById(R.id.ll_menu_view);
        topLineView = findViewById(R.id.lottie_top_line);
        menuBackgroundView = findViewById(R.id.lottie_menu_bg);
        selectedPosition = 0;
        menuItemDataList = new ArrayList<>();
        applyAttributes(attrs);
    }

    // ---------------------------------- 功能方法 ------------------------------------- //
    private void applyAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.DGTabBarMenuView);

        // 读取属性
        int menuBackgroundColor = ta.getColor(R.styleable.DGTabBarMenuView_dgMenuBackgroundColor, Color.WHITE);
        // Default is 50 dp; at density 2.0 that is 100 px.
        int menuHeight = ta.getDimensionPixelSize(R.styleable.DGTabBarMenuView_dgMenuHeight, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));
        int topLineColor = ta.getColor(R.styleable.DGTabBarMenuView_dgTopLineBackgroundColor, Color.TRANSPARENT);
        int topLineVisibility = ta.getInt(R.styleable.DGTabBarMenuView_dgTopLineVisibility, VISIBLE);
        // Defaults to WRAP_CONTENT (negative), which applyTopLine treats as needing its 0.5 dp
        // default.
        int topLineHeight = ta.getDimensionPixelSize(R.styleable.DGTabBarMenuView_dgTopLineHeight, LayoutParams.WRAP_CONTENT);
        ta.recycle();

        // 应用属性
        menuBackgroundView.setBackgroundColor(menuBackgroundColor);
        menuContainer.getLayoutParams().height = menuHeight;
        topLineView.setBackgroundColor(topLineColor);
        topLineView.setVisibility(topLineVisibility);
        topLineView.getLayoutParams().height = topLineHeight;
    }

    // dispatch menu item click
    private void dispatchItemClick(View v) {
        if (onMenuItemClickListener != null) {
            // The cast holds because only item views get itemClickListener.
            onMenuItemClickListener.onMenuClick((DGTabBarMenuItemView) v);
        }
    }

    // 渲染菜单背景
    private void applyMenuBackground(DGTabBarMenuBuilder menuBuilder) {
        // height
        if (menuBuilder.getMenuViewHeight() > 0) {
            menuContainer.getLayoutParams().height = menuBuilder.getMenuViewHeight();
        }

        // bg
        menuBackgroundView.setBackgroundColor(menuBuilder.getMenuViewBackgroundColor());
        // The color is applied first so that a drawable or image replaces it. In those branches
        // the color is cleared to transparent so it does not show behind the image.
        if (menuBuilder.getMenuViewBackgroundDrawable() != null) {
            menuBackgroundView.setBackgroundColor(Color.TRANSPARENT);
            menuBackgroundView.setBackgroundDrawable(menuBuilder.getMenuViewBackgroundDrawable());
        } else if (!TextUtils.isEmpty(menuBuilder.getMenuViewBackgroundImage())) {
            menuBackgroundView.setBackgroundColor(Color.TRANSPARENT);
            DGUIKit.getInstance().getImageEngine().loadImage(menuBackgroundView.getContext(), menuBuilder.getMenuViewBackgroundImage()).into(menuBackgroundView);
        }
    }

    // 切换 selected, 刷新菜单
    private void updateCheckedState() {
        if (menuItemDataList == null) {
            return;
        }
        final int count = menuItemDataList.size();
        // A size mismatch, as after a restore that replaced the list, means the views are stale,
        // so they are rebuilt instead of patched.
        if (count != menuContainer.getChildCount()) {
            populateMenuItems();
            return;
        }

        final int oldSelectedPosition = selectedPosition;
        // If several items are checked, the last one wins.
        for (int i = 0; i < count; i++) {
            if (menuItemDataList.get(i).isChecked()) {
                selectedPosition = i;
            }
        }

        if (oldSelectedPosition == selectedPosition) {
            // After a restore the list holds new item objects: only views still showing the old
            // ones are re-initialized.
            for (int i = 0; i < count; i++) {
                DGTabBarMenuItemView itemView = (DGTabBarMenuItemView) menuContainer.getChildAt(i);
                if (itemView.getItemData() != menuItemDataList.get(i)) {
                    itemView.initialize(menuItemDataList.get(i));
                }
            }
            return;
        }

        // Unchecks the previous item so only one stays checked; oldSelectedPosition is below count
        // because count matched the child count.
        menuItemDataList.get(oldSelectedPosition).setChecked(false);

        // Only the two items whose state changed are re-initialized.
        for (int i = 0; i < count; i++) {
            if (i == oldSelectedPosition || i == selectedPosition) {
                ((DGTabBarMenuItemView) menuContainer.getChildAt(i)).initialize(menuItemDataList.get(i));
            }
        }
    }

    private void applyTopLine(DGTabBarMenuBuilder menuBuilder) {
        // top line
        topLineView.getLayoutParams().height = menuBuilder.getTopLineHeight();
        topLineView.setBackgroundColor(menuBuilder.getTopLineColor());

        if (menuBuilder.getTopLineDrawable() != null) {
            topLineView.setVisibility(VISIBLE);
            topLineView.setBackgroundDrawable(menuBuilder.getTopLineDrawable());
        } else if (!TextUtils.isEmpty(menuBuilder.getTopLineImage())) {
            topLineView.setVisibility(VISIBLE);
            // The first load only downloads the bitmap to learn its size; the line is then resized
            // to the bar width at the image's aspect ratio. For example, a 750x2 image on a 1080
            // px bar gives 2*1080/750 = 2 px, since integer division drops the fraction.
            ImageLoaderOptions.Builder imageConfigBuilder = new ImageLoaderOptions.Builder().asBitmap().fitXy().downloadOnly();
            DGUIKit.getInstance().getImageEngine().loadImage(topLineView.getContext(), menuBuilder.getTopLineImage(), imageConfigBuilder.build()).into(topLineView, new AbsImageLoaderTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource) {
                    int bw = resource.getWidth();
                    int bh = resource.getHeight();

                    if (bw <= 0 || bh <= 0) {
                        return;
                    }

                    int menuViewWidth = DGTabBarMenuView.this.getWidth();
                    // Width is 0 before layout; the previous line size is then kept and the image
                    // is still reloaded.
                    if (menuViewWidth > 0) {
                        topLineView.getLayoutParams().width = menuViewWidth;
                        topLineView.getLayoutParams().height = bh * menuViewWidth / bw;
                    }

                    // Posting lets the new layout params take effect before the fitXy load draws
                    // into the view.
                    topLineView.post(() -> reloadTopLineImage(menuBuilder));
                }

                private void reloadTopLineImage(DGTabBarMenuBuilder menuBuilder) {
                    ImageLoaderOptions.Builder imageConfigBuilder = new ImageLoaderOptions.Builder().fitXy();
                    DGUIKit.getInstance().getImageEngine().loadImage(topLineView.getContext(), menuBuilder.getTopLineImage(), imageConfigBuilder.build()).into(topLineView);
                }
            });
        } else if (menuBuilder.getTopLineColor() == Color.TRANSPARENT) {
            topLineView.setVisibility(GONE);
        } else {
            // 提供默认高度
            if (topLineView.getLayoutParams().height < 0) {
                topLineView.setVisibility(VISIBLE);
                topLineView.getLayoutParams().height = (int) DGResource.dip2pxFloat(getContext(), 0.5f);
            }
        }
    }

    /**
     * Rebuilds every item view from the data list; item heights are fixed here from the container
     * height at this moment.
     */
    private void populateMenuItems() {
        menuContainer.removeAllViews();

        int count = menuItemDataList.size();
        if (count == 0) {
            selectedPosition = 0;
            return;
        }

        // Clamps a stale selection to the new size: selection 4 with 3 items becomes 2.
        selectedPosition = Math.min(count - 1, selectedPosition);
        menuItemDataList.get(selectedPosition).setChecked(true);
        int menuContainerHeight = menuContainer.getLayoutParams().height;
        LinearLayout.LayoutParams params;

        for (int i = 0; i < count; i++) {
            final DGTabBarMenuItemData menuItemData = menuItemDataList.get(i);
            final DGTabBarMenuItemView menuItemView = new DGTabBarMenuItemView(getContext());
            menuItemView.initialize(menuItemData);
            menuItemView.setOnClickListener(itemClickListener);
            float topLineOffset = menuItemData.getTopLineOffset();
            // Float.MIN_VALUE marks an unset offset; being positive, it falls to the else branch
            // and leaves the item unchanged. A non-positive offset makes the item taller by its
            // size (height 150, offset -20 gives 170) with content pinned to the top. A positive
            // offset keeps the height and pushes content down by that many pixels of top padding.
            if (topLineOffset != Float.MIN_VALUE && topLineOffset <= 0) {
                // The fractional part of the offset is truncated.
                params = new LinearLayout.LayoutParams(0, (int) (menuContainerHeight - topLineOffset), 1);
                menuItemView.getLlMenuItemView().setGravity(Gravity.TOP);
            } else {
                params = new LinearLayout.LayoutParams(0, menuContainerHeight, 1);
                if (topLineOffset != Float.MIN_VALUE) {
                    menuItemView.getLlMenuItemView().setGravity(Gravity.TOP);
                    menuItemView.setPadding(menuItemView.getPaddingStart(), (int) topLineOffset, menuItemView.getPaddingEnd(), menuItemView.getPaddingBottom());
                }
            }
            menuContainer.addView(menuItemView, params);
        }
    }

    // ---------------------------------- interface 实现 ------------------------------------ //
    @Override
    public void initialize(DGTabBarMenuBuilder menuBuilder) {
        // Data is applied first, then the top line, then the background.
        setMenuData(menuBuilder.getTempMenuItemList());
        applyTopLine(menuBuilder);
        applyMenuBackground(menuBuilder);
    }

    public interface OnMenuItemClickListener {
        void onMenuClick(DGTabBarMenuItemView menuItemView);
    }

    // ---------------------------------- 对外方法 ------------------------------------- //

    /**
     * Gets {@link DGTabBarMenuItemData} item data at the specified <tt>index</tt>
     *
     * @param index The position of the view to return
     * @return {@link DGTabBarMenuItemData}
     */
    public DGTabBarMenuItemData getItemData(int index) {
        // Out-of-range index returns null rather than throwing.
        return (index >= 0 && menuItemDataList.size() > index) ? menuItemDataList.get(index) : null;
    }

    /**
     * Gets {@link DGTabBarMenuItemView} view at the specified <tt>index</tt>
     *
     * @param index The position of the view to return
     * @return {@link DGTabBarMenuItemView}
     */
    public DGTabBarMenuItemView getItemView(int index) {
        return menuContainer.getChildCount() > index && index >= 0 ? (DGTabBarMenuItemView) menuContainer.getChildAt(index) : null;
    }

    /**
     * Gets {@link DGTabBarMenuItemView} view at the specified <tt>tag</tt>
     *
     * @param tag The tag of the view to return
     * @return {@link DGTabBarMenuItemView}
     */
    public DGTabBarMenuItemView getItemView(String tag) {
        int childCount = menuContainer.getChildCount();
        DGTabBarMenuItemView menuItem;
        for (int index = 0; index < childCount; index++) {
            menuItem = (DGTabBarMenuItemView) menuContainer.getChildAt(index);
            if (menuItem != null && menuItem.getItemData() != null && TextUtils.equals(menuItem.getItemData().getTag(), tag)) {
                return menuItem;
            }
        }
        return null;
    }

    /**
     * Gets menu height
     *
     * @return menu height
     */
    public int getMenuHeight() {
        return menuContainer.getLayoutParams().height;
    }

    /**
     * Gets restored <tt>current item</tt> from saved data
     *
     * @return restored current item
     */
    public int getRestoredCurItem() {
        return restoredCurItem;
    }

    /**
     * Get selected position of menu item
     *
     * @return selected position
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * hide all tip(dot or textTip) of menu
     */
    public void hideTip() {
        int childCount = menuContainer.getChildCount();
        DGTabBarMenuItemView menuItem;
        for (int index = 0; index < childCount; index++) {
            menuItem = getItemView(index);
            if (menuItem != null && menuItem.getItemData() != null) {
                menuItem.hideTip();
            }
        }
    }

    /**
     * Gets the index of child
     *
     * @param child The view which index to find
     * @return The index of child view, -1 if not found
     */
    @Override
    public int indexOfChild(View child) {
        return menuContainer.indexOfChild(child);
    }

    /**
     * Get the index of menu item by <tt>tag</tt> name
     *
     * @param tag The view's tag
     * @return The index of child view, -1 if not found
     */
    public int indexOfTag(String tag) {
        int childCount = menuContainer.getChildCount();
        DGTabBarMenuItemView menuItem;
        for (int index = 0; index < childCount; index++) {
            menuItem = getItemView(index);
            if (menuItem != null && menuItem.getItemData() != null && TextUtils.equals(menuItem.getItemData().getTag(), tag)) {
                return index;
            }
        }
        return -1;
    }

    // ---------------------------------- 重写父类方法 ----------------------------- //

    // restore instance
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Restore sets the list and the selection but builds no views; updateCheckedState rebuilds
        // them when the child count no longer matches.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable(keyOriginal));
            int position = bundle.getInt(keyPosition, -1);
            restoredCurItem = position;
            // A missing or negative saved position keeps the current selection.
            if (position >= 0) {
                selectedPosition = position;
            }

            ArrayList<DGTabBarMenuItemData> dataList = bundle.getParcelableArrayList(keyMenuDataList);
            if (dataList != null) {
                menuItemDataList = dataList;
            }
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    // save instance
    @Nullable
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        Bundle bundle = new Bundle();
        bundle.putParcelable(keyOriginal, superState);
        bundle.putInt(keyPosition, selectedPosition);
        // Item data must be Parcelable to go into the bundle.
        bundle.putParcelableArrayList(keyMenuDataList, menuItemDataList);
        return bundle;
    }

    // ---------------------------------- 对外方法 ------------------------------------- //

    @Override
    public void setBackground(Drawable background) {
        // Backgrounds go to the background view; only one set during base construction, before
        // that view exists, stays on the root layout.
        if (menuBackgroundView == null) {
            super.setBackground(background);
            return;
        }
        menuBackgroundView.setBackground(background);
    }

    @Override
    public void setBackgroundColor(int bgColor) {
        menuBackgroundView.setBackgroundColor(bgColor);
    }

    /**
     * Sets menu item selected state
     *
     * @param position check position
     * @param checked  checked state
     */
    public void setChecked(int position, boolean checked) {
        // Out-of-range positions, including -1 from an unknown child, are ignored.
        if (position >= menuItemDataList.size() || position < 0) {
            return;
        }
        // The old item is unchecked here so updateCheckedState finds the new one as the only
        // checked item.
        if (checked && selectedPosition != position) {
            menuItemDataList.get(selectedPosition).setChecked(false);
        }
        menuItemDataList.get(position).setChecked(checked);
        updateCheckedState();
    }

    /**
     * Sets menu item selected state
     *
     * @param child The menu view to be selected
     */
    public void setChecked(View child) {
        setChecked(child, true);
    }

    /**
     * Sets menu item selected state
     *
     * @param child   The menu view to be selected
     * @param checked checked state
     */
    public void setChecked(View child, boolean checked) {
        setChecked(indexOfChild(child), checked);
    }

    /**
     * Sets child selected state by <tt>tag</tt>
     *
     * @param tag     The menu view's tag
     * @param checked checked state
     */
    public void setChecked(String tag, boolean checked) {
        int childCount = menuContainer.getChildCount();
        DGTabBarMenuItemView menuItem;
        for (int index = 0; index < childCount; index++) {
            menuItem = getItemView(index);
            if (menuItem != null && menuItem.getItemData() != null && TextUtils.equals(menuItem.getItemData().getTag(), tag)) {
                setChecked(index, checked);
                break;
            }
        }
    }

    /**
     * Sets item tip message
     *
     * @param position The position of item
     * @param text     text of tip
     * @param isDot    is tip dot
     */
    public void setItemTip(int position, String text, final boolean isDot) {
        DGTabBarMenuItemView menuItem = getItemView(position);
        DGTabBarMenuItemData itemData = getItemData(position);

        // An unknown position, including -1 from indexOfTag, changes nothing.
        if (menuItem != null) {
            menuItem.setTextTipText(text);
            menuItem.setDotTipVisibility(isDot);

            itemData.setShowTipDot(isDot);
            itemData.setTipText(text);
            itemData.setShowTipText(!TextUtils.isEmpty(text));
        }
    }

    /**
     * Sets item tip message
     *
     * @param tag   The item data's tag
     * @param text  text of tip
     * @param isDot is tip dot
     */
    public void setItemTip(String tag, String text, boolean isDot) {
        // An unknown tag gives -1 and so does nothing.
        setItemTip(indexOfTag(tag), text, isDot);
    }

    /**
     * Sets menu background animation image
     *
     * @param animation animation image url
     */
    public void setMenuBackgroundAnimation(String animation) {
        DGUIKit.getInstance().getImageEngine().loadLottie(menuBackgroundView, animation);
    }

    /**
     * Sets the color of menu background
     *
     * @param color background color
     */
    public void setMenuBackgroundColor(int color) {
        menuBackgroundView.setBackgroundColor(color);
    }

    /**
     * Sets the image of menu background
     *
     * @param image background image url
     */
    public void setMenuBackgroundImage(String image) {
        DGUIKit.getInstance().getImageEngine().loadImage(menuBackgroundView.getContext(), image).into(menuBackgroundView);
    }

    /**
     * Set the listener for menu item clicks.
     *
     * @param listener The listener for all view clicks.
     */
    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    /**
     * Sets the data of menu.
     *
     * @param data The data of menu
     */
    public void setMenuData(List<DGTabBarMenuItemData> data) {
        setMenuData(data, true);
    }

    /**
     * Sets the data of menu.
     *
     * @param data      The data of menu
     * @param forceInit init(or reset) or not
     */
    public void setMenuData(List<DGTabBarMenuItemData> data, boolean forceInit) {
        // Selection and the restored item reset when the item count changes or forceInit is set;
        // null data with forceInit false keeps them, and the empty list then resets the selection
        // in populateMenuItems.
        if ((data != null && menuItemDataList.size() != data.size()) || forceInit) {
            selectedPosition = 0;
            restoredCurItem = -1;
        }

        // Elements are copied into this view's own list; the caller's list object is not kept.
        menuItemDataList.clear();
        if (data != null && !data.isEmpty()) {
            menuItemDataList.addAll(data);
        }
        populateMenuItems();
    }

    /**
     * Sets menu height
     *
     * @param menuHeight in pixel
     */
    public void setMenuHeight(int menuHeight) {
        // Never below the default dimension, so 0 or negative requests give the default. Existing
        // item views keep the height they were built with.
        int height = Math.max(defaultMenuHeight, menuHeight);
        menuContainer.getLayoutParams().height = height;
    }

    /**
     * Gets the size of menu
     *
     * @return size of menu items
     */
    public int size() {
        // Returns 0 when the list is null.
        return menuItemDataList != null ? menuItemDataList.size() : 0;
    }
}
