/*
 * Shows a configurable modal dialog as an AndroidX DialogFragment in one of two modes. Text mode
 * has a title, content, an icon and a row or stack of buttons; banner mode shows an image loaded
 * from the bannerImage string, with a close control. Builder collects the settings, and build()
 * parcels them into the fragment arguments and copies the callbacks onto private fields.
 * onCreateView restores the config and binds the views through applyConfig, and onStart then sizes
 * and dims the window. Button, close and banner clicks can dismiss first and then notify
 * listeners, and showDialog and hideDialog share the commitAllowed flag so a dialog added by a
 * state-loss-tolerant transaction is also removed that way.
 */
package com.bratetia.library.uikit.dialog;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bratetia.library.uikit.DGUIKit;
import com.bratetia.library.uikit.DGViewTalkbackExtKt;
import com.bratetia.library.uikit.R;
import com.bratetia.library.uikit.dialog.DGDialogConfig.Button;
import com.bratetia.library.uikit.image.ImageLoaderListener;
import com.bratetia.library.uikit.image.ImageLoaderOptions;
import com.bratetia.library.uikit.utils.DGDisplayHelper;
import com.bratetia.library.uikit.utils.DGResource;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/**
 * The private listener fields are assigned only in Builder.build, not stored in the Bundle. An
 * instance the framework recreates from saved state therefore gets its config back but has null
 * listeners.
 */
public class DGDialogFragment extends DialogFragment {
    
    /**
     * Public tag that callers can pass to show or showDialog; no method here applies it on its
     * own.
     */
    public static final String FRAGMENT_TAG = "DGDialogFragment";

    /**
     * 弹窗配置
     */
    private static final String DIALOG_CONFIG_KEY = "dg_dialog_config";
    /**
     * 确定按钮的id
     */
    private static final String POSITIVE_CONTROL_ID = "dg_control_positive";
    /**
     * 取消按钮的id
     */
    private static final String NEGATIVE_CONTROL_ID = "dg_control_negative";
    /**
     * UI配置
     */
    private DGDialogConfig config;
    /**
     * 弹窗容器
     */
    private LinearLayout containerLayout;
    /**
     * 标题内容
     */
    private LinearLayout contentLayout;
    /**
     * Wraps the content text. Its top padding carries the title-to-content spacing, and it is
     * hidden entirely when there is no content.
     */
    private ScrollView scrollView;
    /**
     * 标题
     */
    private TextView titleView;
    /**
     * 内容
     */
    private TextView contentView;
    /**
     * 按钮容器
     */
    private LinearLayout controlLayout;
    /**
     * 图标
     */
    private ImageView iconView;
    /**
     * 标签图标
     */
    private ImageView labelIconView;
    /**
     * 关闭按钮
     */
    private ImageView closeView;
    /**
     * 分隔线View
     */
    private View dividerView;
    /**
     * Banner广告图
     */
    private ImageView bannerImageView;
    /**
     * 广告图片容器
     */
    private FrameLayout bannerFrame;
    /**
     * 按钮点击监听
     */
    private IDGDialogControlListener onControlListener;
    /**
     * 确定按钮点击回调
     */
    private IDGDialogControlListener positiveListener;
    /**
     * 取消按钮点击回调
     */
    private IDGDialogControlListener negativeListener;
    /**
     * banner图点击事件
     */
    private OnClickListener bannerClickListener;
    /**
     * 关闭按钮点击事件
     */
    private OnClickListener closeClickListener;
    /**
     * 点击事件是否已分发
     */
    private boolean clickDistributed;
    /**
     * 内容文本
     */
    private CharSequence contentText;

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        // Every view looked up below is used later by applyConfig and the window setup, so the
        // inflated layout must contain each of these ids.
        View view = inflater.inflate(R.layout.dg_ui_dialog_fragment, container);
        this.containerLayout = view.findViewById(R.id.ll_container);
        this.contentLayout = view.findViewById(R.id.ll_content);
        this.scrollView = view.findViewById(R.id.sv_content);
        this.titleView = view.findViewById(R.id.tv_title);
        this.contentView = view.findViewById(R.id.tv_content);
        this.controlLayout = view.findViewById(R.id.ll_control);
        this.iconView = view.findViewById(R.id.lav_icon);
        this.labelIconView = view.findViewById(R.id.iv_label);
        this.closeView = view.findViewById(R.id.iv_close);
        this.bannerImageView = view.findViewById(R.id.lav_banner);
        this.bannerFrame = view.findViewById(R.id.fl_banner);
        this.dividerView = view.findViewById(R.id.v_horizontal);
        // Both click handlers set clickDistributed, which stops the banner-mode dismiss listener
        // from also reporting the same dismissal as a close.
        this.closeView.setOnClickListener(this::onCloseClicked);
        this.bannerImageView.setOnClickListener(this::onBannerClicked);

        // A saved state Bundle takes priority over the arguments, so the config written by
        // onSaveInstanceState is what gets restored after recreation. If neither Bundle holds the
        // key, config stays null on a fresh instance and applyConfig returns without binding
        // anything.
        Bundle bundle = savedInstanceState;
        if (bundle == null) {
            bundle = getArguments();
        }
        if (bundle != null && bundle.containsKey(DIALOG_CONFIG_KEY)) {
            this.config = bundle.getParcelable(DIALOG_CONFIG_KEY);
        }

