/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: the input field that checks what is typed as it changes. Tagged "id" in the layout it checks an ID
 * number (17 digits and a digit or X), otherwise a name (not blank).
 */
package cn.obdavio.sdk.zallero.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class CheckEditText extends AppCompatEditText {

    public interface OnCheckListener {
        void onIdChecked(boolean isValid);

        void onNameChecked(boolean isValid);
    }

    private OnCheckListener checkListener;

    public CheckEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (checkListener == null) {
                    return;
                }
                String text = s.toString();
                if ("id".equals(getTag())) {
                    checkListener.onIdChecked(text.matches("\\d{17}[\\dXx]"));
                } else {
                    checkListener.onNameChecked(!text.trim().isEmpty());
                }
            }
        });
    }

    public void setOnCheckListener(OnCheckListener listener) {
        checkListener = listener;
    }
}
