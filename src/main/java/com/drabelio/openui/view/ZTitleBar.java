/*
 * A title bar that inflates a fixed layout into itself and configures it from styled attributes:
 * title text and colour, back icon, background of the first child, and whether the left area
 * shows. Two boolean resources choose between a centred title and one placed after the left
 * container, and between a left and a right back button. setupBackButton then shows either a text
 * label or an icon on that button, depending on whether the back-title string is empty. Only the
 * two-argument constructor inflates the layout and fills titleView and backButton, and the setters
 * rely on those views.
 */
package com.drabelio.openui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabelio.zeta.R2;

import res.Layout;
import res.ContactQuery;
import res.Styleable;

public class ZTitleBar extends RelativeLayout {
    
	public TextView titleView;
    
	/**
	 * This is the container picked by setupBackButton; the click listener and content description
	 * go on it.
	 */
	public View backButton;
    
	/**
	 * A non-empty back-title string shows the text view in the back-title colour and hides the
	 * icon; otherwise only the icon is shown.
	 */
	public final void setupBackButton(int layoutId, int backIcon, int backText) {
        
		backButton = findViewById(layoutId);
		TextView mView = (TextView) findViewById(backText);
		String title = R2.string.title_back();
		if (!TextUtils.isEmpty(title)) {
            hideViews(backIcon);
			findViewById(backText).setVisibility(View.VISIBLE);
			mView.setText(title);
			mView.setTextColor(R2.color.title_back_color());
		} else {
            hideViews(backText);
			findViewById(backIcon).setVisibility(View.VISIBLE);
		}
	}
    
	/**
	 * Each id must exist in the inflated layout, since each lookup result is used directly.
	 */
	public final void hideViews(int... viewIds) {
        
		for (int id : viewIds) {
			findViewById(id).setVisibility(View.GONE);
		}
	}
    
	public ZTitleBar(Context context) {
        
		super(context);
	}
    
	@SuppressWarnings("ResourceType")
	public ZTitleBar(Context context, AttributeSet attrs) {
        
		super(context, attrs);
		//获取自定义属性和默认值
		View view = View.inflate(context, Layout.titleBar, this);
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, Styleable.ZTitleBar);
		String text = mTypedArray.getString(Styleable.ZTitleBar_text);
		// -1 marks an attribute as absent. For the colours this is also opaque white, so an
		// explicit white counts as unset.
		int backDrawableId = mTypedArray.getResourceId(Styleable.ZTitleBar_backDrawable, -1);
		int backgroundColor = mTypedArray.getColor(Styleable.ZTitleBar_backgroundColor, -1);
		int backgroundResourceId = mTypedArray.getResourceId(Styleable.ZTitleBar_backgroundResource, -1);
		int textColor = mTypedArray.getColor(Styleable.ZTitleBar_textColor, -1);
		boolean showBack = mTypedArray.getBoolean(Styleable.ZTitleBar_showBack, true);
		mTypedArray.recycle();
		titleView = (TextView) findViewById(ContactQuery.titleText);
		// A background resource wins over a colour. If neither is set, the colour is -1, i.e.
		// opaque white.
		if (backgroundResourceId != -1) {
			getChildAt(0).setBackgroundResource(backgroundResourceId);
		} else {
			getChildAt(0).setBackgroundColor(backgroundColor);
		}
		titleView = (TextView) findViewById(ContactQuery.titleText);
		if (text != null) {
			setText(text);
		}
		if (textColor != -1) {
			setTextColor(textColor);
		}
		if (backDrawableId != -1) {
			setBackDrawable(getResources().getDrawable(backDrawableId));
		}
		
		if (!showBack) {
			findViewById(ContactQuery.leftContainer).setVisibility(View.GONE);
		}

        boolean titleBarTitleCenterHorizontal = false;
        // A failing resource lookup is swallowed, and the title keeps its default placement after
        // the left container.
        try {
            titleBarTitleCenterHorizontal = R2.bool.title_bar_title_center_horizontal();
        } catch (Exception ignored) {
            //ignore
        }

