/*
 * Wraps a layout holding one read button and lets the caller attach that button's click handler.
 */
package cn.obdavio.sdk.zallero.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.base.BasePage;

import androidx.annotation.Nullable;

public class ReadIdCardBlePage extends BasePage {
    public Button readButton;

    @Override
    public int getInflateView() {
        return R.layout.wa_page_read_idcard_ble;
    }

    public ReadIdCardBlePage(Context context) {
        super(context);
    }

    /**
     * Sets the listener directly on the button, so it must be called after initView has looked the
     * button up. A later call replaces the earlier listener.
     */
    public void setBtnListener(View.OnClickListener listener) {
        readButton.setOnClickListener(listener);
    }

    public ReadIdCardBlePage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ReadIdCardBlePage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        super.initView();
        readButton = findViewById(R.id.btn_read_idcard);
    }
}
