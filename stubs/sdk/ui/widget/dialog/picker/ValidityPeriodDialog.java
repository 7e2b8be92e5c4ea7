/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: the picker of an ID card's validity period: a start and an end date (yyyyMMdd), handed on when confirmed.
 */
package sdk.ui.widget.dialog.picker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import java.util.Locale;

public class ValidityPeriodDialog extends AlertDialog {

    public interface OnConfirmListener {
        void onValidityConfirmed();
    }

    public OnConfirmListener confirmListener;
    public String startDate;
    public String endDate;

    public ValidityPeriodDialog(Context context) {
        super(context);
        final DatePicker start = new DatePicker(context);
        final DatePicker end = new DatePicker(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(start);
        layout.addView(end);
        setView(layout);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startDate = format(start);
                endDate = format(end);
                if (confirmListener != null) {
                    confirmListener.onValidityConfirmed();
                }
            }
        });
    }

    private static String format(DatePicker picker) {
        return String.format(Locale.CHINA, "%04d%02d%02d", picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
    }
}
