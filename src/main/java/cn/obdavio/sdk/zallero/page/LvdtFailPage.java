/*
 * Shows a failure screen with a title, a hint text and a retry button, inflated from its own
 * layout through BasePage. initView looks up the three views and sets a default hint, so every
 * setter here must run after it. Callers then replace the hint (setFailTips), restore the defaults
 * (showDefaultFailHint) or add a return code to the title or the hint.
 */
package cn.obdavio.sdk.zallero.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.base.BasePage;

import androidx.annotation.Nullable;

import java.util.Locale;

public class LvdtFailPage extends BasePage {
    public TextView hintText;
    public TextView titleHintText;
    public Button detectAgainButton;

    @Override
    public int getInflateView() {
        return R.layout.wa_page_lvdt_fail;
    }

    public LvdtFailPage(Context context) {
        super(context);
    }

    /**
     * Appends rather than replaces, so a title "T" with code 5 becomes "T(5)", and a second call
     * gives "T(5)(5)".
     */
    public void setTitleRetCode(int retCode) {
        titleHintText.append("(" + retCode + ")");
    }
    public void setBtnListener(View.OnClickListener listener) {
        detectAgainButton.setOnClickListener(listener);
    }

    public LvdtFailPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LvdtFailPage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFailTips(String retMsg) {
        hintText.setText(retMsg);
        hintText.setGravity(Gravity.CENTER_HORIZONTAL);
    }
    /**
     * Codes 711 and 712 put the cancel string in both the title and the hint. Any other code is
     * added after the current hint, so hint "msg" with code 300 becomes "msg(300)".
     */
    public void setTvTitleHint(int code) {
        if (code == 712 || code == 711) {
            hintText.setGravity(Gravity.CENTER_HORIZONTAL);//取消认证时，显示文字居中
            hintText.setText(getContext().getString(R.string.wa_lvdt_cancel));
            titleHintText.setText(getContext().getString(R.string.wa_lvdt_cancel));
        } else {
            hintText.setText(String.format(Locale.CHINA, "%s(%d)", hintText.getText(), code));
        }
    }

    public void showDefaultFailHint() {
        titleHintText.setText(getContext().getString(R.string.wa_default_lvdt_fail_title_hint));
        hintText.setText(R.string.wa_lvdt_fail_reason_by_cloud_walk);
        // NO_GRAVITY undoes the centering that setFailTips or the cancel branch may have applied.
        hintText.setGravity(Gravity.NO_GRAVITY);
    }

    @Override
    public void initView() {
        super.initView();
        detectAgainButton = findViewById(R.id.btn_detect_again);
        hintText = findViewById(R.id.tv_hint);
        titleHintText = findViewById(R.id.tv_title_hint);
        hintText.setText(R.string.wa_lvdt_fail_reason_by_cloud_walk);

    }
}
