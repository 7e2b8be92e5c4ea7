/*
 * Inflates a fixed layout and adds no views, fields or behaviour of its own beyond what BasePage
 * provides for the three standard view constructors.
 */
package cn.obdavio.sdk.zallero.page;

import android.content.Context;
import android.util.AttributeSet;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.base.BasePage;

import androidx.annotation.Nullable;

public class ReadIdCardNfcPage extends BasePage {
    @Override
    public int getInflateView() {
        return R.layout.wa_page_read_idcard_nfc;
    }

    public ReadIdCardNfcPage(Context context) {
        super(context);
    }

    public ReadIdCardNfcPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ReadIdCardNfcPage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
