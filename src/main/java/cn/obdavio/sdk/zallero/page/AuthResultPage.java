/*
 * Shows the outcome of a verification as up to five label and result rows, a result image and an
 * optional failure-reason line. initView looks up every view and loads the label texts, failure
 * text and failure colour, so it has to run before any setter. Each setAuth… method picks which
 * rows are visible and how they are labelled, then fails a row when its character in the result
 * code is not '0'. An empty or null code fails every row that the code would drive. The setters
 * only write failure state, so passing rows and the image keep what the layout or an earlier call
 * left.
 */
package cn.obdavio.sdk.zallero.page;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.base.BasePage;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import compat.ResHelper;

public class AuthResultPage extends BasePage {

    /**
     * Five fixed rows: each labelX names a check and the resultTextX in the same position shows
     * its outcome; the setters show, hide and relabel them in pairs.
     */
    public TextView labelFirst, labelSecond, labelThird, labelForth, labelFifth;
    public TextView resultTextFirst, resultTextSecond, resultTextThird, resultTextForth, resultTextFifth;
    public Button button;
    public ImageView resultImage;

    public TextView failReasonText;

    /**
     * Label texts loaded once in initView, so each setter can relabel rows without another
     * resource lookup.
     */
    public String nameVerText;
    public String capturePortraitText;
    public String idCardText;
    public String rzmVerText;
    public String faceComLabel;
    public String wzRzmLabel;

    /**
     * failColor and failText are always written together into a result row whose check failed;
     * failColor is resolved through ResHelper.getColor from a colour resource.
     */
    public int failColor;
    public String failText;

    @Override
    public int getInflateView() {
        return R.layout.wa_page_auth_result;
    }

    public AuthResultPage(Context context) {
        super(context);
    }

