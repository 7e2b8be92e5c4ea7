/*
 * Shows one tab bar item from a DGTabBarMenuItemData: an icon in a DGLottieView, a title, a tip
 * dot and a tip text badge, all inflated from dg_ui_tabbar_item_view. initialize stores the data,
 * copies size, spacing, text and tip settings into the children, and ends with setChecked.
 * setChecked reads menuItemData, so initialize or a restored state must come first. setChecked
 * either drives a Lottie animation or loads a static icon through the DGUIKit image engine, then
 * colors the title. Instance state is a Bundle holding the superclass state and the item data.
 */
package com.bratetia.library.uikit.tabbar;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetia.library.uikit.DGUIKit;
import com.bratetia.library.uikit.R;
import com.bratetia.library.uikit.image.DGLottieView;

public class DGTabBarMenuItemView extends FrameLayout implements IDGTabMenuView.ItemView {
    private static final String KEY_PARCELABLE_ORIGINAL = "key_parcelable_original";

    private final LinearLayout menuItemLayout;
    private final DGLottieView lottieIcon;
    private final TextView titleView;
    private final View tipDotView;
    private final TextView tipTextView;

    private DGTabBarMenuItemData menuItemData;

    public DGTabBarMenuItemView(@NonNull Context context) {
        this(context, null);
    }

    public DGTabBarMenuItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DGTabBarMenuItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DGTabBarMenuItemView(@NonNull Context context, @Nullable AttributeSet attrs,
                                int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Inflating with attachToRoot true adds the layout's children to this FrameLayout, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.dg_ui_tabbar_item_view, this, true);
        menuItemLayout = findViewById(R.id.ll_menu_item_view);
        lottieIcon = findViewById(R.id.lottie_view_icon);
        titleView = findViewById(R.id.tv_title);
        tipTextView = findViewById(R.id.tv_red_tip);
        tipDotView = findViewById(R.id.v_red_point);
    }

    @Override
    public DGTabBarMenuItemData getItemData() {
        return menuItemData;
    }

