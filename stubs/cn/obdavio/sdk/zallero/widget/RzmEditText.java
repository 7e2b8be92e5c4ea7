/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: the eight-character auth code field; finishInput() ends the entry (drops the focus).
 */
package cn.obdavio.sdk.zallero.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class RzmEditText extends AppCompatEditText {

    public RzmEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void finishInput() {
        clearFocus();
    }
}
