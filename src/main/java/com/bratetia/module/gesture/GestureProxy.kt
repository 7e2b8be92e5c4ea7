/*
 * Runs a gesture screen for a result from the caller's activity by adding a short-lived fragment
 * with no UI that owns the result launchers. startCreateGesture replaces any earlier proxy under
 * the same tag, stores the params and mode in the arguments and keeps the listener in a field, and
 * onCreate then launches the create or verify activity. Each result callback turns the activity
 * result into onSuccess or onCancel on that listener and then removes the fragment.
 */
package com.bratetia.module.gesture

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.FragmentActivity

import com.bratetia.library.base.BaseFragment
import com.bratetia.module.biometric.LockResult
import com.bratetia.module.biometric.VerifyParams
import com.bratetia.module.gesture.ui.CreateGestureActivity
import com.bratetia.module.gesture.ui.VerifyGestureActivity

class GestureProxy : BaseFragment() {

    companion object {

        /**
         * One shared tag lets startCreateGesture find and remove a previous proxy in the same
         * transaction that adds the new one.
         */
        private const val FRAGMENT_TAG = "createGesture"
        private const val KEY_GESTURE_TYPE = "gestureType"
        private const val KEY_PARAM = "param"

        fun startCreateGesture(
            activity: FragmentActivity,
            type: String = "create",
            param: VerifyParams,
            listener: IGestureResultListener<LockResult>,
        ) {
            val fragment = activity.supportFragmentManager.findFragmentByTag(FRAGMENT_TAG)
            val transaction = activity.supportFragmentManager.beginTransaction()
            if (fragment != null) {
                transaction.remove(fragment)
            }
            GestureProxy().let {
                val bundle = Bundle()
                bundle.putParcelable(KEY_PARAM, param)
                bundle.putString(KEY_GESTURE_TYPE, type)
                it.arguments = bundle
                // The listener is not put in the bundle, so a fragment recreated by the system has
                // none and its results reach no one.
                it.mChooseFileResultListener = listener
                transaction.add(it, FRAGMENT_TAG)
                transaction.commit()
            }
        }
    }

    private var mChooseFileResultListener: IGestureResultListener<LockResult>? = null

    private fun launchChooseFile() {
        try {
            val type = arguments?.getString(KEY_GESTURE_TYPE)
            // Missing arguments fall back to a default VerifyParams, and a type other than verify
            // or create launches nothing.
            val param = arguments?.getParcelable<VerifyParams>(KEY_PARAM)?: VerifyParams()
            if (type == "verify") {
                mOpenGestureVerifyForResult.launch(param)
            } else if (type == "create") {
                mOpenGestureForResult.launch(param)
            }
        } catch (e: ActivityNotFoundException) {
            mChooseFileResultListener?.onFailed(message = "未找到文件管理器: ${e.message}")
        }
    }

    /**
     * Both launchers are registered in property initializers, which run at construction, because
     * the Activity Result API requires registration before the fragment is created.
     */
    private val mOpenGestureForResult: ActivityResultLauncher<VerifyParams> =
        registerForActivityResult(object : ActivityResultContract<VerifyParams, LockResult>() {
            override fun createIntent(context: Context, param: VerifyParams): Intent {
                val intent = Intent(context, CreateGestureActivity::class.java)
                intent.putExtra("param", param)
                return intent
            }

            override fun parseResult(resultCode: Int, intent: Intent?): LockResult {
                val ret = when (resultCode) {
                    Activity.RESULT_OK -> {
                        // Only RESULT_OK with a result extra yields the returned LockResult; any
                        // other outcome becomes a new LockResult().
                        intent?.getParcelableExtra("result") ?: LockResult()
                    }

                    else -> {
                        LockResult()
                    }
                }
                return ret
            }
        }) { result ->
            if (!result.gesture && !result.fingerprint) {
                // A result with neither gesture nor fingerprint set is reported as a cancel.
                mChooseFileResultListener?.onCancel()
            } else {
                mChooseFileResultListener?.onSuccess(result)
            }
            // The activity is null once the fragment is detached, and then no removal is
            // attempted.
            activity?.supportFragmentManager?.beginTransaction()?.apply {
                remove(this@GestureProxy)
                commit()
            }
        }

    // 启动手势验证页面的合约
    private val mOpenGestureVerifyForResult: ActivityResultLauncher<VerifyParams> =
        registerForActivityResult(object : ActivityResultContract<VerifyParams, Boolean>() {
            override fun createIntent(context: Context, input: VerifyParams): Intent {
                val intent = Intent(context, VerifyGestureActivity::class.java)
                intent.putExtra("param", input)
                return intent
            }

            override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
                // Only RESULT_OK counts as verified, while canceled and any other code map to
                // false.
                return when (resultCode) {
                    Activity.RESULT_OK -> {
                        true
                    }

                    Activity.RESULT_CANCELED -> {
                        false
                    }

                    else -> false
                }
            }
        }) { result: Boolean ->
            if (result) {
                mChooseFileResultListener?.onSuccess(LockResult())
            } else {
                mChooseFileResultListener?.onCancel()
            }
            activity?.supportFragmentManager?.beginTransaction()?.apply {
                remove(this@GestureProxy)
                commit()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null saved state means the fragment was recreated, so the screen is not launched a
        // second time.
        if (savedInstanceState == null) {
            launchChooseFile()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the listener stops the fragment from holding the caller's callback after it is
        // destroyed.
        mChooseFileResultListener = null
    }
}