		RelativeLayout.LayoutParams layoutParams;
		if (titleBarTitleCenterHorizontal) {
			layoutParams = (RelativeLayout.LayoutParams) titleView
					.getLayoutParams();
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		} else {
			layoutParams = (RelativeLayout.LayoutParams) titleView
					.getLayoutParams();
			// END_OF and RIGHT_OF are both set, so the title follows the left container in both
			// layout directions.
			layoutParams.addRule(RelativeLayout.END_OF,
					ContactQuery.leftContainer);
			layoutParams.addRule(RelativeLayout.RIGHT_OF,
					ContactQuery.leftContainer);
		}
		titleView.setLayoutParams(layoutParams);
    
        boolean titleBarLeft = true;
        try {
            // If this lookup fails, the back button stays on the left.
            titleBarLeft = R2.bool.title_bar_left();
        } catch (Exception ignored) {
            //ignore
        }
		// The left choice hides only the right button; the right choice hides both the left button
		// and the left container.
		if (titleBarLeft) {
            setupBackButton(ContactQuery.leftBackButton, ContactQuery.leftBackIcon, ContactQuery.leftBackText);
			hideViews(ContactQuery.rightBackButton);
		} else {
			//设置按钮可见
            setupBackButton(ContactQuery.rightBackButton, ContactQuery.rightBackIcon, ContactQuery.rightBackText);
			//隐藏无效的按钮
            hideViews(ContactQuery.leftBackButton, ContactQuery.leftContainer);
		}
	}
    
	public ZTitleBar(Context context, AttributeSet attrs, int defStyle) {
        
		super(context, attrs, defStyle);
	}
    
	/**
	 * Get TitleBar Background
	 *
	 * @return
	 */
	public Drawable getTitleBarBackground() {
        
		return this.getChildAt(0).getBackground();
	}
    
	public void setBackContentDescription(String contentDescription) {
        
		backButton.setContentDescription(contentDescription);
	}
    
	/**
	 * Set back icon drawable.
	 *
	 * @param drawable
	 */
	public void setBackDrawable(Drawable drawable) {
        
		// A null drawable is ignored, so both icons keep their current images.
		if (drawable == null) {
			return;
		}
        
		//左右两侧的返回图标都设置同一张图片
		ImageView imgLeft = (ImageView) findViewById(ContactQuery.leftBackIcon);
		ImageView imgRight = (ImageView) findViewById(ContactQuery.rightBackIcon);
		
		imgLeft.setImageDrawable(drawable);
		imgRight.setImageDrawable(drawable);
	}
    
	/**
	 * set back/left button OnClickListener.
	 */
	public void setClickListener(OnClickListener onClickListener) {
        
		backButton.setOnClickListener(onClickListener);
	}
    
	/**
	 * 修改标题文字
	 *
	 * @param title
	 */
	public void setText(String title) {
        
		titleView.setText(title);
		// The title also serves as its content description for accessibility.
		titleView.setContentDescription(title);
	}
    
	public void setTextColor(int color) {
        
		titleView.setTextColor(color);
	}
    
	/**
	 * Set TitleBar Background Color
	 *
	 * @param color
	 */
	public void setTitleBarBackgroundColor(int color) {
        
		this.getChildAt(0).setBackgroundColor(color);
	}
    
	/**
	 * Set TitleBar Background Drawable
	 *
	 * @param backgroundDrawable
	 */
	public void setTitleBarBackgroundDrawable(Drawable backgroundDrawable) {
        
		this.getChildAt(0).setBackground(backgroundDrawable);
	}
    
	/**
	 * Set TitleBar Background Id
	 *
	 * @param drawableId
	 */
	public void setTitleBarBackgroundResource(int drawableId) {
        
		this.getChildAt(0).setBackgroundResource(drawableId);
	}
}
