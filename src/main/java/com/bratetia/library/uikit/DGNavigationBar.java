/*
 * A custom navigation bar that builds its own children in code and positions them itself rather
 * than through FrameLayout gravity. The children are a back icon, back text, close icon, left menu
 * row, more icon, right menu row and a centred title block. initFromAttributes reads styled
 * attributes and creates the children in a fixed order, and onLayout depends on that order:
 * start-side views are packed from the start padding, end-side views from the end padding, and the
 * title block is centred in whatever space remains. An optional status-bar band sits above the
 * content: onMeasure grows the height by it, onLayout shifts children below it, and onDraw paints
 * the band, the bar and an optional bottom line using paints refreshed by updatePaints. Menu rows
 * are rebuilt from MenuItem lists, and each view is tagged with its item so that clicks, tinting
 * and typeface changes can find it; a subset of colour and spacing state is saved and restored
 * through a Bundle.
 */
package com.bratetia.library.uikit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.bratetia.library.uikit.core.ActivityUtils;
import com.bratetia.library.uikit.image.AbsImageLoaderTarget;
import com.bratetia.library.uikit.image.ImageLoaderOptions;
import com.bratetia.library.uikit.utils.DGResource;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import java.util.List;

/**
 * Implements OnClickListener only for menu-row views; the back, close and more icons route their
 * clicks through their own lambdas.
 */
public class DGNavigationBar extends FrameLayout implements View.OnClickListener {

    /**
     * Bundle key under which the superclass's own saved state is nested, so restore can hand that
     * state back to FrameLayout unchanged.
     */
    private static final String KEY_PARCELABLE_ORIGINAL = "key_parcelable_original";
    /**
     * Shared by the back icon and the back text; each click is forwarded only when this is
     * non-null.
     */
    private OnClickListener onBackClickListener;
    /**
     * Called from onCloseIconClicked; while null, a close click does nothing.
     */
    private OnClickListener onCloseClickListener;
    /**
     * Called from onMoreIconClicked; while null, a more click does nothing.
     */
    private OnClickListener onMoreClickListener;

    /**
     * 自定义按钮左右间距
     */
    private int customItemSpacing;

    /**
     * 自定义按钮字体大小
     */
    private int customItemTextSize;

    /**
     * Receives clicks on views inside leftLayout, which onClick identifies by the parent's id.
     */
    private OnMenuItemClickListener leftMenuClickListener;

    /**
     * Receives clicks on views inside rightLayout, which onClick identifies by the parent's id.
     */
    private OnMenuItemClickListener rightMenuClickListener;

    /**
     * 返回按钮和关闭按钮之间的间距
     */
    private int backCloseSpacing;

    /**
     * PaddingStart后增加的距离
     */
    private int leftMenuMarginStart;

    /**
     * Field initializers run after the FrameLayout super constructor returns but before
     * initFromAttributes, so the text views created there already get the kit-wide typeface and
     * style.
     */
    private Typeface typeface = DGUIKit.getInstance().getNavBarTypeface();

    /**
     * Style passed together with typeface to every TextView built here; setTypeface(Typeface)
     * reuses it when only the face changes.
     */
    private int typefaceStyle = DGUIKit.getInstance().getNavBarTypefaceStyle();

    /**
     * PaddingEnd后增加的距离
     */
    private int rightMenuMarginEnd;

    /**
     * First start-side child placed by onLayout; its visibility, together with closeIcon's,
     * decides whether the first left menu item receives leftMenuMarginStart.
     */
    private ImageView backIcon;

    /**
     * Shares onBackClickListener with backIcon; its size is set in pixels at creation but in sp by
     * setBackTextSize.
     */
    private TextView backText;

    /**
     * Bottom row of titleLayout; it is hidden at creation when no subtitle text is given.
     */
    private TextView subTitleText;

    /**
     * Middle row of titleLayout; it is ellipsized at the end when it is narrower than its text.
     */
    private TextView titleText;

    /**
     * End-most child; when it is GONE, the first right menu item gets rightMenuMarginEnd instead.
     */
    private ImageView moreIcon;

    /**
     * Placed after backText with backCloseSpacing as its start margin; it stays hidden unless the
     * attribute asks for it.
     */
    private ImageView closeIcon;

    /**
     * Horizontal row of titleLeftIcon, titleLayout and titleRightIcon, created lazily by
     * ensureTitleLayout and added last to the bar, so onLayout reaches it after all side views.
     */
    private LinearLayout titleContainer;

    /**
     * Holds the left menu views in list order.
     */
    private LinearLayout leftLayout;

    /**
     * Holds the right menu views in reverse list order, because populateMenu inserts each one at
     * index 0.
     */
    private LinearLayout rightLayout;

    /**
     * Vertical column inside titleContainer holding subTitleIcon, titleText and subTitleText from
     * top to bottom; a weight of 1 gives it the container's spare width.
     */
    private LinearLayout titleLayout;

    /**
     * Image 16dp tall above the title, GONE when no resource id is given.
     */
    private ImageView subTitleIcon;

    /**
     * The left and right title icons share one visibility, which setTitleIcons and
     * setTitleHorizontalIconVisibility set together.
     */
    private ImageView titleLeftIcon;

    private ImageView titleRightIcon;

    /**
     * Fills the content area below the status band, with its colour copied from barBackgroundColor
     * each time updatePaints runs.
     */
    private Paint barPaint;

    /**
     * Fills the top status band when showStatusBar is true.
     */
    private Paint statusBarPaint;

    /**
     * 导航栏背景色
     */
    private int barBackgroundColor;

    /**
     * 自定义按钮染色色值
     */
    private int customItemTinkerColor;

    /**
     * 按钮下划线颜色
     */
    private int lineBackgroundColor;

    /**
     * 按钮下划线高度
     */
    private int buttonLineHeight;

    /**
     * 按钮下划线是否显示
     */
    private int buttonLineVisibility;

    /**
     * Draws the bottom divider, buttonLineHeight pixels tall, over the bar fill.
     */
    private Paint buttonLinePaint;

    /**
     * When true, statusBarHeight is added to the measured height, reserved at the top in onLayout
     * and painted in onDraw; it is false by default and after a restore that lacks the key.
     */
    private boolean showStatusBar;

    /**
     * 状态栏颜色
     */
    private int statusBarColor;

    /**
     * 状态栏高度
     */
    private int statusBarHeight;

    /**
     * 点击效果色值
     */
    private int pressedColor;

    /**
     * Creates a bar from attribute defaults only; unlike the three- and four-argument forms, no
     * default style is substituted.
     */
    public DGNavigationBar(@NonNull Context context) {
        super(context);
        initFromAttributes(null);
    }

