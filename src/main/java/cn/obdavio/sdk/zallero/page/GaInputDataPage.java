/*
 * Collects an ID number, a name and a validity period, and enables the next button through
 * updateNextButton only while all three are valid. The two CheckEditText fields report their state
 * through onIdChecked and onNameChecked. The dates come from a ValidityPeriodDialog that opens
 * when any view in the validity group is tapped. Each of these paths stores its flag and calls
 * updateNextButton. Pressing next passes the current texts and dates to the listener set with
 * setmListner.
 */
package cn.obdavio.sdk.zallero.page;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.base.BasePage;
import cn.obdavio.sdk.zallero.widget.CheckEditText;

import androidx.annotation.Nullable;

import java.util.Locale;

import kp.KeyboardController;

import sdk.ui.widget.dialog.picker.ValidityPeriodDialog;

public class GaInputDataPage extends BasePage implements View.OnClickListener, CheckEditText.OnCheckListener,
        ValidityPeriodDialog.OnConfirmListener {
    public Group nameGroup;
    public Group contentGroup;
    public CheckEditText idEdit;
    public CheckEditText nameEdit;
    public Group validityGroup;
    /**
     * IDs referenced by validityGroup: initView makes each of these views open the dialog, and
     * onClick matches taps against them.
     */
    public int[] validityIds;
    public TextView endTimeText;
    public Button nextButton;

    /**
     * The context passed to the constructor, kept for building the dialog.
     */
    public final Context dialogContext;

    public ValidityPeriodDialog dialog;

    /**
     * Assigned from outside this class; onClick works whether or not it is null.
     */
    public KeyboardController keyboardController;

    public String startDate;
    public String endDate;
    /**
     * All start false; updateNextButton enables next only when all three are true.
     */
    public boolean idValid, nameValid, endTimeValid;

    public OnSubmitListener submitListener;

    public void setmListner(OnSubmitListener listener) {
        this.submitListener = listener;
    }

    @Override
    public int getInflateView() {
        return R.layout.wa_page_ga_input_data_2;
    }

    public GaInputDataPage(Context context) {
        this(context, null);
    }

    public GaInputDataPage(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GaInputDataPage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.dialogContext = context;
    }

    @Override
    public void initView() {
        super.initView();
        nameGroup = findViewById(R.id.group_name);
        contentGroup = findViewById(R.id.group_content);
        idEdit = findViewById(R.id.edt_id);
        nameEdit = findViewById(R.id.edt_name);
        validityGroup = findViewById(R.id.group_validity_period);
        validityIds = validityGroup.getReferencedIds();
        endTimeText = findViewById(R.id.tv_end_time);
        nextButton = findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        idEdit.setOnCheckListener(this);
        nameEdit.setOnCheckListener(this);
        for (int id : validityIds) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            // startDate and endDate stay null until the dialog has been confirmed at least once.
            if (null != submitListener) {
                submitListener.onSubmit(idEdit.getText().toString(), nameEdit.getText().toString(), startDate, endDate);
            }
        } else {
            for (int id : validityIds) {
                if (v.getId() == id) {
                    if (null != keyboardController && keyboardController.showing) {
                        keyboardController.hide();
                    }
                    // 清除焦点避免弹窗显示时展示光标
                    idEdit.clearFocus();
                    // The dialog is created on first use and then reused. onDetachedFromWindow
                    // cancels it and drops it, so a later tap builds a new one.
                    if (dialog == null) {
                        dialog = new ValidityPeriodDialog(dialogContext);
                        dialog.confirmListener = this;
                    }
                    dialog.show();
                    break;
                }
            }
        }
    }

    @Override
    public void onIdChecked(boolean isValid) {
        idValid = isValid;
        updateNextButton();
    }

    @Override
    public void onNameChecked(boolean isValid) {
        nameValid = isValid;
        updateNextButton();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        dialog = null;
    }

    @Override
    public void onValidityConfirmed() {
        // The flag is cleared first, so confirming with either date empty disables next, while
        // endTimeText keeps its previous text.
        endTimeValid = false;
        startDate = dialog.startDate;
        endDate = dialog.endDate;
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            endTimeValid = true;
            endTimeText.setText(String.format(Locale.CHINA, "%s-%s", formatDate(startDate), formatDate(endDate)));
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        updateNextButton();
    }

    /**
     * 格式化日期用于显示
     *
     * @param yyyyMMdd format:yyyyMMdd
     * @return example:yyyy.MM.dd
     */
    public String formatDate(String yyyyMMdd) {
        if (yyyyMMdd == null) {
            return "";
        }
        if (yyyyMMdd.equals("00000000")) {
            return getContext().getString(R.string.wa_long_trem_val);
        }
        // For example, "12345678" becomes "1234.56.78"; a non-null value shorter than six
        // characters makes substring throw.
        return yyyyMMdd.substring(0, 4) + "." + yyyyMMdd.substring(4, 6) + "." + yyyyMMdd.substring(6);
    }

    public final void updateNextButton() {
        nextButton.setEnabled(idValid && nameValid && endTimeValid);
    }

    /**
     * Receives the ID text, the name text and the raw yyyyMMdd start and end dates, not the dotted
     * display form.
     */
    public interface OnSubmitListener {
        void onSubmit(String idNum, String name, String startTime, String endTime);
    }
}
