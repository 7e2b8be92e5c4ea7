/*
 * Stand-in for the UnionPay payment control's screen (not served by Maven Central): no card is charged, the
 * payment is answered "cancel" in the extras the real control uses (pay_result, result_data).
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", "cancel").putExtra("result_data", ""));
        finish();
    }
}
