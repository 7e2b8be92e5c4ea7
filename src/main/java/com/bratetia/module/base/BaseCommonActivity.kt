/*
 * Base binding activity that can close itself with a result based on intent extras. In onCreate,
 * if isReturnAuto is true, returnData is posted to the UI thread after 1000 ms. returnData picks
 * the result code from isReturnError, attaches an intent carrying a fixed data string unless
 * isReturnIntent is false, and finishes. It also offers an Activity extension for edge-to-edge
 * layout with hidden system bars.
 */
package com.bratetia.module.base

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding
import com.bratetia.library.router.support.ParameterSupport
import com.bratetia.library.task.DGTaskExecutor
import com.bratetia.module.common.viewbinding.BaseBindingActivity

open class BaseCommonActivity<VB : ViewBinding> : BaseBindingActivity<VB>() {

    companion object {
        /**
         * Int.MIN_VALUE keeps this code apart from the platform's RESULT_OK (-1) and
         * RESULT_CANCELED (0).
         */
        const val RESULT_ERROR = Int.MIN_VALUE
    }

    /**
     * 全面屏方案
     * @param isTransparent 是否状态栏透明
     */
    fun Activity.fullScreenDecorFits(
        isTransparent: Boolean = false,
    ) {
        window?.let { window ->
            window.statusBarColor = Color.TRANSPARENT

            WindowCompat.setDecorFitsSystemWindows(window, false)
        }

        ViewCompat.getWindowInsetsController(findViewById(android.R.id.content))?.run {
            setAppearanceLightStatusBars(isTransparent)
            setAppearanceLightNavigationBars(isTransparent)

            hide(WindowInsetsCompat.Type.systemBars())
            setSystemBarsBehavior(2)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (isReturn()) {
            DGTaskExecutor.postOnUiThread(1000) {
                returnData()
            }
        }
    }

    fun returnData() {
        Intent().also { intent ->
            intent.putExtra("data", "this is the return data，requestData")

            setResult(if (isReturnError()) RESULT_ERROR else Activity.RESULT_OK, if (isReturnIntent()) intent else null)

            finish()
        }
    }

    fun isReturn() : Boolean {
        // A null from getBoolean falls back to false here, while isReturnIntent falls back to
        // true.
        return ParameterSupport.getBoolean(intent, "isReturnAuto") ?: false
    }

    fun isReturnError() : Boolean {
        return ParameterSupport.getBoolean(intent, "isReturnError") ?: false
    }

    fun isReturnIntent() : Boolean {
        return ParameterSupport.getBoolean(intent, "isReturnIntent") ?: true
    }
}