    /**
     * Inflation entry point; the attrs supply the values read in initFromAttributes.
     */
    public DGNavigationBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(attrs);
    }

    /**
     * A zero defStyleAttr is replaced by DGUIKit's getPageThemeId value before it reaches the
     * superclass.
     */
    public DGNavigationBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr != 0 ? defStyleAttr : DGUIKit.getInstance().getPageThemeId());
        initFromAttributes(attrs);
    }

    /**
     * Same substitution as the three-argument form; defStyleRes is passed on unchanged.
     */
    public DGNavigationBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr != 0 ? defStyleAttr : DGUIKit.getInstance().getPageThemeId(), defStyleRes);
        initFromAttributes(attrs);
    }

    /**
     * Finds the status bar height in pixels. It first tries the platform dimen named
     * status_bar_height; if that is absent or the lookup throws, it falls back to the hosting
     * activity's window. It returns 0 when no activity can be found from the context.
     */
    @SuppressLint("PrivateApi")
    private static int resolveStatusBarHeight(Context context) {
        try {
            @SuppressLint("InternalInsetResource")
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // getIdentifier returns 0 when no such resource exists, so only a positive id is read.
            if (resourceId > 0) {
                return context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception ignore) {

        }
        // Reached only when the resource route gave nothing; the window-based routes need an
        // activity.
        Activity activity = ActivityUtils.findActivity(context);
        if (activity == null) {
            return 0;
        }
        int statusBarHeight = 0;
        // On API 30 and above, the top status-bar inset is read; root window insets are null until
        // the decor view is attached, which leaves the height at 0.
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (windowInsets != null) {
                statusBarHeight = windowInsets.getInsets(WindowInsets.Type.statusBars()).top;
            }
        } else {
            // Below API 30, the height is the gap between the content view's top and the decor
            // view's top.
            statusBarHeight = activity.getWindow().findViewById(android.R.id.content).getTop() - activity.getWindow().getDecorView().getTop();
        }
        return statusBarHeight;
    }

    /**
     * Horizontal room a side child takes: its measured width plus its start and end margins, or 0
     * when it is not VISIBLE. The cast holds because every direct child is added with
     * FrameLayout.LayoutParams, which extend MarginLayoutParams.
     */
    private int measureChildWidth(View child) {
        if (child.getVisibility() == View.VISIBLE) {
            MarginLayoutParams childLp = (MarginLayoutParams) child.getLayoutParams();
            return child.getMeasuredWidth() + childLp.getMarginStart() + childLp.getMarginEnd();
        } else {
            return 0;
        }
    }

    /**
     * Creates the three paints on first use and copies the current colour fields into them; onDraw
     * calls it on every frame, so setters that only change a field and invalidate still take
     * effect.
     */
    private void updatePaints() {
        if (statusBarPaint == null) {
            statusBarPaint = new Paint();
        }

        if (barPaint == null) {
            barPaint = new Paint();
        }

        if (buttonLinePaint == null) {
            buttonLinePaint = new Paint();
        }

        barPaint.setColor(barBackgroundColor);
        statusBarPaint.setColor(statusBarColor);
        buttonLinePaint.setColor(lineBackgroundColor);
    }

    /**
     * Creates the subtitle icon as the first row of titleLayout, 16dp tall; a zero resource id
     * leaves it GONE with no image set. ensureTitleLayout runs first because titleLayout does not
     * exist before it.
     */
    private void addSubTitleIcon(int subTitleIconResId) {
        ensureTitleLayout();
        subTitleIcon = new ImageView(getContext());
        subTitleIcon.setId(generateViewId());
        if (subTitleIconResId > 0) {
            subTitleIcon.setImageResource(subTitleIconResId);
        }
        subTitleIcon.setVisibility(subTitleIconResId > 0 ? VISIBLE : GONE);
        int height = DGResource.dip2px(getContext(), 16);
        titleLayout.addView(subTitleIcon, LayoutParams.WRAP_CONTENT, height);
    }

    /**
     * Applies both title side icon resources and gives one visibility value to both icons.
     */
    private void setTitleIcons(int leftIconResId, int rightIconResId, int visibility) {
        ensureTitleLayout();
        titleLeftIcon.setImageResource(leftIconResId);
        titleLeftIcon.setVisibility(visibility);
        titleRightIcon.setImageResource(rightIconResId);
        titleRightIcon.setVisibility(visibility);
    }

    /**
     * Builds the back icon centred without scaling, with a ripple whose pressed colour is
     * pressedColor and which is transparent otherwise; with no content and no mask, the ripple is
     * unbounded. pressedColor is read before this call, so the attribute value is used.
     */
    private void addBackIcon(int backIconResId, String backIconContentDescription, int iconWidth, int iconHeight, int backIconVisibility) {
        backIcon = new ImageView(getContext());
        backIcon.setId(generateViewId());
        backIcon.setImageResource(backIconResId);
        backIcon.setVisibility(backIconVisibility);
        backIcon.setScaleType(ImageView.ScaleType.CENTER);
        backIcon.setOnClickListener(v -> onBackIconClicked(v));
        backIcon.setContentDescription(backIconContentDescription);
        // The pressed state comes first because ColorStateList takes the first matching entry, and
        // the empty set matches every state.
        int[][] states = new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}};
        int[] colors = new int[]{pressedColor, Color.TRANSPARENT};
        backIcon.setBackground(new RippleDrawable(new ColorStateList(states, colors), null, null));
        // A height of -1 is MATCH_PARENT, so by default the icon spans the bar height and centres
        // its drawable.
        LayoutParams lp = new FrameLayout.LayoutParams(iconWidth, iconHeight);
        addView(backIcon, lp);
    }

    /**
     * Reads every styled attribute into locals or fields, then builds the children. The TypedArray
     * is recycled only after the last read, updatePaints needs the colour fields already set, and
     * the children are added in the order onLayout relies on.
     */
    private void initFromAttributes(AttributeSet attrs) {
        // A bar made in code has no attributes; obtainStyledAttributes then gives the defaults.
        int size_36 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
        int spacing_20 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DGNavigationBar);
        // A missing pressed colour gives 0, a fully transparent ripple.
        pressedColor = a.getColor(R.styleable.DGNavigationBar_dgPressedColor, 0);
        // back icon
        int backIconResId = a.getResourceId(R.styleable.DGNavigationBar_dgBackIcon, R.drawable.dg_ui_icon_nav_back);
        String backIconContentDescription = a.getString(R.styleable.DGNavigationBar_dgBackIconContentDescription);
        // Both empty and missing descriptions fall back to the built-in string.
        if (TextUtils.isEmpty(backIconContentDescription)) {
            backIconContentDescription = getContext().getString(R.string.dg_c_d_dialog_back);
        }
        int size_30 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
        int backIconWidth = a.getDimensionPixelSize(R.styleable.DGNavigationBar_dgBackIconWidth, size_30);
        int backIconHeight = a.getDimensionPixelSize(R.styleable.DGNavigationBar_dgBackIconHeight, -1);
        // The int is passed straight to setVisibility, so the attribute values must equal View's
        // visibility constants; the default is VISIBLE.
        int backIconVisibility = a.getInt(R.styleable.DGNavigationBar_dgBackIconVisibility, VISIBLE);
        // back text
        String backTextText = a.getString(R.styleable.DGNavigationBar_dgBackText);
        int backTextVisibility = a.getInt(R.styleable.DGNavigationBar_dgBackTextVisibility, VISIBLE);
        // Attribute text sizes are in pixels and are later applied with COMPLEX_UNIT_PX, so the
        // 14sp default is converted to pixels here first.
        int backTextSize = a.getDimensionPixelSize(R.styleable.DGNavigationBar_dgBackTextSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        int backTextColor = a.getColor(R.styleable.DGNavigationBar_dgBackTextColor, Color.BLACK);
        // close icon
        int closeIconResId = a.getResourceId(R.styleable.DGNavigationBar_dgCloseIcon, R.drawable.dg_ui_icon_nav_close);
        int closeIconWidth = a.getDimensionPixelSize(R.styleable.DGNavigationBar_dgCloseIconWidth, size_36);
        int closeIconHeight = a.getDimensionPixelSize(R.styleable.DGNavigationBar_dgCloseIconHeight, -1);
        // The close icon stays GONE unless the attribute sets it.
        int closeIconVisibility = a.getInt(R.styleable.DGNavigationBar_dgCloseIconVisibility, GONE);
        // The -1 default is stored as it is and becomes the close icon's start margin in
        // addCloseIcon; setBackCloseSpacing accepts only values of 0 or more.
        backCloseSpacing = a.getDimensionPixelSize(R.styleable.DGNavigationBar_dgBackCloseSpacing, -1);
        String closeIconContentDescription = a.getString(R.styleable.DGNavigationBar_dgCloseIconContentDescription);
        if (TextUtils.isEmpty(closeIconContentDescription)) {
            closeIconContentDescription = getContext().getString(R.string.dg_c_d_dialog_close);
        }
        // title
        String titleText = a.getString(R.styleable.DGNavigationBar_dgTitleText);
        int titleSize = a.getDimensionPixelSize(R.styleable.DGNavigationBar_dgTitleSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        int titleColor = a.getColor(R.styleable.DGNavigationBar_dgTitleColor, Color.BLACK);
        // One horizontal padding is applied to both the title and the subtitle text views.
        int titlePaddingHorizontal = a.getDimensionPixelSize(R.styleable.DGNavigationBar_dgTitlePaddingHorizontal, 0);
        // sub title
        String subTitleTitleText = a.getString(R.styleable.DGNavigationBar_dgSubTitleText);
        int subTitleSize = a.getDimensionPixelSize(R.styleable.DGNavigationBar_dgSubTitleSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        int subTitleColor = a.getColor(R.styleable.DGNavigationBar_dgSubTitleColor, Color.GRAY);
        // 0 means no subtitle icon, and addSubTitleIcon then hides it.
        int subTitleIconResId = a.getResourceId(R.styleable.DGNavigationBar_dgSubTitleIcon, 0);
        // customView Icon
        int customViewIconResId = a.getResourceId(R.styleable.DGNavigationBar_dgTitleLeftIcon, 0);
        int customViewRightIconResId = a.getResourceId(R.styleable.DGNavigationBar_dgTitleRightIcon, 0);
        // One visibility controls both title side icons; it is GONE by default.
        int customViewRightIconVisibility = a.getInt(R.styleable.DGNavigationBar_dgTitleHorizontalIconVisibility, GONE);
        // more icon
        int moreIconResId = a.getResourceId(R.styleable.DGNavigationBar_dgMoreIcon, R.drawable.dg_ui_icon_nav_more);
        int moreIconWidth = a.getDimensionPixelSize(R.styleable.DGNavigationBar_dgMoreIconWidth, size_36);
        int moreIconHeight = a.getDimensionPixelSize(R.styleable.DGNavigationBar_dgMoreIconHeight, -1);
        // The more icon is GONE by default, which also lets the first right menu item take
        // rightMenuMarginEnd.
        int moreIconVisibility = a.getInt(R.styleable.DGNavigationBar_dgMoreIconVisibility, GONE);
        String moreIconContentDescription = a.getString(R.styleable.DGNavigationBar_dgMoreIconContentDescription);
        if (TextUtils.isEmpty(moreIconContentDescription)) {
            moreIconContentDescription = getContext().getString(R.string.dg_c_d_dialog_more);
        }
        // custom item
        customItemSpacing = a.getDimensionPixelSize(R.styleable.DGNavigationBar_dgCustomItemSpacing, spacing_20);
        // The menu text size is kept in sp, as setCustomItemTextSize takes it and the menu applies it.
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        // Example: an attribute of 42 px at a scaledDensity of 3.0 becomes 14; with no attribute,
        // the default 14 * scaledDensity divides back to 14.
        customItemTextSize = Math.round(a.getDimension(R.styleable.DGNavigationBar_dgCustomItemTextSize, 14 * scaledDensity) / scaledDensity);
        customItemTinkerColor = a.getColor(R.styleable.DGNavigationBar_dgCustomItemTinkerColor, Color.BLACK);
        // The 0.8dp default truncates to 2 px at density 3.0 and to 0 at density 1.0, where onDraw
        // then skips the line.
        buttonLineHeight = a.getDimensionPixelSize(R.styleable.DGNavigationBar_dgButtonLineHeight,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.8f, getResources().getDisplayMetrics()));
        lineBackgroundColor = a.getColor(R.styleable.DGNavigationBar_dgButtonLineColor, Color.parseColor("#F0F0F0"));
        // The divider is hidden unless the attribute asks for it.
        buttonLineVisibility = a.getInt(R.styleable.DGNavigationBar_dgButtonLineVisibility, GONE);

        // These margins are used only for the first menu item, and only when the neighbouring
        // fixed icons are GONE.
        leftMenuMarginStart = a.getDimensionPixelSize(R.styleable.DGNavigationBar_dgLeftMenuMarginStart, 0);
        rightMenuMarginEnd = a.getDimensionPixelSize(R.styleable.DGNavigationBar_dgRightMenuMarginEnd, 0);

        // bar background
        Drawable barBackground = getBackground();
        int defaultBarBackgroundColor = 0;
        if (barBackground instanceof ColorDrawable) {
            defaultBarBackgroundColor = ((ColorDrawable) barBackground).getColor();
        }
        // This must follow the read above, because the overridden setBackgroundColor also zeroes
        // barBackgroundColor and statusBarColor, and it must come before the two reads below,
        // which set them again. Clearing the view's own background leaves onDraw to paint the bar.
        setBackgroundColor(0);
        barBackgroundColor = a.getColor(R.styleable.DGNavigationBar_dgBackgroundColor, defaultBarBackgroundColor);
        statusBarColor = a.getColor(R.styleable.DGNavigationBar_dgStatusBarColor, defaultBarBackgroundColor);
        // Resolved once here; afterwards it changes only through a state restore.
        statusBarHeight = DGNavigationBar.resolveStatusBarHeight(getContext());

        // Every attribute has been read by now, so the array can be recycled before the children
        // are built.
        a.recycle();

        updatePaints();
        // Children are added in this order so that onLayout, which walks them by index, packs the
        // back icon, back text, close icon and left row from the start edge.
        addBackIcon(backIconResId, backIconContentDescription, backIconWidth, backIconHeight, backIconVisibility);
        addBackText(backTextText, backTextColor, backTextSize, backTextVisibility);
        addCloseIcon(closeIconResId, closeIconContentDescription, closeIconWidth, closeIconHeight, closeIconVisibility);
        createLeftLayout();
        // The more icon is added before rightLayout, so it is placed at the very end and the right
        // menu sits inward of it.
        addMoreIcon(moreIconResId, moreIconContentDescription, moreIconWidth, moreIconHeight, moreIconVisibility);
        createRightLayout();

        // The first title call creates titleContainer through ensureTitleLayout and adds it after
        // every side view; onLayout needs this so that startSpace and endSpace are final before
        // the title is centred. Within titleLayout, these calls stack the subtitle icon, title and
        // subtitle from top to bottom.
        addSubTitleIcon(subTitleIconResId);
        addTitleText(titleText, titleColor, titleSize, titlePaddingHorizontal);
        addSubTitleText(subTitleTitleText, subTitleColor, subTitleSize, titlePaddingHorizontal);
        setTitleIcons(customViewIconResId, customViewRightIconResId, customViewRightIconVisibility);
    }

    /**
     * Sets a text size on the direct TextView children of a menu row; the one-argument setTextSize
     * uses sp, matching how populateMenu sizes text buttons. Image children are left alone.
     */
    private void setChildTextSize(ViewGroup viewGroup, int textSize) {
        if (viewGroup == null && textSize > 0) {
            return;
        }
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextSize(textSize);
            }
        }
    }

    /**
     * Recolours tagged menu views, setting the text colour of text buttons and the image tint of
     * icons; untagged views and items in original mode keep their colours.
     */
    private void setMenuTinkerColor(LinearLayout linearLayout, int tinker) {
        int childCount = linearLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = linearLayout.getChildAt(i);
            Object tag = child.getTag(R.id.dg_ui_nav_bar_menu_tag_id);
            if (!(tag instanceof MenuItem) || ((MenuItem) tag).isOriginalMode()) {
                continue;
            }
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(tinker);
            } else if (child instanceof ImageView) {
                ((ImageView) child).setImageTintList(ColorStateList.valueOf(tinker));
            }
        }
    }

    /**
     * Applies the typeface and style to tagged text buttons in a menu row, skipping icons and
     * untagged views.
     */
    private void setMenuTypeface(LinearLayout linearLayout, Typeface typeface, int style) {
        int childCount = linearLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = linearLayout.getChildAt(i);
            Object tag = child.getTag(R.id.dg_ui_nav_bar_menu_tag_id);
            if (!(tag instanceof MenuItem)) {
                continue;
            }
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface, style);
            }
        }
    }

    /**
     * Rebuilds a menu row from the list. The left row (addAsLast true) appends views in list
     * order, while the right row inserts each at index 0, so [A, B, C] shows as C B A, with A next
     * to the more icon. A null or empty list clears and hides the row; otherwise it ends VISIBLE.
     */
    private void populateMenu(LinearLayout host, List<MenuItem> menuList, boolean addAsLast) {
        host.removeAllViews();
        if (menuList == null || menuList.isEmpty()) {
            host.setVisibility(GONE);
            return;
        }
        int size = menuList.size();
        for (int i = 0; i < size; i++) {
            MenuItem menuItem = menuList.get(i);
            // Null entries add no view, but the index and size still count them when margins are
            // chosen.
            if (menuItem == null) {
                continue;
            }
            // A missing or non-positive width becomes WRAP_CONTENT, and a missing or non-positive
            // height becomes -1, MATCH_PARENT, which fills the row height.
            int iconWidth = menuItem.iconWidth != null && menuItem.iconWidth > 0 ? menuItem.iconWidth : LayoutParams.WRAP_CONTENT;
            int iconHeight = menuItem.iconHeight != null && menuItem.iconHeight > 0 ? menuItem.iconHeight : -1;
            MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(iconWidth, iconHeight);
            if (addAsLast) {
                // In the left row, every item but the last gets customItemSpacing after it.
                layoutParams.setMarginEnd(i == size - 1 ? 0 : customItemSpacing);
                // 没有返回和关闭按钮,在首个元素增加marginStart用于填充其左侧间距
                if (closeIcon.getVisibility() == GONE && backIcon.getVisibility() == GONE && i == 0) {
                    layoutParams.setMarginStart(leftMenuMarginStart);
                }
            } else {
                // In the right row, every list item but the last gets customItemSpacing before it;
                // the last list item is the leftmost on screen, so the gaps fall between
                // neighbours.
                layoutParams.setMarginStart(i == size - 1 ? 0 : customItemSpacing);
                // 没有更多按钮,在首个元素的marginEnd填充其右侧间距
                if (moreIcon.getVisibility() == GONE && i == 0) {
                    layoutParams.setMarginEnd(rightMenuMarginEnd);
                }
            }
            // An icon takes precedence over a title; an item with neither adds no view.
            if (!TextUtils.isEmpty(menuItem.icon)) {
                ImageView imageView = new ImageView(getContext());
                imageView.setId(View.generateViewId());
                // This tag is how onClick, setMenuTinkerColor and setMenuTypeface recognise the
                // view as a menu item.
                imageView.setTag(R.id.dg_ui_nav_bar_menu_tag_id, menuItem);
                imageView.setContentDescription(menuItem.contentDescription);
                if (addAsLast) {
                    host.addView(imageView, layoutParams);
                } else {
                    host.addView(imageView, 0, layoutParams);
                }
                // With both dimensions given, the image is loaded straight into the view at that
                // size.
                if (iconWidth > 0 && iconHeight > 0) {
                    DGUIKit.getInstance().getImageEngine().loadImage(imageView.getContext(), menuItem.icon,
                            new ImageLoaderOptions.Builder().fitXy().build()).into(imageView);
                } else {
                    int finalIconWidth = iconWidth;
                    int finalIconHeight = iconHeight;
                    // Otherwise the image is first fetched as a bitmap only to learn its aspect
                    // ratio; the view size is derived from it, and the visible load follows in
                    // loadIcon.
                    DGUIKit.getInstance().getImageEngine().loadImage(imageView.getContext(), menuItem.icon,
                            new ImageLoaderOptions.Builder().asBitmap().fitXy().downloadOnly().build()).into(imageView,
                            new AbsImageLoaderTarget<Bitmap>() {

                                private static void loadIcon(ImageView imageView, MenuItem menuItem) {
                                    DGUIKit.getInstance().getImageEngine().loadImage(imageView.getContext(), menuItem.icon,
                                            new ImageLoaderOptions.Builder().fitXy().build()).into(imageView);
                                }

                                @Override
                                public void onResourceReady(@NonNull Bitmap resource) {
                                    int bitmapWidth = resource.getWidth();
                                    int bitmapHeight = resource.getHeight();
                                    // A bitmap with no width or height would divide by zero below,
                                    // so sizing and the second load are both skipped.
                                    if (bitmapWidth <= 0 || bitmapHeight <= 0) {
                                        return;
                                    }
                                    // With a height given, the width follows the aspect ratio: a
                                    // height of 60 with a 96x48 bitmap gives a width of 60 * 96 /
                                    // 48 = 120.
                                    if (finalIconHeight > 0) {
                                        imageView.getLayoutParams().height = finalIconHeight;
                                        imageView.getLayoutParams().width = (finalIconHeight * bitmapWidth) / bitmapHeight;
                                    } else if (finalIconWidth > 0) {
                                        imageView.getLayoutParams().width = finalIconWidth;
                                        imageView.getLayoutParams().height = Math.min((finalIconWidth * bitmapHeight) / bitmapWidth, DGNavigationBar.this.getHeight());
                                    } else {
                                        int navBarHeight = DGNavigationBar.this.getHeight();
                                        imageView.getLayoutParams().height = navBarHeight;
                                        imageView.getLayoutParams().width = (navBarHeight * bitmapWidth) / bitmapHeight;
                                    }
                                    // The display load is posted so that it runs after this
                                    // callback, into the resized view.
                                    imageView.post(() -> loadIcon(imageView, menuItem));
                                }
                            });
                }
                // Icons are tinted unless the item asks for original rendering; a null
                // renderingMode counts as tinted.
                if (!menuItem.isOriginalMode()) {
                    imageView.setImageTintList(ColorStateList.valueOf(customItemTinkerColor));
                }
                imageView.setOnClickListener(this);
            } else if (!TextUtils.isEmpty(menuItem.title)) {
                TextView textButton = new TextView(getContext());
                textButton.setId(View.generateViewId());
                // customItemTextSize holds sp, not pixels, so the unit is given explicitly.
                textButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, customItemTextSize);
                textButton.setGravity(Gravity.CENTER);
                textButton.setText(menuItem.title);
                textButton.setTag(R.id.dg_ui_nav_bar_menu_tag_id, menuItem);
                textButton.setMaxLines(1);
                textButton.setOnClickListener(this);
                textButton.setTypeface(typeface, typefaceStyle);
                // A tint of 0 leaves the TextView's default text colour.
                if (!menuItem.isOriginalMode() && customItemTinkerColor != 0) {
                    textButton.setTextColor(customItemTinkerColor);
                }
                if (addAsLast) {
                    host.addView(textButton, layoutParams);
                } else {
                    host.addView(textButton, 0, layoutParams);
                }
            }
        }
        host.setVisibility(VISIBLE);
    }

    /**
     * Resets the gaps in an existing row without rebuilding it. In the left row, every child but
     * the last gets a marginEnd; in the right row, every child except index 0, the leftmost on
     * screen, gets a marginStart. Margins on the other side, such as leftMenuMarginStart or
     * rightMenuMarginEnd, are left as they are.
     */
    private void setMenuSpacing(LinearLayout child, boolean addAsLast, int marginLeftRight) {
        if (child == null) {
            return;
        }
        int childCount = child.getChildCount();
        for (int i = 0; i < childCount; i++) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child.getChildAt(i).getLayoutParams();
            if (addAsLast) {
                layoutParams.setMarginEnd(i == childCount - 1 ? 0 : marginLeftRight);
            } else {
                layoutParams.setMarginStart(i == 0 ? 0 : marginLeftRight);
            }
        }
    }

    /**
     * Creates the back text as a full-height, wrap-width start-side view; its pixel size comes
     * from the attribute, and its clicks go to the same listener as the back icon.
     */
    private void addBackText(String backText, int backTextColor, int backTextSize, int backTextVisibility) {
        this.backText = new TextView(getContext());
        this.backText.setId(View.generateViewId());
        this.backText.setTextColor(backTextColor);
        this.backText.setTypeface(typeface, typefaceStyle);
        this.backText.setMaxLines(1);
        this.backText.setText(backText);
        this.backText.setGravity(Gravity.CENTER);
        this.backText.setTextSize(TypedValue.COMPLEX_UNIT_PX, backTextSize);
        this.backText.setVisibility(backTextVisibility);
        this.backText.setOnClickListener(v -> onBackTextClicked(v));
        LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, -1);
        addView(this.backText, lp);
    }

    /**
     * Matches a child by id; the null check lets any view field be passed.
     */
    private boolean isViewWithId(View view, int id) {
        return view != null && view.getId() == id;
    }

    /**
     * Left menu row with full height, wrap width and vertically centred items; it stays empty
     * until setLeftControl.
     */
    private void createLeftLayout() {
        leftLayout = new LinearLayout(getContext());
        leftLayout.setId(View.generateViewId());
        leftLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, -1);
        addView(leftLayout, lp);
    }

    /**
     * Built like addBackIcon, plus a start margin of backCloseSpacing, which onLayout adds before
     * the icon's left edge.
     */
    private void addCloseIcon(int closeIconResId, String closeIconContentDescription, int iconWidth, int iconHeight, int closeIconVisibility) {
        closeIcon = new ImageView(getContext());
        closeIcon.setId(generateViewId());
        closeIcon.setImageResource(closeIconResId);
        closeIcon.setVisibility(closeIconVisibility);
        closeIcon.setScaleType(ImageView.ScaleType.CENTER);
        closeIcon.setOnClickListener(v -> onCloseIconClicked(v));
        closeIcon.setContentDescription(closeIconContentDescription);
        int[][] states = new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}};
        int[] colors = new int[]{pressedColor, Color.TRANSPARENT};
        closeIcon.setBackground(new RippleDrawable(new ColorStateList(states, colors), null, null));
        LayoutParams lp = new FrameLayout.LayoutParams(iconWidth, iconHeight);
        lp.setMarginStart(backCloseSpacing);
        addView(closeIcon, lp);
    }

    private void onBackIconClicked(View v) {
        if (onBackClickListener != null) {
            onBackClickListener.onClick(v);
        }
    }

    /**
     * The subtitle is the bottom row of titleLayout; empty or null text hides it at creation, and
     * setSubTitleText later changes only the text, not the visibility.
     */
    private void addSubTitleText(String subTitleText, int subTitleColor, int subTitleSize, int paddingHorizontal) {
        ensureTitleLayout();
        this.subTitleText = new TextView(getContext());
        this.subTitleText.setId(generateViewId());
        this.subTitleText.setTextColor(subTitleColor);
        this.subTitleText.setTypeface(typeface, typefaceStyle);
        this.subTitleText.setMaxLines(1);
        this.subTitleText.setText(subTitleText);
        this.subTitleText.setVisibility(TextUtils.isEmpty(subTitleText) ? GONE : VISIBLE);
        this.subTitleText.setEllipsize(TextUtils.TruncateAt.END);
        this.subTitleText.setGravity(Gravity.CENTER);
        this.subTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTitleSize);
        this.subTitleText.setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
        titleLayout.addView(this.subTitleText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Right menu row with full height, wrap width and vertically centred items; it stays empty
     * until setRightControl.
     */
    private void createRightLayout() {
        rightLayout = new LinearLayout(getContext());
        rightLayout.setId(View.generateViewId());
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, -1);
        addView(rightLayout, lp);
    }

    /**
     * Unlike the back and close icons, no scale type is set here, so the ImageView default of
     * FIT_CENTER applies.
     */
    private void addMoreIcon(int moreIconResId, String moreIconContentDescription, int iconWidth, int iconHeight, int moreIconVisibility) {
        moreIcon = new ImageView(getContext());
        moreIcon.setId(generateViewId());
        moreIcon.setImageResource(moreIconResId);
        moreIcon.setVisibility(moreIconVisibility);
        moreIcon.setOnClickListener(v -> onMoreIconClicked(v));
        moreIcon.setContentDescription(moreIconContentDescription);
        int[][] states = new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}};
        int[] colors = new int[]{pressedColor, Color.TRANSPARENT};
        moreIcon.setBackground(new RippleDrawable(new ColorStateList(states, colors), null, null));
        LayoutParams lp = new FrameLayout.LayoutParams(iconWidth, iconHeight);
        addView(moreIcon, lp);
    }

    private void onBackTextClicked(View v) {
        if (onBackClickListener != null) {
            onBackClickListener.onClick(v);
        }
    }

    /**
     * The title is the middle row of titleLayout, ellipsized at the end, with one horizontal
     * padding on both sides.
     */
    private void addTitleText(String titleText, int titleColor, int titleSize, int paddingHorizontal) {
        ensureTitleLayout();
        this.titleText = new TextView(getContext());
        this.titleText.setId(generateViewId());
        this.titleText.setTextColor(titleColor);
        this.titleText.setTypeface(typeface, typefaceStyle);
        this.titleText.setMaxLines(1);
        this.titleText.setText(titleText);
        this.titleText.setEllipsize(TextUtils.TruncateAt.END);
        this.titleText.setGravity(Gravity.CENTER);
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        this.titleText.setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
        titleLayout.addView(this.titleText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Builds the title row once; later calls return at once because titleContainer is already set.
     * The side icons get full height and wrap width, and titleLayout takes any extra width through
     * a weight of 1. The container is added to the bar with wrap width, so onMeasure can shrink it
     * to the free space.
     */
    private void ensureTitleLayout() {
        if (titleContainer != null) {
            return;
        }
        titleContainer = new LinearLayout(getContext());
        titleContainer.setGravity(Gravity.CENTER);
        titleLeftIcon = new ImageView(getContext());
        titleLeftIcon.setId(generateViewId());
        titleLeftIcon.setScaleType(ImageView.ScaleType.CENTER);
        titleLayout = new LinearLayout(getContext());
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        titleLayout.setGravity(Gravity.CENTER);
        titleRightIcon = new ImageView(getContext());
        titleRightIcon.setId(generateViewId());
        titleRightIcon.setScaleType(ImageView.ScaleType.CENTER);
        titleContainer.addView(titleLeftIcon, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, -1));
        titleContainer.addView(titleLayout, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, -1, 1));
        titleContainer.addView(titleRightIcon, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, -1));
        addView(titleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, -1));
    }

    private void onCloseIconClicked(View v) {
        if (onCloseClickListener != null) {
            onCloseClickListener.onClick(v);
        }
    }

    private void onMoreIconClicked(View v) {
        if (onMoreClickListener != null) {
            onMoreClickListener.onClick(v);
        }
    }

    /**
     * Status band height actually reserved: statusBarHeight when showStatusBar is true, otherwise
     * 0.
     */
    private int getShowStatusBarHeight() {
        if (showStatusBar) {
            return statusBarHeight;
        } else {
            return 0;
        }
    }

    public int getBackCloseSpacing() {
        return backCloseSpacing;
    }

    public ImageView getBackIcon() {
        return backIcon;
    }

    public TextView getBackText() {
        return backText;
    }

    public ImageView getCloseIcon() {
        return closeIcon;
    }

    /**
     * Height of the area below the shown band; for example, a bar 207 px tall with a 63 px band
     * gives 144.
     */
    public int getContentBarHeight() {
        return getHeight() - getShowStatusBarHeight();
    }

    /**
     * The larger of the two paddings; for example, a start of 32 and an end of 48 give 48.
     */
    public int getContentBarHorizontalPadding() {
        return Math.max(getPaddingStart(), getPaddingEnd());
    }

    public int getCustomItemSpacing() {
        return customItemSpacing;
    }

    public LinearLayout getLeftLinearLayout() {
        return leftLayout;
    }

    public ImageView getMoreIcon() {
        return moreIcon;
    }

    public LinearLayout getRightLinearLayout() {
        return rightLayout;
    }

    /**
     * Returns the resolved height even when the band is not shown; getContentBarHeight subtracts
     * only the shown part.
     */
    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    public ImageView getSubTitleIcon() {
        return subTitleIcon;
    }

    public TextView getSubTitleText() {
        return subTitleText;
    }

    public LinearLayout getTitleLinearLayout() {
        return titleLayout;
    }

    public TextView getTitleText() {
        return titleText;
    }

    /**
     * Handles clicks only from views carrying a MenuItem tag and routes each by its parent's id:
     * leftLayout items go to leftMenuClickListener and rightLayout items to
     * rightMenuClickListener. A click is dropped when the matching listener is null.
     */
    @Override
    public void onClick(View v) {
        Object tag = v.getTag(R.id.dg_ui_nav_bar_menu_tag_id);
        if (!(tag instanceof MenuItem)) {
            return;
        }
        int parentId = ((ViewGroup) v.getParent()).getId();
        if (parentId == leftLayout.getId()) {
            if (leftMenuClickListener != null) {
                leftMenuClickListener.onClick(v, (MenuItem) tag);
            }
            return;
        }
        if (parentId == rightLayout.getId()) {
            if (rightMenuClickListener != null) {
                rightMenuClickListener.onClick(v, (MenuItem) tag);
            }
        }
    }

    /**
     * Paints the bar colour below the band, the status colour in the band and the divider along
     * the bottom, then lets FrameLayout draw. Children are drawn afterwards, so they sit on top of
     * these fills.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (getVisibility() == GONE) {
            return;
        }

        int barHeight = getHeight();
        int statusBarHeight = getShowStatusBarHeight();
        updatePaints();
        if (barHeight > 0) {
            // For example, a height of 207 with a 63 px band gives a bar rectangle from y 63 to
            // 207.
            canvas.drawRect(0, statusBarHeight, getWidth(), barHeight, barPaint);
        }
        if (statusBarHeight > 0) {
            canvas.drawRect(0, 0, getWidth(), statusBarHeight, statusBarPaint);
        }
        // The divider covers the last buttonLineHeight pixels, for example y 205 to 207 for a 2 px
        // line on a 207 px bar, drawn after the bar fill.
        if (buttonLineVisibility == View.VISIBLE && buttonLineHeight > 0) {
            canvas.drawRect(0, barHeight - buttonLineHeight, getWidth(), barHeight, buttonLinePaint);
        }
        super.onDraw(canvas);
    }

    /**
     * Places the children by index, which follows their creation order: start-side views from the
     * start padding, end-side views from the end padding, then the title container in the space
     * left between them.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childCount = getChildCount();
        if (childCount == 0) {
            return;
        }

        int width = getWidth();
        int height = getHeight();

        // startSpace and endSpace are the edges of the free span; each side view narrows it, and
        // the title uses what remains.
        int startSpace = getPaddingStart();
        int endSpace = width - getPaddingEnd();
        int statusBarHeight = getShowStatusBarHeight();

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            int childMeasuredHeight = child.getMeasuredHeight();
            int childMeasuredWidth = child.getMeasuredWidth();

            // GONE children take no space; INVISIBLE ones are still placed and still narrow the
            // span.
            if (child.getVisibility() == GONE) {
                continue;
            }

            int childId = child.getId();
            // Each child is centred vertically in the area under the status band: a height of 207,
            // a band of 63 and a 90 px child give a top of 63 + (207 - 63 - 90) / 2 = 90.
            int childTop = statusBarHeight + (height - statusBarHeight - childMeasuredHeight) / 2;
            int childBottom = childTop + childMeasuredHeight;
            int childLeft;
            int childRight;
            // Start-side views sit one after another: with a start padding of 0, a 90 px back icon
            // at 0 to 90 leaves startSpace at 90 for the next view. The right edge is clamped at
            // the end padding.
            if (isViewWithId(backIcon, childId) || isViewWithId(backText, childId)
                    || isViewWithId(closeIcon, childId) || isViewWithId(leftLayout, childId)) {
                int childMarginStart = ((LayoutParams) child.getLayoutParams()).getMarginStart();
                childLeft = startSpace + childMarginStart;
                childRight = Math.min(startSpace + childMeasuredWidth + childMarginStart, width - getPaddingEnd());
                child.layout(childLeft, childTop, childRight, childBottom);

                startSpace += childMarginStart + childMeasuredWidth;
            }

            // End-side views sit from the end inward: with a width of 1080, no padding and a 108
            // px more icon at 972 to 1080, endSpace is left at 972.
            if (isViewWithId(moreIcon, childId) || isViewWithId(rightLayout, childId)) {
                int childMarginEnd = ((LayoutParams) child.getLayoutParams()).getMarginStart();
                // The left edge never goes past the start padding.
                childLeft = Math.max(endSpace - childMeasuredWidth - childMarginEnd, getPaddingStart());
                childRight = endSpace - childMarginEnd;
                child.layout(childLeft, childTop, childRight, childBottom);

                endSpace -= childMarginEnd + childMeasuredWidth;
            }

            // Example: a width of 1080, startSpace 90, endSpace 972 and a 400 px title give a free
            // span of 882. That is wider than 400, and spaceStart = 540 - 90 - 200 = 250 and
            // spaceEnd = 972 - 540 - 200 = 232 are both non-negative, so the title is placed at
            // 340 to 740, centred on the whole bar.
            if (isViewWithId(titleContainer, childId)) {
                float centerX = width / 2f;
                if (endSpace - startSpace > childMeasuredWidth) {
                    float spaceStart = centerX - startSpace - childMeasuredWidth / 2f;
                    float spaceEnd = endSpace - centerX - childMeasuredWidth / 2f;
                    // When the start views push past the centred slot, for example startSpace 300
                    // with a 600 px title giving spaceStart = 540 - 300 - 300 = -60, the title is
                    // placed at 300 to 900 instead.
                    if (spaceStart >= 0 && spaceEnd >= 0) {
                        startSpace = (int) (startSpace + spaceStart);
                        endSpace = startSpace + childMeasuredWidth;
                    } else if (spaceStart < 0) {
                        // 居中空间不够时贴近起始侧
                        endSpace = startSpace + childMeasuredWidth;
                    } else {
                        // 居中空间不够时贴近结束侧
                        startSpace = endSpace - childMeasuredWidth;
                    }
                } else if (endSpace <= startSpace) {
                    // When the side views leave no room at all, the title is centred on the full
                    // width and overlaps them.
                    startSpace = (width - childMeasuredWidth) / 2;
                    endSpace = startSpace + childMeasuredWidth;
                }
                // When the free span is positive but no wider than the title, neither branch above
                // ran, so the title fills exactly startSpace to endSpace, narrower than its
                // measured width.
                child.layout(startSpace, childTop, endSpace, childBottom);
                float offset = centerX - startSpace - childMeasuredWidth / 2f;
                if (offset > 0) {
                    startSpace = (int) (startSpace + offset);
                }
                if (startSpace >= endSpace) {
                    startSpace = (width - childMeasuredWidth) / 2;
                }
            }
        }
    }

    /**
     * Lets FrameLayout measure all children, then shrinks the title container to the width left by
     * the visible side views. The bar reports the spec sizes, plus the shown status band in
     * height, as its own size, whatever the spec modes are.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A GONE bar reports a size of 0 by 0.
        if (getVisibility() == GONE) {
            setMeasuredDimension(0, 0);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        int horizontalSpace = getPaddingStart() + getPaddingEnd();

        // Example: a width of 1080, no padding, a visible 90 px back icon and a visible 108 px
        // more icon, with the others GONE, leave 1080 - 90 - 108 = 882 px for the title.
        int availableTitleSpace = MeasureSpec.getSize(widthMeasureSpec) - horizontalSpace
                - (measureChildWidth(backIcon) + measureChildWidth(backText) + measureChildWidth(closeIcon)
                + measureChildWidth(leftLayout))
                - (measureChildWidth(moreIcon) + measureChildWidth(rightLayout));
        // 标题区控件
        if (availableTitleSpace < titleContainer.getMeasuredWidth()) {
            // The title is remeasured, at exactly that width, only when it is wider than the
            // space; its height spec is derived from the container's MATCH_PARENT height against
            // the bar's height spec.
            titleContainer.measure(ViewGroup.getChildMeasureSpec(widthMeasureSpec, 0, availableTitleSpace),
                    ViewGroup.getChildMeasureSpec(heightMeasureSpec, 0, titleContainer.getLayoutParams().height));
        }
        // Example: a 144 px spec height with a shown 63 px band gives 207; the children measured
        // above used 144, the content band that onLayout centres them in.
        setMeasuredDimension(width, height + getShowStatusBarHeight());
    }

    /**
     * Unwraps the Bundle written by onSaveInstanceState, passes the nested superclass state to
     * FrameLayout and restores the saved fields; any other state goes to the superclass unchanged.
     * Missing keys fall back to the defaults given here, with the status bar height resolved
     * again. Restored colours reach the paints at the next onDraw through updatePaints.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable(KEY_PARCELABLE_ORIGINAL));
            // 点击效果颜色
            pressedColor = bundle.getInt("mPressedColor", 0);
            buttonLineVisibility = bundle.getInt("mButtonLineVisibility", View.GONE);
            statusBarColor = bundle.getInt("mStatusBarColor", 0);
            barBackgroundColor = bundle.getInt("mBackgroundColor", 0);
            lineBackgroundColor = bundle.getInt("mLineBgColor", 0);
            statusBarHeight = bundle.getInt("mStatusBarHeight", DGNavigationBar.resolveStatusBarHeight(getContext()));
            backCloseSpacing = bundle.getInt("mBackCloseSpacing", 0);
            leftMenuMarginStart = bundle.getInt("mLeftMenuMarginStart", 0);
            rightMenuMarginEnd = bundle.getInt("mRightMenuMarginEnd", 0);
            showStatusBar = bundle.getBoolean("isShowStatusBar");
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    /**
     * Wraps the superclass state in a Bundle together with the colour, height, spacing and
     * status-band fields. Menu lists, listeners, texts, typeface, custom item spacing, text size
     * and tint are not part of it. The framework calls this only for views that have an id and
     * have saving enabled.
     */
    @Override
    @Nullable
    public Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_PARCELABLE_ORIGINAL, parcelable);
        // 点击效果颜色
        bundle.putInt("mPressedColor", pressedColor);
        // 状态栏高度
        bundle.putInt("mStatusBarHeight", statusBarHeight);
        // 背景色
        bundle.putInt("mBackgroundColor", barBackgroundColor);
        bundle.putInt("mStatusBarColor", statusBarColor);

        bundle.putInt("mBackCloseSpacing", backCloseSpacing);
        bundle.putInt("mLeftMenuMarginStart", leftMenuMarginStart);
        bundle.putInt("mRightMenuMarginEnd", rightMenuMarginEnd);
        bundle.putInt("mLineBgColor", lineBackgroundColor);
        bundle.putInt("mButtonLineVisibility", buttonLineVisibility);
        bundle.putBoolean("isShowStatusBar", showStatusBar);
        return bundle;
    }

    /**
     * One menu entry, shown either as an icon loaded through the image engine or as a text button;
     * populateMenu and the parcel code read the public fields directly.
     */
    @Keep
    public static class MenuItem implements Parcelable {

        /**
         * The renderingMode value that turns tinting off; the comparison is exact and
         * case-sensitive.
         */
        public static final String MODE_ORIGINAL = "original";

        /**
         * Parcel factory for MenuItem; newArray only allocates an empty array of the given size.
         */
        public static final Creator<MenuItem> CREATOR = new Creator<MenuItem>() {
            @Override
            public MenuItem createFromParcel(Parcel in) {
                return new MenuItem(in);
            }

            @Override
            public MenuItem[] newArray(int size) {
                return new MenuItem[size];
            }
        };

        /**
         * 标题
         */
        public String title;

        /**
         * 标题颜色
         */
        public String color;

        /**
         * 业务侧自定义值
         */
        public String tag;

        /**
         * 图片icon（原始图或模板图）
         */
        public String icon;

        /**
         * 是否染色： original不染色，其他染色
         */
        public String renderingMode;

        /**
         * 图片宽度
         */
        public Integer iconWidth;

        /**
         * 图片高度
         */
        public Integer iconHeight;

        /**
         * icon无title时的辅助呈现
         */
        public String contentDescription;

        public MenuItem() {

        }

        /**
         * Reads the fields in the exact order writeToParcel writes them: six strings, then, for
         * each of iconWidth and iconHeight, a presence byte followed by an int only when that byte
         * is non-zero. Changing one side without the other misaligns every later field.
         */
        public MenuItem(Parcel in) {
            title = in.readString();
            color = in.readString();
            tag = in.readString();
            icon = in.readString();
            contentDescription = in.readString();
            renderingMode = in.readString();
            if (in.readByte() == 0) {
                iconWidth = null;
            } else {
                iconWidth = in.readInt();
            }
            if (in.readByte() == 0) {
                iconHeight = null;
            } else {
                iconHeight = in.readInt();
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * True only when renderingMode equals MODE_ORIGINAL; null or any other value means the
         * item is tinted.
         */
        public boolean isOriginalMode() {
            return TextUtils.equals(MODE_ORIGINAL, renderingMode);
        }

        /**
         * Example: a null iconWidth writes a single 0 byte, while an iconHeight of 48 writes byte
         * 1 and then the int 48, which the Parcel constructor reads back as 48.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(color);
            dest.writeString(tag);
            dest.writeString(icon);
            dest.writeString(contentDescription);
            dest.writeString(renderingMode);
            if (iconWidth == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(iconWidth);
            }
            if (iconHeight == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(iconHeight);
            }
        }
    }

    /**
     * Callback for menu-row clicks, given the clicked view and the MenuItem taken from its tag.
     */
    public interface OnMenuItemClickListener {

        void onClick(View child, MenuItem menuItem);
    }

    /**
     * Negative values are ignored; the close icon's layout params are changed in place and take
     * effect at the next layout pass.
     */
    public DGNavigationBar setBackCloseSpacing(int marginStart) {
        if (marginStart >= 0) {
            backCloseSpacing = marginStart;
            LayoutParams closeLp = (LayoutParams) closeIcon.getLayoutParams();
            closeLp.setMarginStart(backCloseSpacing);
        }
        return this;
    }

    public DGNavigationBar setBackIconVisibility(boolean visible) {
        backIcon.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public DGNavigationBar setBackText(String backTextText) {
        backText.setText(backTextText);
        return this;
    }

    public DGNavigationBar setBackTextColor(@ColorInt int backTextColor) {
        backText.setTextColor(backTextColor);
        return this;
    }

    /**
     * The size is in sp, so 14 matches the 14sp default; zero or negative values are ignored.
     */
    public DGNavigationBar setBackTextSize(int backTextSize) {
        if (backTextSize > 0) {
            backText.setTextSize(TypedValue.COMPLEX_UNIT_SP, backTextSize);
        }
        return this;
    }

    public DGNavigationBar setBackTextVisibility(boolean visible) {
        backText.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /**
     * Also copies the colour into both the bar and status fields, so a later call overrides the
     * dgBackgroundColor and dgStatusBarColor values; initFromAttributes calls it before reading
     * those attributes.
     */
    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        barBackgroundColor = color;
        statusBarColor = color;
    }

    /**
     * Changes only the bar area, not the status band; postInvalidate can be called from any
     * thread.
     */
    public DGNavigationBar setBarBackgroundColor(int backgroundColor) {
        barBackgroundColor = backgroundColor;
        postInvalidate();
        return this;
    }

    public DGNavigationBar setCloseIconVisibility(boolean visible) {
        closeIcon.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /**
     * Negative values are ignored; the value re-spaces the existing rows and is also used for rows
     * built later.
     */
    public DGNavigationBar setCustomItemSpacing(int spacing) {
        if (spacing >= 0) {
            customItemSpacing = spacing;
            setMenuSpacing(leftLayout, true, customItemSpacing);
            setMenuSpacing(rightLayout, false, customItemSpacing);
        }
        return this;
    }

    /**
     * The value is in sp, stored for rows built later and applied now to existing text buttons;
     * zero or negative values are ignored.
     */
    public DGNavigationBar setCustomItemTextSize(int customItemTextSize) {
        if (customItemTextSize > 0) {
            this.customItemTextSize = customItemTextSize;
            setChildTextSize(leftLayout, customItemTextSize);
            setChildTextSize(rightLayout, customItemTextSize);
        }
        return this;
    }

    /**
     * Stored for rows built later and applied now to the tagged views that are not in original
     * mode.
     */
    public DGNavigationBar setCustomItemTinkerColor(int customItemTinkerColor) {
        this.customItemTinkerColor = customItemTinkerColor;
        setMenuTinkerColor(leftLayout, customItemTinkerColor);
        setMenuTinkerColor(rightLayout, customItemTinkerColor);
        return this;
    }

    /**
     * Replaces the whole left row, and a null or empty list hides it. Back and close visibility
     * are read at call time to decide the first item's start margin, so set those first.
     */
    public DGNavigationBar setLeftControl(List<MenuItem> leftMenuList) {
        populateMenu(leftLayout, leftMenuList, true);
        return this;
    }

    public DGNavigationBar setLeftControlVisibility(boolean visible) {
        leftLayout.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public DGNavigationBar setLeftMenuClickListener(OnMenuItemClickListener leftMenuClickListener) {
        this.leftMenuClickListener = leftMenuClickListener;
        return this;
    }

    public DGNavigationBar setMoreIconVisibility(boolean visible) {
        moreIcon.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public DGNavigationBar setOnBackClickListener(OnClickListener onBackClickListener) {
        this.onBackClickListener = onBackClickListener;
        return this;
    }

    public DGNavigationBar setOnCloseClickListener(OnClickListener onCloseClickListener) {
        this.onCloseClickListener = onCloseClickListener;
        return this;
    }

    public DGNavigationBar setOnMoreClickListener(OnClickListener onMoreClickListener) {
        this.onMoreClickListener = onMoreClickListener;
        return this;
    }

    /**
     * Replaces the whole right row, and a null or empty list hides it. The more icon's visibility
     * is read at call time to decide the first item's end margin, so set it first.
     */
    public DGNavigationBar setRightControl(List<MenuItem> rightMenuList) {
        populateMenu(rightLayout, rightMenuList, false);
        return this;
    }

    public DGNavigationBar setRightControlVisibility(boolean visible) {
        rightLayout.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public DGNavigationBar setRightMenuClickListener(OnMenuItemClickListener rightMenuClickListener) {
        this.rightMenuClickListener = rightMenuClickListener;
        return this;
    }

    /**
     * The band height is added in onMeasure and used by onLayout and onDraw; this call itself only
     * schedules a redraw.
     */
    public DGNavigationBar setShowStatusBar(boolean showStatusBar) {
        this.showStatusBar = showStatusBar;
        postInvalidate();
        return this;
    }

    /**
     * Colours only the status band; the bar area keeps barBackgroundColor.
     */
    public DGNavigationBar setStatusBarColor(int color) {
        statusBarColor = color;
        postInvalidate();
        return this;
    }

    /**
     * Changes only the text; a subtitle hidden at creation for lack of text also needs
     * setSubTitleVisibility(true).
     */
    public DGNavigationBar setSubTitleText(CharSequence subTitleText) {
        this.subTitleText.setText(subTitleText);
        return this;
    }

    public DGNavigationBar setSubTitleTextColor(@ColorInt int subTitleTextColor) {
        subTitleText.setTextColor(subTitleTextColor);
        return this;
    }

    public DGNavigationBar setSubTitleTextSize(int subTitleSize) {
        if (subTitleSize > 0) {
            subTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, subTitleSize);
        }
        return this;
    }

    public DGNavigationBar setSubTitleVisibility(boolean visible) {
        subTitleText.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /**
     * Applies one colour to the three fixed icons, the back text, title, subtitle and menu rows;
     * the subtitle icon and the title side icons are left untouched.
     */
    public DGNavigationBar setTinkerColor(int color) {
        ColorStateList colorStateList = ColorStateList.valueOf(color);
        backIcon.setImageTintList(colorStateList);
        closeIcon.setImageTintList(colorStateList);
        moreIcon.setImageTintList(colorStateList);
        backText.setTextColor(color);
        titleText.setTextColor(color);
        subTitleText.setTextColor(color);
        setCustomItemTinkerColor(color);
        return this;
    }

    /**
     * Shows or hides both title side icons together.
     */
    public DGNavigationBar setTitleHorizontalIconVisibility(boolean visible) {
        titleLeftIcon.setVisibility(visible ? VISIBLE : GONE);
        titleRightIcon.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public DGNavigationBar setTitleText(@StringRes int resId) {
        this.titleText.setText(resId);
        return this;
    }

    public DGNavigationBar setTitleText(CharSequence titleText) {
        this.titleText.setText(titleText);
        return this;
    }

    public DGNavigationBar setTitleTextColor(@ColorInt int titleTextColor) {
        titleText.setTextColor(titleTextColor);
        return this;
    }

    public DGNavigationBar setTitleTextSize(int titleSize) {
        if (titleSize > 0) {
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        }
        return this;
    }

    public DGNavigationBar setTitleVisibility(boolean visible) {
        titleText.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /**
     * Keeps the current style and changes only the face.
     */
    public DGNavigationBar setTypeface(@Nullable Typeface typeface) {
        return this.setTypeface(typeface, this.typefaceStyle);
    }

    /**
     * Stores the face and style for rows built later and applies them now to the three text views
     * and to existing menu text buttons.
     */
    public DGNavigationBar setTypeface(@Nullable Typeface typeface, int style) {
        this.typeface = typeface;
        this.typefaceStyle = style;
        this.backText.setTypeface(this.typeface, this.typefaceStyle);
        this.titleText.setTypeface(this.typeface, this.typefaceStyle);
        this.subTitleText.setTypeface(this.typeface, this.typefaceStyle);
        this.setMenuTypeface(this.leftLayout, this.typeface, this.typefaceStyle);
        this.setMenuTypeface(this.rightLayout, this.typeface, this.typefaceStyle);
        return this;
    }
}