    public AuthResultPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AuthResultPage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        super.initView();
        button = findViewById(R.id.btn);
        labelFirst = findViewById(R.id.tx_first);
        labelSecond = findViewById(R.id.tx_second);
        labelThird = findViewById(R.id.tx_third);
        labelForth = findViewById(R.id.tx_forth);
        labelFifth = findViewById(R.id.tx_fifth);
        resultTextFirst = findViewById(R.id.tv_first);
        resultTextSecond = findViewById(R.id.tv_second);
        resultTextThird = findViewById(R.id.tv_third);
        resultTextForth = findViewById(R.id.tv_forth);
        resultTextFifth = findViewById(R.id.tv_fifth);
        resultImage = findViewById(R.id.img_result);
        RelativeLayout content = findViewById(R.id.layout_content);
        failReasonText = findViewById(R.id.tv_failReason);
        // The fail-reason row starts hidden. setAuthFailReason shows it when given a reason.
        failReasonText.setVisibility(View.GONE);
        failColor = ResHelper.getColor(getContext(), R.color.wa_text_default);
        failText = getContext().getString(R.string.wa_fail);
        nameVerText = getContext().getString(R.string.wa_name_ver);
        capturePortraitText = getContext().getString(R.string.wa_label_capture_portrait);
        idCardText = getContext().getString(R.string.wa_id_card_identify);
        rzmVerText = getContext().getString(R.string.wa_rzm_ver);
        faceComLabel = getContext().getString(R.string.wa_face_com);
        wzRzmLabel = getContext().getString(R.string.wa_wz_rzm_ver);
    }

    // 结果码每一位为 '0' 表示对应项通过
    public void setAuth22Result(String ret2201) {
        // Relabels rows one to three but leaves all visibility as it stands, so rows hidden by an
        // earlier setter stay hidden.
        labelFirst.setText(nameVerText);
        labelSecond.setText(rzmVerText);
        labelThird.setText(faceComLabel);
        // A null or empty code cannot be indexed, so all three rows fail and the method returns
        // before any charAt call.
        if (TextUtils.isEmpty(ret2201)) {
            resultImage.setImageResource(R.drawable.wa_img_seal_fail);
            resultTextFirst.setTextColor(failColor);
            resultTextFirst.setText(failText);
            resultTextSecond.setTextColor(failColor);
            resultTextSecond.setText(failText);
            resultTextThird.setTextColor(failColor);
            resultTextThird.setText(failText);
            return;
        }
        // A non-empty code needs at least three characters because charAt(2) is read; any
        // character other than '0', not only '1', counts as a failure.
        boolean idNameRight = ret2201.charAt(0) == '0';
        boolean threeCheckRight = ret2201.charAt(1) == '0';
        boolean faceCompareRight = ret2201.charAt(2) == '0';
        // The fail image is set if any one check fails; when all three pass the image is not
        // touched.
        if (!idNameRight || !threeCheckRight || !faceCompareRight) {
            resultImage.setImageResource(R.drawable.wa_img_seal_fail);
        }
        // Each row follows its own character: row one charAt(0), row two charAt(1) and row three
        // charAt(2). For example, "011" fails rows two and three, while "010" fails only the row
        // set from charAt(1).
        if (!idNameRight) {
            resultTextFirst.setTextColor(failColor);
            resultTextFirst.setText(failText);
        }
        if (!threeCheckRight) {
            resultTextSecond.setTextColor(failColor);
            resultTextSecond.setText(failText);
        }
        if (!faceCompareRight) {
            resultTextThird.setTextColor(failColor);
            resultTextThird.setText(failText);
        }
    }

    /**
     * Hides rows two and three and reads only the first character. For example, "0" and "01" both
     * pass because later characters are ignored, while "1" fails. Rows four and five keep their
     * current visibility.
     */
    public void setAuth64Result(String ret6401) {
        labelThird.setVisibility(GONE);
        resultTextThird.setVisibility(GONE);
        labelSecond.setVisibility(GONE);
        resultTextSecond.setVisibility(GONE);
        labelFirst.setText(nameVerText);
        if (TextUtils.isEmpty(ret6401)) {
            resultImage.setImageResource(R.drawable.wa_img_seal_fail);
            resultTextFirst.setTextColor(failColor);
            resultTextFirst.setText(failText);
            return;
        }
        boolean idNameRight = ret6401.charAt(0) == '0';
        // The image and the row-one text hang on the same flag, so they always fail together.
        if (!idNameRight) {
            resultImage.setImageResource(R.drawable.wa_img_seal_fail);
        }
        if (!idNameRight) {
            resultTextFirst.setTextColor(failColor);
            resultTextFirst.setText(failText);
        }
    }

    /**
     * Hides row three and labels rows one and two with nameVerText and capturePortraitText.
     * charAt(0) and charAt(1) drive them, so a non-empty code needs at least two characters.
     */
    public void setAuth66Result(String ret6601) {
        labelThird.setVisibility(GONE);
        resultTextThird.setVisibility(GONE);
        labelFirst.setText(nameVerText);
        labelSecond.setText(capturePortraitText);
        if (TextUtils.isEmpty(ret6601)) {
            resultImage.setImageResource(R.drawable.wa_img_seal_fail);
            resultTextFirst.setTextColor(failColor);
            resultTextFirst.setText(failText);
            resultTextSecond.setTextColor(failColor);
            resultTextSecond.setText(failText);
            return;
        }
        boolean idNameRight = ret6601.charAt(0) == '0';
        boolean faceRzmRight = ret6601.charAt(1) == '0';
        // For example, "01" shows the fail image and fails only row two.
        if (!idNameRight || !faceRzmRight) {
            resultImage.setImageResource(R.drawable.wa_img_seal_fail);
        }
        if (!idNameRight) {
            resultTextFirst.setTextColor(failColor);
            resultTextFirst.setText(failText);
        }
        if (!faceRzmRight) {
            resultTextSecond.setTextColor(failColor);
            resultTextSecond.setText(failText);
        }
    }

    /**
     * Sets visibility explicitly in both directions, showing rows one and five and hiding two to
     * four, so the result does not depend on an earlier setter. The code is read as in
     * setAuth66Result, but its second character drives row five instead of row two.
     */
    public void setAuth66InputAndPicture(String ret6601) {
        labelFirst.setText(nameVerText);
        labelFifth.setText(faceComLabel);

        labelSecond.setVisibility(GONE);
        resultTextSecond.setVisibility(GONE);
        labelThird.setVisibility(GONE);
        resultTextThird.setVisibility(GONE);
        labelForth.setVisibility(GONE);
        resultTextForth.setVisibility(GONE);

        labelFifth.setVisibility(VISIBLE);
        resultTextFifth.setVisibility(VISIBLE);

        labelFirst.setVisibility(VISIBLE);
        resultTextFirst.setVisibility(VISIBLE);

        // Only rows one and five are shown, so only they are failed here.
        if (TextUtils.isEmpty(ret6601)) {
            resultImage.setImageResource(R.drawable.wa_img_seal_fail);
            resultTextFirst.setTextColor(failColor);
            resultTextFirst.setText(failText);
            resultTextFifth.setTextColor(failColor);
            resultTextFifth.setText(failText);
            return;
        }
        boolean idNameRight = ret6601.charAt(0) == '0';
        boolean faceRzmRight = ret6601.charAt(1) == '0';
        if (!idNameRight || !faceRzmRight) {
            resultImage.setImageResource(R.drawable.wa_img_seal_fail);
        }
        if (!idNameRight) {
            resultTextFirst.setTextColor(failColor);
            resultTextFirst.setText(failText);
        }
        if (!faceRzmRight) {
            resultTextFifth.setTextColor(failColor);
            resultTextFifth.setText(failText);
        }
    }

    /**
     * Shows rows one, four and five, labelled nameVerText, faceComLabel and idCardText. charAt(0)
     * drives row one and charAt(1) drives row four. No character sets row five's result text, so
     * it keeps what the layout or an earlier call gave it.
     */
    public void setAuth66DecAndPicture(String ret6601) {
        labelFirst.setText(nameVerText);
        labelForth.setText(faceComLabel);
        labelFifth.setText(idCardText);

        labelFirst.setVisibility(VISIBLE);
        resultTextFirst.setVisibility(VISIBLE);
        labelSecond.setVisibility(GONE);
        resultTextSecond.setVisibility(GONE);
        labelThird.setVisibility(GONE);
        resultTextThird.setVisibility(GONE);
        labelForth.setVisibility(VISIBLE);
        resultTextForth.setVisibility(VISIBLE);
        labelFifth.setVisibility(VISIBLE);
        resultTextFifth.setVisibility(VISIBLE);

        // Fails rows one and four, the two rows that the code drives.
        if (TextUtils.isEmpty(ret6601)) {
            resultImage.setImageResource(R.drawable.wa_img_seal_fail);
            resultTextForth.setTextColor(failColor);
            resultTextForth.setText(failText);
            resultTextFirst.setTextColor(failColor);
            resultTextFirst.setText(failText);
            return;
        }
        boolean idNameRight = ret6601.charAt(0) == '0';
        boolean faceRzmRight = ret6601.charAt(1) == '0';
        if (!idNameRight || !faceRzmRight) {
            resultImage.setImageResource(R.drawable.wa_img_seal_fail);
        }
        if (!idNameRight) {
            resultTextFirst.setTextColor(failColor);
            resultTextFirst.setText(failText);
        }
        if (!faceRzmRight) {
            resultTextForth.setTextColor(failColor);
            resultTextForth.setText(failText);
        }
    }

    /**
     * Labels rows one to three with idCardText, wzRzmLabel and faceComLabel and leaves visibility
     * alone. A non-empty code needs at least three characters, because all three flags are read
     * before the '4' test.
     */
    public void setAuth79Result(String result7901) {
        labelFirst.setText(idCardText);
        labelSecond.setText(wzRzmLabel);
        labelThird.setText(faceComLabel);
        if (TextUtils.isEmpty(result7901)) {
            resultImage.setImageResource(R.drawable.wa_img_seal_fail);
            resultTextFirst.setTextColor(failColor);
            resultTextFirst.setText(failText);
            resultTextSecond.setTextColor(failColor);
            resultTextSecond.setText(failText);
            resultTextThird.setTextColor(failColor);
            resultTextThird.setText(failText);
            return;
        }
        boolean idIdentifyRight = result7901.charAt(0) == '0';
        boolean rzmIdIdentifyRight = result7901.charAt(1) == '0';
        boolean faceCompareRight = result7901.charAt(2) == '0';
        // 首位为 '4' 时全部显示失败
        if (result7901.charAt(0) == '4') {
            resultImage.setImageResource(R.drawable.wa_img_seal_fail);
            resultTextFirst.setText(failText);
            resultTextFirst.setTextColor(failColor);
            resultTextSecond.setText(failText);
            resultTextSecond.setTextColor(failColor);
            resultTextThird.setText(failText);
            resultTextThird.setTextColor(failColor);
            return;
        }
        // Row two follows charAt(1) and row three follows charAt(2), matching their labels above.
        if (!idIdentifyRight || !rzmIdIdentifyRight || !faceCompareRight) {
            resultImage.setImageResource(R.drawable.wa_img_seal_fail);
        }
        if (!idIdentifyRight) {
            resultTextFirst.setTextColor(failColor);
            resultTextFirst.setText(failText);
        }
        if (!rzmIdIdentifyRight) {
            resultTextSecond.setTextColor(failColor);
            resultTextSecond.setText(failText);

        }
        if (!faceCompareRight) {
            resultTextThird.setTextColor(failColor);
            resultTextThird.setText(failText);
        }

    }

    /**
     * A null or empty detail leaves the reason line as it was, which is hidden after initView.
     * Otherwise the detail is put into the wa_auth_fail_reson format string and the line is shown.
     */
    public void setAuthFailReason(String detail) {
        if (!TextUtils.isEmpty(detail)){
            failReasonText.setText(getContext().getString(R.string.wa_auth_fail_reson,detail));
            failReasonText.setVisibility(View.VISIBLE);
        }
    }

    public void setBtnText(@StringRes int resId) {
        button.setText(resId);
    }

    /**
     * A null listener leaves any earlier click listener in place. The wrapper disables the tapped
     * button before calling the listener, so a second tap cannot fire it again. Nothing in this
     * class re-enables it; only a caller can.
     */
    public void setBtnListener(View.OnClickListener listener) {
        if (null != listener) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setEnabled(false);
                    listener.onClick(v);
                }
            });
        }
    }
}
