/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: the SDK pages' message dialog: a message and two buttons, each closing the dialog after its listener.
 */
package shared.sdk.lib.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MessageDialog extends Dialog {
    public final TextView messageView;
    public final Button positiveButton;
    public final Button negativeButton;
    public android.view.View.OnClickListener positiveListener;
    public android.view.View.OnClickListener negativeListener;

    public MessageDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        messageView = new TextView(context);
        positiveButton = new Button(context);
        negativeButton = new Button(context);
        positiveButton.setText(android.R.string.ok);
        negativeButton.setText(android.R.string.cancel);
        positiveButton.setOnClickListener(v -> {
            if (positiveListener != null) {
                positiveListener.onClick(v);
            }
            dismiss();
        });
        negativeButton.setOnClickListener(v -> {
            if (negativeListener != null) {
                negativeListener.onClick(v);
            }
            dismiss();
        });
        layout.addView(messageView);
        layout.addView(negativeButton);
        layout.addView(positiveButton);
        setContentView(layout);
    }
}
