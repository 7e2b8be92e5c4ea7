/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: the reset of the code-entry page after two entries differ: once the slide ends, the first entry is asked
 * for again.
 */
package task;

import android.view.View;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.page.InputRzmPage;

import rp.AnimationEndCallback;

public class ContactQuery implements AnimationEndCallback {
    private final InputRzmPage page;

    public ContactQuery(InputRzmPage page) {
        this.page = page;
    }

    @Override
    public void onEnd() {
        page.firstPhase = true;
        page.firstInput = null;
        page.secondInput = null;
        page.nextButton.setVisibility(View.GONE);
        page.setTips(page.getContext().getString(R.string.wa_input_rzm));
        if (page.rzmEdit.getText() != null) {
            page.rzmEdit.getText().clear();
        }
    }
}
