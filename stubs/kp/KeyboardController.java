/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: the controller of the page's own ID-number and code keyboard (shows it while a bound field has the focus, hides it).
 */
package kp;

import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.EditText;

public class KeyboardController {
    public final KeyboardView keyboardView;
    public boolean showing;
    public boolean autoHide = true;
    public int keyboardType;

    public static class Binding {
        public interface Callback {
        }

        public final EditText editText;
        public final int keyboardType;
        public Callback callback;

        public Binding(EditText editText, int keyboardType) {
            this.editText = editText;
            this.keyboardType = keyboardType;
        }
    }

    public KeyboardController(KeyboardView keyboardView) {
        this.keyboardView = keyboardView;
    }

    public void hide() {
        keyboardView.setVisibility(View.GONE);
        showing = false;
    }

    public void switchKeyboard(int type) {
        keyboardType = type;
    }

    public void bind(final Binding binding) {
        binding.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    keyboardType = binding.keyboardType;
                    keyboardView.setVisibility(View.VISIBLE);
                    showing = true;
                } else if (autoHide) {
                    hide();
                }
            }
        });
    }
}
