/*
 * Shows a transition screen whose title is switched between an init message and a live message.
 * The switch applies only for one live type, which ZalleRoConfig is asked for on each call.
 */
package cn.obdavio.sdk.zallero.page;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.ZalleRoConfig;
import cn.obdavio.sdk.zallero.base.BasePage;

import androidx.annotation.Nullable;

import java.util.Objects;

public class ZetaFacTtransitionPage extends BasePage {
    public TextView tvTitleHint;

    @Override
    public int getInflateView() {
        return R.layout.wa_page_zeta_face_transition;
    }

    public ZetaFacTtransitionPage(Context context) {
        super(context);
    }

    /**
     * Does nothing unless ZalleRoConfig.getLiveType() equals the literal compared here. A null
     * live type also returns early. true selects the init text, false the live text.
     */
    public void setTvTitleHint(boolean init) {
        if (!Objects.equals(ZalleRoConfig.getLiveType(), "drabelio")) {
            return;
        }
        if (init) {
            tvTitleHint.setText(getContext().getString(R.string.wa_loading_init));
        } else {
            tvTitleHint.setText(getContext().getString(R.string.wa_loading_live));
        }
    }

    public ZetaFacTtransitionPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZetaFacTtransitionPage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        super.initView();
        // setTvTitleHint writes to this field when the live type matches, so that call depends on
        // initView having run first.
        tvTitleHint = findViewById(R.id.tv_title_hint);
    }
}
