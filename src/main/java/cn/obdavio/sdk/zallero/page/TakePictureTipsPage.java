/*
 * Forwards clicks on the layout's take-picture button to a listener that the caller may set at any
 * time.
 */
package cn.obdavio.sdk.zallero.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.base.BasePage;

import androidx.annotation.Nullable;

public class TakePictureTipsPage extends BasePage {
    public View.OnClickListener clickListener;

    @Override
    public int getInflateView() {
        return R.layout.wa_page_take_picture_tips;
    }

    public TakePictureTipsPage(Context context) {
        super(context);
    }

    /**
     * Only stores the listener, so it can be called before or after initView, unlike pages that
     * set the listener on the button directly. Passing null makes clicks do nothing.
     */
    public void setBtnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public TakePictureTipsPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TakePictureTipsPage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        super.initView();
        Button takePictureButton = findViewById(R.id.btn_take_picture);
        // The wrapper reads clickListener at click time, which is what lets the listener change
        // after the view is built.
        takePictureButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }
}