        // applyConfig dereferences the view fields assigned above, so it must come after the
        // lookups; window sizing is left to onStart, when the dialog and its window exist.
        applyConfig();

        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // 保存参数
        outState.putParcelable(DIALOG_CONFIG_KEY, this.config);
        // Writes the config under the key onCreateView checks first, so this saved copy wins over
        // the arguments on restore.
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart, when the DialogFragment's dialog exists and its window
        // attributes can be changed; this happens on every start, not only the first.
        applyWindowStyle();
    }

    @Override
    public void show(
            @NonNull FragmentManager manager,
            @Nullable String tag
    ) {
        try {
            // Once the manager has saved its state, a plain commit would throw, so the show is
            // skipped and the caller gets no sign that nothing appeared.
            if (manager.isStateSaved()) {
                return;
            }
            super.show(manager, tag);
        } catch (Exception e) {
            new StringBuilder().append("显示弹框失败").append(e.getMessage());
        }
    }

    public void showDialog(
            Activity activity,
            @Nullable String tag
    ) {
        // Only a FragmentActivity has a support FragmentManager; any other Activity, or null,
        // makes this call do nothing.
        if (activity instanceof FragmentActivity) {
            showDialog(((FragmentActivity) activity).getSupportFragmentManager(), tag);
        }
    }

    public void showDialog(
            Fragment fragment,
            @Nullable String tag
    ) {
        // Goes through the hosting activity; a fragment that is not attached returns null from
        // getActivity, which the Activity overload ignores.
        showDialog(fragment.getActivity(), tag);
    }

    /**
     * 是否通过自定义事务显示，关闭时据此决定是否允许状态丢失
     */
    private boolean commitAllowed;

    /**
     * 弹出窗口
     */
    public void showDialog(
            @NonNull FragmentManager manager,
            @Nullable String tag
    ) {
        // Reset before each attempt, so hideDialog uses dismissAllowingStateLoss only when the
        // custom transaction below actually committed.
        this.commitAllowed = false;
        try {
            // 恢复状态
            Field mDismissed = DialogFragment.class
                    .getDeclaredField("mDismissed");
            // The private DialogFragment flags are looked up by name and written through
            // reflection. If either field is missing or cannot be written, the exception skips the
            // transaction and the catch falls back to show.
            mDismissed.setAccessible(true);
            mDismissed.set(this, false);
            
            // 弹出
            Field mShownByMe = DialogFragment.class
                    .getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(this, true);
            
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            // commitAllowingStateLoss lets the add go through even after the manager has saved its
            // state, whereas the overridden show returns early in that case.
            transaction.commitAllowingStateLoss();
            
            // Set only after the commit call returns, so any failure above leaves it false and
            // hideDialog uses plain dismiss.
            this.commitAllowed = true;
        } catch (Exception exception) {
            try {
                // Fallback path: the overridden show returns without showing once the manager's
                // state is saved.
                show(manager, tag);
            } catch (IllegalStateException e) {
                new StringBuilder().append("显示弹框失败").append(exception.getMessage());
            }
        }
    }

    public void hideDialog() {
        // Returns without dismissing while the fragment has no activity or the activity is
        // finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        try {
            // 通过自定义事务显示时允许状态丢失地关闭，否则使用dismiss
            if (this.commitAllowed) {
                super.dismissAllowingStateLoss();
            } else {
                super.dismiss();
            }
        } catch (Exception e) {
            // If the chosen dismissal throws, plain dismiss is tried once more, and any exception
            // from that second call is not caught here.
            super.dismiss();
        }
    }

    /**
     * 应用配置
     */
    private void applyConfig() {
        // Without a config nothing is bound and the views keep their layout defaults.
        if (this.config == null) {
            return;
        }
        // 设置蒙版是否可关闭弹窗
        setCancelable(this.config.maskClosable);
        
        // Banner模式
        if (this.config.style == 1) {
            // Style 1 only loads the banner; title, content, icon and buttons are not bound, and
            // containerLayout keeps the visibility the layout gives it.
            loadBannerImage(this.config.bannerImage);
        } else {
            // Any style other than 1 takes the text path, which makes the container visible and
            // binds the text, the icon and the buttons.
            this.containerLayout.setVisibility(View.VISIBLE);
            bindTextContent();
            loadIcon(this.config.icon, this.config.iconRes, this.config.iconWidth, this.config.iconHeight);
            setupButtons(this.config.buttonHeight, this.config.buttons);
        }
    }

    private void bindTextContent() {
        // Integer.MIN_VALUE is the Builder default meaning not set. In that case the top padding
        // depends on the title: 30dp without one and 25dp with one, converted to pixels. Any other
        // value, including 0 or a negative, is used as given.
        int headerPaddingTop = this.config.headerPaddingTop == Integer.MIN_VALUE ?
                DGResource.dip2px(TextUtils.isEmpty(this.config.title) ? 30 : 25) :
                this.config.headerPaddingTop;
        // 头部内容间距
        this.contentLayout.setPadding(
                this.config.headerPaddingLeft,
                headerPaddingTop,
                this.config.headerPaddingRight,
                this.config.headerPaddingBottom
        );
        
        // gravity starts from the title state, centered with no title and start-aligned under a
        // title. It is applied only to the content view, where a non-zero contentGravity overrides
        // it.
        int gravity;
        int scrollPaddingTop;
        if (TextUtils.isEmpty(this.config.title)) {
            this.titleView.setVisibility(View.GONE);
            gravity = Gravity.CENTER;
            scrollPaddingTop = 0;
        } else {
            this.titleView.setVisibility(View.VISIBLE);
            this.titleView.setText(this.config.title);
            this.titleView.setTextColor(DGResource.getColor(this.config.titleColor, "#171819"));
            scrollPaddingTop = this.config.titleContentSpacing;
            gravity = Gravity.START;
        }
        // Content is shown when config.content is non-empty or a CharSequence was supplied through
        // setContentCharSequence or updateContent; the CharSequence wins when both exist.
        if (!TextUtils.isEmpty(this.config.content) || this.contentText != null) {
            this.contentView.setVisibility(View.VISIBLE);
            // The fallback content color is darker when the dialog has neither a title nor an icon
            // URL. Only the icon string is checked, so a dialog whose icon comes from a resource
            // still gets the dark fallback.
            String contentDefaultColor = (TextUtils.isEmpty(this.config.title) && TextUtils.isEmpty(this.config.icon)) ?
                    "#171819" :
                    "#656C74";
            gravity = this.config.contentGravity != 0 ?
                    this.config.contentGravity :
                    gravity;
            this.contentView.setGravity(gravity);
            this.contentView.setTextColor(DGResource.getColor(this.config.contentColor, contentDefaultColor));
            this.contentView.setText(this.contentText != null ? this.contentText : this.config.content);
            // Link movement is attached only on the CharSequence path, which makes clickable spans
            // in that text respond to taps; plain config content gets none.
            if (this.contentText != null) {
                // 设置可点击
                this.contentView.setMovementMethod(LinkMovementMethod.getInstance());
            }
            // Only this branch sets the top padding, so the title-to-content spacing appears only
            // under a shown title; without a title scrollPaddingTop is 0.
            this.scrollView.setPadding(0, scrollPaddingTop, 0, 0);
        } else {
            // With no content the whole scroll view is hidden instead of keeping an empty text
            // view.
            this.scrollView.setVisibility(View.GONE);
        }
        
        // 标题图标
        if (this.config.labelIconRes != 0) {
            // A zero resource means no label icon, and the view then keeps its layout visibility.
            this.labelIconView.setImageResource(this.config.labelIconRes);
            this.labelIconView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 应用弹窗样式
     */
    private void applyWindowStyle() {
        // The choice depends only on whether bannerImage is empty, not on style, so a style 1
        // config without a bannerImage still gets the plain window.
        if (TextUtils.isEmpty(this.config.bannerImage)) {
            setupPlainWindow();
        } else {
            setupBannerWindow();
        }
    }

    /**
     * 设置窗口样式：通用窗口样式
     */
    private void setupPlainWindow() {
        // The rounded background goes on the container, because the window's own background is
        // cleared below.
        this.containerLayout.setBackground(
                DGResource.createRectangleDrawable(
                        DGResource.getColor(this.config.backgroundColor, Color.WHITE),
                        this.config.cornerRadius
                )
        );
        
        int maskColor = DGResource.getColor(this.config.maskColor, "#59000000");
        
        Dialog dialog = getDialog();
        // getDialog can return null, and then only the container background above is applied.
        if (dialog != null) {
            Window window = dialog.getWindow();
            
            // 去除默认背景
            window.setBackgroundDrawable(null);
            // Passing 0 turns off the window enter and exit animations for the plain style;
            // setupBannerWindow does not touch them.
            window.setWindowAnimations(0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            
            // 设置最大width
            int maxWidth = this.config.maxWidth > 0 ?
                    Math.min(this.config.maxWidth, DGDisplayHelper.getScreenWidth(getContext())) : -1;
            // 最终宽度
            int finalWidth = this.config.width > 0 && maxWidth > 0 ? Math.min(this.config.width, maxWidth) : maxWidth;
            // 设置最大高度
            int maxHeight = this.config.maxHeight > 0 ?
                    Math.min(this.config.maxHeight, DGDisplayHelper.getScreenHeight(getContext())) : -2;
            // 最终高度
            int finalHeight = this.config.height > 0 && maxHeight > 0 ? Math.min(this.config.height, maxHeight) : -2;
            
            // Width: a positive maxWidth is capped at the screen width, and a positive width is
            // capped at that result. Without a usable maxWidth the value stays -1, which is
            // MATCH_PARENT. Example with screen 1080 and maxWidth 864: width -1 gives 864, 600
            // gives 600, and 1000 gives 864. Height is -2 (WRAP_CONTENT) unless both height and
            // maxHeight are positive, so with the Builder default height of -1 the window wraps
            // its content.
            layoutParams.width = finalWidth;
            layoutParams.height = finalHeight;
            layoutParams.horizontalMargin = 0;
            layoutParams.verticalMargin = 0;
            // 设置弹框高度偏移量，使用竖直偏移
            layoutParams.y = -this.config.contentTopOffset;
            // Only the value DGResource.alpha returns for the resolved mask color reaches the
            // window, as its dimAmount.
            layoutParams.dimAmount = DGResource.alpha(maskColor);
            // Zeroing the decor view padding means no padding shrinks the area inside the computed
            // window size.
            window.getDecorView().setPadding(0, 0, 0, 0);
            // 更新设置
            window.setAttributes(layoutParams);
            
            // For a wrap-content window the height cap is enforced after layout. Each layout pass
            // compares the container height with maxHeight and, if it is taller, pins the window
            // to maxHeight. Example: with maxHeight 1404, a container laid out at 1600 gives a
            // window height of 1404. A non-positive maxHeight is stored as -2, which fails the
            // check, so no cap applies.
            if (this.containerLayout.getVisibility() == View.VISIBLE) {
                this.containerLayout
                        .addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight,
                                                    oldBottom) -> {
                            // 限制最大高度
                            int height = this.containerLayout.getHeight();
                            if (maxHeight > 0 && height > maxHeight) {
                                layoutParams.height = maxHeight;
                                window.setAttributes(layoutParams);
                            }
                        });
            }
        }
    }

    /**
     * 设置窗口样式：Banner广告图模式
     */
    private void setupBannerWindow() {
        Dialog dialog = getDialog();
        // Reset at each start, so a flag left over from an earlier close or banner click does not
        // suppress the close callback for this showing.
        this.clickDistributed = false;
        int maskColor = DGResource.getColor(this.config.maskColor, "#59000000");
        if (dialog != null) {
            Window window = dialog.getWindow();
            // 去除默认背景
            window.setBackgroundDrawable(null);
            // Uses the same width rule as the plain window. Height starts as WRAP_CONTENT and is
            // replaced with explicit pixels by updateBannerSize once the image size is known.
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            
            // 设置最大width
            int maxWidth = this.config.maxWidth > 0 ?
                    Math.min(this.config.maxWidth, DGDisplayHelper.getScreenWidth(getContext())) : -1;
            // 最终宽度
            int finalWidth = this.config.width > 0 && maxWidth > 0 ? Math.min(this.config.width, maxWidth) : maxWidth;
            
            layoutParams.width = finalWidth;
            layoutParams.height = -2;
            layoutParams.horizontalMargin = 0;
            layoutParams.verticalMargin = 0;
            // 设置弹框高度偏移量，使用竖直偏移
            layoutParams.y = this.config.contentTopOffset;
            layoutParams.dimAmount = DGResource.alpha(maskColor);
            window.getDecorView().setPadding(0, 0, 0, 0);
            // 更新设置
            window.setAttributes(layoutParams);
            // Registered only in banner mode, so only banner dialogs report a back press or a mask
            // tap to the close listener.
            dialog.setOnDismissListener(this::onDialogDismissed);
        }
    }

    private void onDialogDismissed(DialogInterface dialog) {
        // clickDistributed is true when the close control or the banner was tapped, and those
        // handlers already called their own listeners. Otherwise the dismissal came from somewhere
        // else, such as back, the mask or hideDialog from code, and it is reported as a close,
        // with the fragment's root view passed as the clicked view.
        if (!this.clickDistributed) {
            if (this.closeClickListener != null) {
                this.closeClickListener.onClick(getView());
            }
        }
        // This listener stands in for DialogFragment's own, which removes the fragment.
        onDismiss(dialog);
    }

    private void updateBannerSize(
            int width,
            int height,
            String imageUrl
    ) {
        // Returns early once the fragment is detached, which can happen because this runs from a
        // callback posted after an asynchronous image load.
        Context context = getContext();
        if (context == null) {
            return;
        }
        Dialog dialog = getDialog();
        if (dialog != null) {
            // 56dp is reserved for the close control, so the window is the image height plus that
            // strip. Example at 3x density: a 618x1236 image gives closeSize 168 and a 618x1404
            // window.
            int closeSize = DGResource.dip2px(56);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = width;
            layoutParams.height = closeSize + height;
            window.setAttributes(layoutParams);
        }
        
        // 设置Banner尺寸
        this.bannerImageView.getLayoutParams().width = width;
        this.bannerImageView.getLayoutParams().height = height;
        // The frame falls back to WRAP_CONTENT for a non-positive side, while the image view takes
        // the raw value. The earlier download only supplied the bitmap size; the visible image is
        // loaded again below, forced to exactly width by height, stretched with fitXy and rounded
        // by cornerRadius.
        this.bannerFrame.getLayoutParams().height = height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT;
        this.bannerFrame.getLayoutParams().width = width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT;
        
        // 加载图片
        DGUIKit.getInstance().getImageEngine()
                .loadImage(context, imageUrl, new ImageLoaderOptions.Builder()
                        .setRounds(this.config.cornerRadius)
                        .override(width, height)
                        .fitXy()
                        .crossFade()
                        .roundCorner()
                        .build())
                .into(this.bannerImageView);
    }

    /**
     * 加载Banner广告图
     */
    @SuppressLint("CheckResult")
    private void loadBannerImage(String imageUrl) {
        // Returns when detached, leaving the banner frame and the close view untouched.
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Sets an initial size before the bitmap arrives, from the configured width and height or
        // else the max values. Example with Builder defaults on a 1080x2340 screen: width -1 and
        // height -1 give 864 by 1404.
        int bannerWidth = this.config.width > 0 ? this.config.width : this.config.maxWidth;
        int bannerHeight = this.config.height > 0 ? this.config.height : this.config.maxHeight;
        
        // 设置宽高
        this.bannerImageView.getLayoutParams().width = bannerWidth;
        this.bannerImageView.getLayoutParams().height = bannerHeight;
        
        // 显示Banner广告图
        this.bannerFrame.setVisibility(View.VISIBLE);
        this.closeView.setVisibility(View.VISIBLE);
        
        // The first load fetches only the bitmap to learn its pixel size; the listener then works
        // out the final size and hands it to updateBannerSize.
        DGUIKit.getInstance().getImageEngine()
                .loadImage(context, imageUrl, new ImageLoaderOptions.Builder().downloadOnly().asBitmap().build())
                .listener(new ImageLoaderListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(
                            Bitmap resource,
                            boolean isFirstResource
                    ) {
                        // A configured width or height replaces the bitmap's own side on that side
                        // only. Setting only width keeps the bitmap's natural height and can
                        // change the aspect ratio.
                        int width = config.width > 0 ? config.width : resource.getWidth();
                        int height = config.height > 0 ? config.height : resource.getHeight();
                        
                        // The height room leaves out the 56dp close strip, and config.maxHeight
                        // only tightens the limit when it is larger than that strip.
                        int closeHeight = DGResource.dip2px(56);
                        int imageMaxHeight = DGDisplayHelper.getScreenHeight() - closeHeight;
                        if (config.maxHeight - closeHeight > 0) {
                            imageMaxHeight = Math.min(imageMaxHeight, config.maxHeight - closeHeight);
                        }
                        
                        // The width room is the screen width, tightened by a positive maxWidth.
                        int imageMaxWidth = DGDisplayHelper.getScreenWidth();
                        if (config.maxWidth > 0) {
                            imageMaxWidth = Math.min(imageMaxWidth, config.maxWidth);
                        }
                        // Shrinking happens only when the image exceeds the room left after the
                        // close area. Example with the Builder's default limits on a 1080x2340
                        // screen at 3x density: a 1000x2000 bitmap gives imageMaxWidth 864 and
                        // imageMaxHeight min(2340-168, 1404-168)=1236, so widthScale is 0.864 and
                        // heightScale is 0.618. The width is multiplied by the smaller scale, and
                        // then both sides are clamped, giving 618x1236.
                        if (imageMaxHeight < height || imageMaxWidth < width) {
                            // A non-positive side skips scaling and clamping entirely, leaving
                            // both sizes as they are.
                            if (height > 0 && width > 0) {
                                // 高度缩放比
                                float heightScale = (imageMaxHeight * 1.0F) / height;
                                // 宽度缩放比
                                float widthScale = (imageMaxWidth * 1.0F) / width;
                                // 根据缩放比转换图片宽高
                                if (heightScale > widthScale) {
                                    height = (int) (height * widthScale);
                                } else if (heightScale < widthScale) {
                                    width = (int) (width * heightScale);
                                }
                                // When the two scales are equal, neither side is scaled before
                                // this clamp, so each side is simply capped at its own limit.
                                width = Math.min(imageMaxWidth, width);
                                height = Math.min(imageMaxHeight, height);
                            }
                        }
                        
                        // Copied into effectively final locals because the posted lambda captures
                        // them.
                        int finalWidth = width;
                        int finalHeight = height;
                        // View.post runs updateBannerSize on the UI thread through the image
                        // view's message queue, after this callback returns.
                        bannerImageView.post(() -> updateBannerSize(finalWidth, finalHeight, imageUrl));
                        return false;
                    }
                    
                    @Override
                    public boolean onLoadFailed(
                            String message,
                            boolean isFirstResource
                    ) {
                        // A failed load keeps the initial size set before loading and changes
                        // nothing else.
                        return false;
                    }
                })
                .into(bannerImageView);
    }

    /**
     * 加载图
     */
    private void loadIcon(String url, int res, int width, int height) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // An icon needs both a positive width and a positive height, plus either a URL or a
        // resource; otherwise the view stays at its layout visibility and nothing is loaded.
        if (width <= 0 | height <= 0) {
            return;
        }
        if (TextUtils.isEmpty(url) && res == 0) {
            return;
        }
        this.iconView.setVisibility(View.VISIBLE);
        
        // 无标题和内容时，图标单独展示
        boolean isNormal = TextUtils.isEmpty(this.config.content) && TextUtils.isEmpty(this.config.title);
        // 有文字时设置图标与文字间距
        int spacing = isNormal ? 0 : this.config.iconTextSpacing;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.iconView.getLayoutParams();
        layoutParams.bottomMargin = spacing;
        
        // 最大宽度
        int targetWidth = this.config.maxWidth;
        // targetWidth is maxWidth, narrowed by a positive config width; it is the dialog's usable
        // width, not the icon's width.
        if (this.config.width > 0) {
            targetWidth = Math.min(this.config.width, targetWidth);
        }
        // 图片配置
        ImageLoaderOptions.Builder optionsBuilder = new ImageLoaderOptions.Builder();
        // 需要进行调整大小
        if (targetWidth <= width && targetWidth > 0) {
            // width增加1px
            layoutParams.width = targetWidth + 1;
            // An icon at least as wide as the dialog is resized to fill it: width becomes
            // targetWidth plus one pixel and height wraps. Example: maxWidth 864 and iconWidth
            // 1000 give a layout width of 865. Narrower icons, or a non-positive targetWidth, keep
            // the exact configured width and height.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            int cornerRadius = this.config.cornerRadius;
            // Only a resized icon shown without a title or content gets top corners rounded to
            // cornerRadius, with square bottom corners.
            if (isNormal) {
                optionsBuilder
                        .setRounds((float) cornerRadius, (float) cornerRadius, 0.0F, 0.0F)
                        .roundCorner();
            }
        } else {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        this.iconView.setLayoutParams(layoutParams);
        
        // A resource id takes precedence over the URL when both are set.
        if (res != 0) {
            DGUIKit.getInstance().getImageEngine()
                    .loadImage(context, res, optionsBuilder.build())
                    .into(this.iconView);
        } else {
            DGUIKit.getInstance().getImageEngine()
                    .loadImage(context, url, optionsBuilder.build())
                    .into(this.iconView);
        }
    }

    /**
     * 设置按钮
     */
    private void setupButtons(int height, Button[] buttons) {
        // Existing buttons are removed first, so binding again does not duplicate them.
        this.controlLayout.removeAllViews();
        // With no buttons, both the button layout and the static divider are hidden.
        if (buttons == null || buttons.length == 0) {
            controlLayout.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            return;
        }
        controlLayout.setVisibility(View.VISIBLE);
        // 0.5dp is the divider thickness in both layouts: the row height in the vertical stack and
        // the column width in the horizontal row.
        int verticalMargin = DGResource.dip2px(0.5F);
        LinearLayout.LayoutParams buttonLayoutParam;
        LinearLayout.LayoutParams dividerLayoutParam;
        int separatorLineColor = DGResource.getColor(this.config.separatorColor, "#EBEBEB");
        // More than two buttons stack vertically at full width, with an extra divider placed above
        // the first. One or two buttons share the row equally through weight 1, and the static
        // dividerView is shown instead.
        if (buttons.length > 2) {
            buttonLayoutParam = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height
            );
            dividerLayoutParam = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    verticalMargin
            );
            this.dividerView.setVisibility(View.GONE);
            this.controlLayout.setOrientation(LinearLayout.VERTICAL);
            this.controlLayout.addView(createDividerView(separatorLineColor), dividerLayoutParam);
        } else {
            buttonLayoutParam = new LinearLayout.LayoutParams(
                    0,
                    height,
                    1
            );
            dividerLayoutParam = new LinearLayout.LayoutParams(
                    verticalMargin,
                    height
            );
            this.dividerView.setVisibility(View.VISIBLE);
            this.controlLayout.setOrientation(LinearLayout.HORIZONTAL);
        }
        // The static divider gets the separator color even when it was just hidden.
        this.dividerView.setBackgroundColor(separatorLineColor);
        // 底部圆角
        float bottomCornerRadius = this.config.cornerRadius;
        final int buttonCount = buttons.length;
        for (int i = 0; i < buttonCount; i++) {
            // 应用圆角
            float bottomStartCornerRadius = 0f;
            float bottomEndCornerRadius = 0f;
            // Rounded bottom corners follow the dialog's outline. In a row the first button takes
            // the bottom-start corner and the last takes the bottom-end corner, so a single button
            // gets both; in a stack only the last button is rounded. Example with three stacked
            // buttons: indices 0 and 1 are square and index 2 gets both corners.
            if (this.controlLayout.getOrientation() == LinearLayout.HORIZONTAL) {
                if (i == 0) {
                    bottomStartCornerRadius = bottomCornerRadius;
                }
                if (i == buttonCount - 1) {
                    bottomEndCornerRadius = bottomCornerRadius;
                }
            } else {
                if (i == buttonCount - 1) {
                    bottomStartCornerRadius = bottomCornerRadius;
                    bottomEndCornerRadius = bottomCornerRadius;
                }
            }
            // 设置分隔线
            if (i > 0) {
                // A divider goes before every button except the first, so n buttons get n-1
                // separators, plus the leading one in a stack.
                this.controlLayout.addView(createDividerView(separatorLineColor), dividerLayoutParam);
            }
            // 按钮
            Button button = buttons[i];
            View buttonView = createButtonView(button, bottomStartCornerRadius, bottomEndCornerRadius);
            // Copied into a final local so each click lambda reports its own position, which
            // counts buttons only, not dividers.
            final int index = i;
            buttonView.setOnClickListener(view -> onButtonClicked(index, button, view));
            this.controlLayout.addView(buttonView, buttonLayoutParam);
        }
    }

    /**
     * 创建分隔线
     */
    private View createDividerView(int color) {
        View dividerView = new View(getContext());
        dividerView.setBackgroundColor(color);
        return dividerView;
    }

    /**
     * 创建按钮
     */
    private TextView createButtonView(
            Button button,
            float bottomStartCornerRadius,
            float bottomEndCornerRadius
    ) {
        TextView textView = new TextView(getContext());
        // 省略号
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setText(button.text);
        DGViewTalkbackExtKt.enableTalkbackToButton(textView);
        // 设置颜色
        int textColor = button.colorInt == 0 ?
                DGResource.getColor(button.color, "#2163E0") :
                button.colorInt;
        // A colorInt of 0 means not set, so the string color with a blue fallback is used instead;
        // a fully transparent colorInt therefore cannot be chosen.
        textView.setTextColor(textColor);
        textView.setGravity(Gravity.CENTER);
        
        // 可选状态下的背景颜色
        ColorStateList colorList = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        new int[]{android.R.attr.state_focused},
                        new int[]{android.R.attr.state_activated},
                        new int[]{}
                },
                new int[]{
                        DGResource.getColor(button.highlightBgColor, "#E8E8E8"),
                        DGResource.getColor(button.highlightBgColor, "#E8E8E8"),
                        DGResource.getColor(button.highlightBgColor, "#E8E8E8"),
                        DGResource.getColor(button.bgColor, "#FFFFFF")
                }
        );
        
        // 设置最终材质，有圆角的背景
        float[] outerRadius = new float[]{
                0f, 0f,                                                         // 左上角
                0f, 0f,                                                         // 右上角
                bottomEndCornerRadius, bottomEndCornerRadius,                   // 右下角
                bottomStartCornerRadius, bottomStartCornerRadius                // 左下角
        };
        // 需要设置了outerRadius才能设置圆角
        RoundRectShape shape = new RoundRectShape(
                outerRadius,
                null,
                null
        );
        // Both drawables share one RoundRectShape. The first is the ripple's content, drawn in the
        // normal background color; the second is passed as the mask, which confines the ripple to
        // the rounded shape.
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        // 可以用new RectShape()替换，就是显示为直角的图形
        shapeDrawable.setShape(shape);
        // 设置背景
        shapeDrawable.getPaint()
                .setColor(DGResource.getColor(button.bgColor, "#FFFFFF"));
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        ShapeDrawable selectedShapeDrawable = new ShapeDrawable();
        // 可以用new RectShape()替换，就是显示为直角的图形
        selectedShapeDrawable.setShape(shape);
        // 设置背景
        selectedShapeDrawable.getPaint()
                .setColor(DGResource.getColor(button.highlightBgColor, "#E8E8E8"));
        selectedShapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        
        // The ripple is drawn in the highlight color from colorList when the view is pressed,
        // focused or activated. bottomStart maps to the left corner and bottomEnd to the right,
        // regardless of layout direction.
        RippleDrawable rippleDrawable = new RippleDrawable(
                colorList,
                shapeDrawable,
                selectedShapeDrawable
        );
        textView.setBackground(rippleDrawable);
        return textView;
    }

    /**
     * 按钮被点击了
     */
    private void onButtonClicked(
            int index,
            Button button,
            View view
    ) {
        // Dismissal starts before any listener runs. With autoDismiss false, listeners receive
        // this fragment and can call hideDialog themselves.
        if (this.config.autoDismiss) {
            hideDialog();
        }
        
        // The general listener fires for every button, including the positive and negative ones,
        // which then also reach their own listener below.
        if (this.onControlListener != null) {
            this.onControlListener.onClick(index, button, this);
        }
        
        // Specific listeners are matched by button id, so only Buttons created through
        // setPositiveButton or setNegativeButton reach them.
        if (TextUtils.equals(POSITIVE_CONTROL_ID, button.id)) {
            // 确定按钮
            if (this.positiveListener != null) {
                this.positiveListener.onClick(index, button, this);
            }
        }
        if (TextUtils.equals(NEGATIVE_CONTROL_ID, button.id)) {
            // 取消按钮
            if (this.negativeListener != null) {
                this.negativeListener.onClick(index, button, this);
            }
        }
    }

    /**
     * 关闭按钮被点击
     */
    private void onCloseClicked(View view) {
        // Set before hiding, so the banner-mode dismiss listener triggered by the dismissal does
        // not also report a close.
        this.clickDistributed = true;
        
        if (this.config.autoDismiss) {
            hideDialog();
        }
        
        if (this.closeClickListener != null) {
            this.closeClickListener.onClick(view);
        }
    }

    /**
     * Banner广告图被点击
     */
    private void onBannerClicked(View view) {
        // Marks the click as handled, so the dismissal that follows in banner mode does not call
        // the close listener.
        this.clickDistributed = true;
        
        if (this.config.autoDismiss) {
            hideDialog();
        }
        
        if (this.bannerClickListener != null) {
            this.bannerClickListener.onClick(view);
        }
    }

    public void updateContent(CharSequence charSequence) {
        // Needs the view to exist, since contentView is only assigned in onCreateView. It also
        // stores the text so a later rebind shows it, but it changes neither visibility nor the
        // movement method.
        this.contentText = charSequence;
        this.contentView.setText(charSequence);
    }

    public void setContentCharSequence(CharSequence charSequence) {
        // Call before the view is created: bindTextContent reads contentText in onCreateView,
        // shows it in place of the config content and enables link clicks.
        this.contentText = charSequence;
    }

    public void shakeContent() {
        // Shakes horizontally by 20 pixels each way over 500ms and finishes back at translationX
        // 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(
                this.contentView,
                "translationX",
                0,
                -20,
                20,
                -20,
                0
        );
        animator.setDuration(500);
        animator.start();
    }

    public static Builder create() {
        return new Builder();
    }

    /**
     * Holds mutable settings that build copies into a DGDialogConfig. Setters taking an Integer
     * ignore null and keep the current value, while the String, boolean and int setters always
     * overwrite.
     */
    public static class Builder {
        
        /**
         * The default of true makes every button, close or banner click dismiss the dialog.
         */
        boolean autoDismiss = true;
        /**
         * 标题内容
         */
        String title;
        /**
         * 内容
         */
        String content;
        /**
         * 图标
         */
        String icon;
        /**
         * 图标资源
         */
        int iconRes;
        /**
         * Icon宽度
         */
        int iconWidth;
        /**
         * Icon高度
         */
        int iconHeight;
        /**
         * 标签图标
         */
        int labelIconRes;
        /**
         * 广告图片
         */
        String bannerImage;
        /**
         * 按钮
         */
        List<Button> buttons;
        /**
         * 背景颜色
         */
        String backgroundColor;
        /**
         * 蒙版颜色
         */
        String maskColor;
        /**
         * 标题颜色
         */
        String titleColor;
        /**
         * 内容对齐方式
         */
        int contentGravity;
        /**
         * 内容颜色
         */
        String contentColor;
        /**
         * 按钮的分隔符颜色
         */
        String separatorColor;
        /**
         * 弹窗背景圆角
         */
        int cornerRadius;
        /**
         * 弹框最大高度
         */
        int maxHeight;
        /**
         * 弹框最大宽度
         */
        int maxWidth;
        /**
         * 层级
         */
        int zIndex;
        /**
         * 窗口高度，-1表示不设置
         */
        int height;
        /**
         * 窗口宽度， -1表示不设置
         */
        int width;
        /**
         * 蒙版是否可点击关闭弹窗
         */
        boolean maskClosable;
        /**
         * 内容区域顶部补位
         */
        int headerPaddingTop;
        /**
         * 内容区域底部补位
         */
        int headerPaddingBottom;
        /**
         * 内容区域左侧补位
         */
        int headerPaddingLeft;
        /**
         * 内容区域右侧补位
         */
        int headerPaddingRight;
        /**
         * 图标与标题间距
         */
        int iconTextSpacing;
        /**
         * 标题与内容间距
         */
        int titleContentSpacing;
        /**
         * 按钮高度
         */
        int buttonHeight;
        /**
         * 弹框的顶部偏移
         */
        int contentTopOffset;
        /**
         * 样式
         */
        int style;
        
        /**
         * 按钮点击回调
         */
        IDGDialogControlListener mIDGDialogControlListener;
        /**
         * 确定按钮
         */
        Button positiveButton;
        /**
         * 确定按钮点击
         */
        IDGDialogControlListener mPositiveControlListener;
        /**
         * 取消按钮
         */
        Button negativeButton;
        /**
         * 取消按钮点击
         */
        IDGDialogControlListener mNegativeControlListener;
        /**
         * Banner点击事件
         */
        OnClickListener mOnBannerClickListener;
        /**
         * 关闭按钮点击事件
         */
        OnClickListener mOnCloseClickListener;

        /**
         * The pixel defaults are computed at construction from the current screen size and
         * density. Example on a 1080x2340 screen: maxWidth 864 and maxHeight 1404. width and
         * height of -1 mean unset, and a headerPaddingTop of Integer.MIN_VALUE selects the
         * title-dependent default.
         */
        public Builder() {
            this.autoDismiss = true;
            this.cornerRadius = DGResource.dip2px(8);
            this.width = -1;
            this.height = -1;
            this.maxHeight = (int) (DGDisplayHelper.getScreenHeight() * 0.6F);
            this.maxWidth = (int) (DGDisplayHelper.getScreenWidth() * 0.8F);
            this.headerPaddingLeft = DGResource.dip2px(25);
            this.headerPaddingRight = DGResource.dip2px(25);
            this.headerPaddingTop = Integer.MIN_VALUE;
            this.headerPaddingBottom = DGResource.dip2px(20);
            this.titleContentSpacing = DGResource.dip2px(15);
            this.iconTextSpacing = DGResource.dip2px(10);
            this.backgroundColor = "#FFFFFF";
            this.maskColor = "#59000000";
            this.titleColor = "#171819";
            this.contentColor = "#171819";
            this.separatorColor = "#EBEBEB";
            this.zIndex = 1;
            this.buttonHeight = DGResource.dip2px(50);
            this.style = 0;
        }

        /**
         * 设置标题
         */
        public Builder setTitle(@StringRes int title) {
            // Resolves the string now, so the text is fixed when the Builder is filled, not when
            // the dialog shows.
            this.title = DGResource.getString(title);
            return this;
        }

        /**
         * 设置标题
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 设置内容
         */
        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * 设置内容
         */
        public Builder setContent(@StringRes int strRes) {
            this.content = DGResource.getString(strRes);
            return this;
        }

        /**
         * 设置图标
         */
        public Builder setIcon(String icon) {
            this.icon = icon;
            return this;
        }

        /**
         * 设置图标图片资源
         */
        public Builder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        /**
         * 设置标签图标
         */
        public Builder setLabelIconRes(@DrawableRes int labelIconRes) {
            this.labelIconRes = labelIconRes;
            return this;
        }

        /**
         * 设置蒙版是否可点击关闭弹窗
         */
        public Builder setMaskClosable(boolean maskClosable) {
            // The default of false makes setCancelable(false), so neither an outside touch nor
            // back cancels the dialog.
            this.maskClosable = maskClosable;
            return this;
        }

        /**
         * 设置广告图
         */
        public Builder setBannerImage(String bannerImage) {
            // A non-empty value makes onStart use the banner window; the banner image itself is
            // only loaded when style is 1.
            this.bannerImage = bannerImage;
            return this;
        }

        /**
         * 设置弹窗按钮
         */
        public Builder setButton(List<Button> buttons) {
            // Keeps the given list itself, replacing any earlier buttons.
            this.buttons = buttons;
            return this;
        }

        /**
         * 设置弹窗按钮
         */
        public Builder setButton(Button... buttons) {
            // An empty argument list leaves the previous buttons as they were; otherwise a copy of
            // the array is wrapped as a fixed-size list.
            if (buttons.length > 0) {
                this.buttons = Arrays.asList(buttons.clone());
            }
            return this;
        }

        /**
         * 背景颜色
         */
        public Builder setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /**
         * 按钮分隔符背景颜色
         */
        public Builder setSeparatorColor(String separatorColor) {
            this.separatorColor = separatorColor;
            return this;
        }

        /**
         * 标题颜色
         */
        public Builder setTitleColor(String titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        /**
         * 内容颜色
         */
        public Builder setContentColor(String contentColor) {
            this.contentColor = contentColor;
            return this;
        }

        /**
         * 设置蒙版颜色
         */
        public Builder setMaskColor(String maskColor) {
            this.maskColor = maskColor;
            return this;
        }

        /**
         * 内容对齐方式
         */
        public Builder setContentGravity(int contentGravity) {
            // 0 keeps the title-dependent default alignment.
            this.contentGravity = contentGravity;
            return this;
        }

        /**
         * 创建弹框
         */
        public DGDialogFragment build() {
            // 构建参数
            Bundle arguments = new Bundle();
            // The settings go into the arguments as a parcelable config so they survive
            // recreation, while the listeners are copied straight onto the fragment fields and are
            // not in the Bundle.
            arguments.putParcelable(DIALOG_CONFIG_KEY, new DGDialogConfig(this));
            
            DGDialogFragment dialog = new DGDialogFragment();
            dialog.setArguments(arguments);
            dialog.onControlListener = this.mIDGDialogControlListener;
            dialog.bannerClickListener = this.mOnBannerClickListener;
            dialog.closeClickListener = this.mOnCloseClickListener;
            dialog.positiveListener = this.mPositiveControlListener;
            dialog.negativeListener = this.mNegativeControlListener;
            
            return dialog;
        }

        /**
         * 设置广告图点击事件回调
         */
        public Builder setBannerClickListener(OnClickListener mOnBannerClickListener) {
            this.mOnBannerClickListener = mOnBannerClickListener;
            return this;
        }

        /**
         * 设置按钮点击监听
         */
        public Builder setIDGDialogControlListener(IDGDialogControlListener IDGDialogControlListener) {
            this.mIDGDialogControlListener = IDGDialogControlListener;
            return this;
        }

        /**
         * 设置关闭按钮点击监听
         */
        public Builder setCloseClickListener(OnClickListener mOnCloseClickListener) {
            // This listener also hears banner-mode dismissals that were not caused by a close or
            // banner click.
            this.mOnCloseClickListener = mOnCloseClickListener;
            return this;
        }

        /**
         * 设置弹框的顶部偏移
         */
        public Builder setContentTopOffset(Integer topContentPadding) {
            if (topContentPadding != null) {
                // Null keeps the current value, 0 by default; the value becomes the window's y
                // offset.
                this.contentTopOffset = topContentPadding;
            }
            return this;
        }

        /**
         * Icon宽度
         */
        public Builder setIconWidth(Integer iconWidth) {
            if (iconWidth != null) {
                // Defaults to 0, and loadIcon needs both iconWidth and iconHeight to be positive,
                // so no icon shows until both are set.
                this.iconWidth = iconWidth;
            }
            return this;
        }

        /**
         * Icon高度
         */
        public Builder setIconHeight(Integer iconHeight) {
            if (iconHeight != null) {
                this.iconHeight = iconHeight;
            }
            return this;
        }

        /**
         * 设置按钮高度
         */
        public Builder setButtonHeight(Integer buttonHeight) {
            if (buttonHeight != null) {
                this.buttonHeight = buttonHeight;
            }
            return this;
        }

        /**
         * 设置标题与内容间距
         */
        public Builder setTitleContentSpacing(Integer headerTopPadding) {
            if (headerTopPadding != null) {
                // Only applied when a title is shown, as the top padding of the content scroll
                // view.
                this.titleContentSpacing = headerTopPadding;
            }
            return this;
        }

        /**
         * 设置弹窗头部的上内边距
         */
        public Builder setHeaderPaddingTop(Integer headerPaddingTop) {
            if (headerPaddingTop != null) {
                // Overrides the title-dependent default; passing Integer.MIN_VALUE restores it.
                this.headerPaddingTop = headerPaddingTop;
            }
            return this;
        }

        /**
         * 设置弹窗头部的下内边距
         */
        public Builder setHeaderPaddingBottom(Integer headerPaddingBottom) {
            if (headerPaddingBottom != null) {
                this.headerPaddingBottom = headerPaddingBottom;
            }
            return this;
        }

        /**
         * 设置弹窗头部的左内边距
         */
        public Builder setHeaderPaddingLeft(Integer headerPaddingLeft) {
            if (headerPaddingLeft != null) {
                this.headerPaddingLeft = headerPaddingLeft;
            }
            return this;
        }

        /**
         * 设置弹窗头部的右内边距
         */
        public Builder setHeaderPaddingRight(Integer headerPaddingRight) {
            if (headerPaddingRight != null) {
                this.headerPaddingRight = headerPaddingRight;
            }
            return this;
        }

        /**
         * 设置图标与内容间距
         */
        public Builder setIconTextSpacing(Integer iconTextSpacing) {
            if (iconTextSpacing != null) {
                this.iconTextSpacing = iconTextSpacing;
            }
            return this;
        }

        /**
         * 设置弹窗背景圆角
         */
        public Builder setCornerRadius(Integer cornerRadius) {
            if (cornerRadius != null) {
                // Used for the container background, the bottom button corners, the banner
                // rounding and a standalone resized icon's top corners.
                this.cornerRadius = cornerRadius;
            }
            return this;
        }

        /**
         * 设置弹窗最大高度
         */
        public Builder setMaxHeight(Integer maxHeight) {
            if (maxHeight != null) {
                this.maxHeight = maxHeight;
            }
            return this;
        }

        /**
         * 按屏幕比例设置弹窗最大宽高
         */
        public Builder setMaxSizeScale(float widthScale, float heightScale) {
            // Replaces both limits with fractions of the current screen, truncated to int. Example
            // on 1080x2340: scales 0.9 and 0.5 give maxWidth 972 and maxHeight 1170.
            this.maxHeight = (int) (DGDisplayHelper.getScreenHeight() * heightScale);
            this.maxWidth = (int) (DGDisplayHelper.getScreenWidth() * widthScale);
            return this;
        }

        /**
         * 设置弹窗最大宽度
         */
        public Builder setMaxWidth(Integer maxWidth) {
            if (maxWidth != null) {
                this.maxWidth = maxWidth;
            }
            return this;
        }

        /**
         * 设置zIndex
         */
        public Builder setzIndex(Integer zIndex) {
            if (zIndex != null) {
                this.zIndex = zIndex;
            }
            return this;
        }

        /**
         * 设置窗口高度
         */
        public Builder setHeight(Integer height) {
            if (height != null) {
                // In the plain window, a positive height capped by a positive maxHeight fixes the
                // window height; otherwise the window wraps its content. In banner mode a positive
                // value replaces the bitmap height.
                this.height = height;
            }
            return this;
        }

        /**
         * 设置窗口宽度
         */
        public Builder setWidth(Integer width) {
            if (width != null) {
                // A positive width is capped by a positive maxWidth; a value of 0 or below leaves
                // the window at the capped maxWidth, or MATCH_PARENT when there is none.
                this.width = width;
            }
            return this;
        }

        /**
         * 设置dialog样式
         */
        public Builder setStyle(int style) {
            // 1 selects banner binding; any other value binds text, icon and buttons.
            this.style = style;
            return this;
        }

        /**
         * 设置是否自动消失
         */
        public Builder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        /**
         * 设置弹窗的确定按钮
         */
        public Builder setPositiveButton(
                String text,
                @ColorInt int textColor,
                IDGDialogControlListener mIDGDialogControlListener
        ) {
            // The fixed id is what routes clicks to mPositiveControlListener; a later call
            // replaces both the button and its listener.
            this.positiveButton = new Button(POSITIVE_CONTROL_ID, text, textColor);
            this.mPositiveControlListener = mIDGDialogControlListener;
            return this;
        }

        /**
         * 设置弹窗的确定按钮
         */
        public Builder setPositiveButton(
                String text,
                IDGDialogControlListener mIDGDialogControlListener
        ) {
            // The text color defaults to DGResource.getColorPrimary().
            return setPositiveButton(text, DGResource.getColorPrimary(), mIDGDialogControlListener);
        }

        /**
         * 设置弹窗的确定按钮
         */
        public Builder setPositiveButton(
                @StringRes int text,
                @ColorInt int textColor,
                IDGDialogControlListener mIDGDialogControlListener
        ) {
            // Resolves the string resource at call time.
            return setPositiveButton(DGResource.getString(text), textColor, mIDGDialogControlListener);
        }

        /**
         * 设置弹窗的确定按钮
         */
        public Builder setPositiveButton(
                @StringRes int text,
                IDGDialogControlListener mIDGDialogControlListener
        ) {
            return setPositiveButton(text, DGResource.getColorPrimary(), mIDGDialogControlListener);
        }

        /**
         * 设置弹窗的取消按钮
         */
        public Builder setNegativeButton(
                String text,
                @ColorInt int textColor,
                IDGDialogControlListener mIDGDialogControlListener
        ) {
            // The fixed id is what routes clicks to mNegativeControlListener; a later call
            // replaces both the button and its listener.
            this.negativeButton = new Button(NEGATIVE_CONTROL_ID, text, textColor);
            this.mNegativeControlListener = mIDGDialogControlListener;
            return this;
        }

        /**
         * 设置弹窗的取消按钮
         */
        public Builder setNegativeButton(
                String text,
                IDGDialogControlListener mIDGDialogControlListener
        ) {
            return setNegativeButton(text, DGResource.getColorPrimary(), mIDGDialogControlListener);
        }

        /**
         * 设置弹窗的取消按钮
         */
        public Builder setNegativeButton(
                @StringRes int text,
                @ColorInt int textColor,
                IDGDialogControlListener mIDGDialogControlListener
        ) {
            return setNegativeButton(DGResource.getString(text), textColor, mIDGDialogControlListener);
        }

        /**
         * 设置弹窗的取消按钮
         */
        public Builder setNegativeButton(
                @StringRes int text,
                IDGDialogControlListener mIDGDialogControlListener
        ) {
            return setNegativeButton(text, DGResource.getColorPrimary(), mIDGDialogControlListener);
        }
    }
}