    @Override
    public void initialize(DGTabBarMenuItemData itemData) {
        this.menuItemData = itemData;

        // The cast relies on the icon's parent in the layout being a LinearLayout. Width and
        // height override the layout only when positive and are truncated to int, so 24.7 becomes
        // 24, while the default of 0 keeps the layout size.
        LinearLayout.LayoutParams iconLayoutParams = ((LinearLayout.LayoutParams) lottieIcon.getLayoutParams());
        if (menuItemData.getIconWidth() > 0) {
            iconLayoutParams.width = (int) menuItemData.getIconWidth();
        }
        if (menuItemData.getIconHeight() > 0) {
            iconLayoutParams.height = (int) menuItemData.getIconHeight();
        }
        lottieIcon.setLayoutParams(iconLayoutParams);

        // Negative spacing, including the Integer.MIN_VALUE default, leaves the title's layout
        // margin as it is.
        if (menuItemData.getTitleSpacing() >= 0f) {
            LinearLayout.LayoutParams titleLayoutParams = ((LinearLayout.LayoutParams) titleView.getLayoutParams());
            titleLayoutParams.topMargin = (int) menuItemData.getTitleSpacing();
            titleView.setLayoutParams(titleLayoutParams);
        }

        titleView.setText(itemData.getTitle());
        titleView.setTextSize(itemData.getTitleTextSize());
        titleView.setVisibility(TextUtils.isEmpty(itemData.getTitle()) ? GONE : VISIBLE);

        tipDotView.setVisibility(itemData.isShowTipDot() ? VISIBLE : GONE);
        // A zero color keeps the layout's background, and only a GradientDrawable background is
        // recolored.
        if (itemData.getTipDotColor() != 0 && tipDotView.getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) tipDotView.getBackground()).setColor(itemData.getTipDotColor());
        }
        tipTextView.setVisibility(itemData.isShowTipText() ? VISIBLE : GONE);
        if (itemData.getTipTextBGColor() != 0 && tipTextView.getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) tipTextView.getBackground()).setColor(itemData.getTipTextBGColor());
        }
        if (itemData.getTipTextColor() != 0) {
            tipTextView.setTextColor(itemData.getTipTextColor());
        }
        tipTextView.setText(itemData.getTipText());

        setChecked(itemData.isChecked());
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Expects the Bundle built by onSaveInstanceState. The superclass gets back its own
        // wrapped state, and menuItemData is replaced only when the key is present.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable(KEY_PARCELABLE_ORIGINAL));
            if (bundle.containsKey("mMenuItemData")) {
                menuItemData = bundle.getParcelable("mMenuItemData");
            }
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Nullable
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_PARCELABLE_ORIGINAL, superState);
        bundle.putParcelable("mMenuItemData", menuItemData);
        return bundle;
    }

    @Override
    public void setCheckable(boolean itemCheckable) {

    }

    @Override
    public void setChecked(boolean checked) {
        String animationUrl = menuItemData.getAnimationFromUrl();
        if (!TextUtils.isEmpty(animationUrl)) { // 如果有lottie动画
            // The animation is loaded again on every setChecked call.
            DGUIKit.getInstance().getImageEngine().loadLottie(lottieIcon, animationUrl);
            // An empty or hold action plays the animation once and hands checked to the lottie
            // view. Any other action loops it forever, whatever checked is.
            if (TextUtils.isEmpty(menuItemData.getAction()) ||
                    TextUtils.equals(DGTabBarMenuItemData.Action.HOLD, menuItemData.getAction())) {
                lottieIcon.setRepeatCount(0);
                lottieIcon.setChecked(checked);
            } else { // 如果不是跳转到本页面，则循环播放动画
                lottieIcon.setRepeatCount(ObjectAnimator.INFINITE);
                lottieIcon.playAnimation();
            }
        } else { // 非lottie动画
            String icon;
            // The selected icon is used only when checked and non-empty, otherwise the normal
            // icon. If neither is set, nothing is loaded and the previous image stays.
            if (!TextUtils.isEmpty(menuItemData.getSelectedIcon()) && checked) { // 有激活图标
                icon = menuItemData.getSelectedIcon();
            } else if (!TextUtils.isEmpty(menuItemData.getIcon())) {
                icon = menuItemData.getIcon();
            } else {
                icon = null;
            }
            if (!TextUtils.isEmpty(icon)) {
                DGUIKit.getInstance().getImageEngine()
                        .loadImage(lottieIcon.getContext(), icon)
                        .into(lottieIcon);
            }

            // Tinting happens only outside original mode, so original icons keep their own colors.
            if (!menuItemData.isOriginalMode()) { // 非原图模式，按选中状态着色
                lottieIcon.setImageTintList(ColorStateList.valueOf(checked ?
                        menuItemData.getIconSelectedColor() : menuItemData.getIconColor()));
            }
        }
        titleView.setTextColor(checked ? menuItemData.getTitleSelectedColor() : menuItemData.getTitleColor());
    }

    public void hideTip() {
        tipTextView.setVisibility(GONE);
        tipDotView.setVisibility(GONE);
    }

    public void setDotTipVisibility(boolean visibility) {
        tipDotView.setVisibility(visibility ? VISIBLE : GONE);
    }

    /**
     * A null or empty tip hides the badge; any other text shows it.
     */
    public void setTextTipText(String tip) {
        tipTextView.setText(tip);
        tipTextView.setVisibility(TextUtils.isEmpty(tip) ? GONE : VISIBLE);
    }

    public DGLottieView getLVIcon() {
        return lottieIcon;
    }

    public TextView getTvTitle() {
        return titleView;
    }

    public TextView getTvTextTip() {
        return tipTextView;
    }

    public View getTvDotTip() {
        return tipDotView;
    }

    public LinearLayout getLlMenuItemView() {
        return menuItemLayout;
    }
}
