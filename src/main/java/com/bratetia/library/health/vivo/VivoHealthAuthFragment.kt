/*
 * A headless fragment that opens the vivo health service's permission list page and turns that
 * page's activity result into a ResultCallback outcome. revokeAuth replaces any fragment under
 * REQUEST_TAG with a new one that carries the revoke operator and the listener. onCreate then
 * starts the page through the result launcher, and handleResult maps the returned Intent to
 * cancel, failure or success before removing the fragment. The listener is held only on the
 * instance: it is not saved in arguments, so it is gone after recreation, and onDestroy clears it.
 */
package com.bratetia.library.health.vivo

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction

class VivoHealthAuthFragment : Fragment() {
    /**
     * Set directly by revokeAuth rather than through arguments, so a fragment recreated from saved
     * state has no listener.
     */
    var listener: ResultCallback<Boolean>? = null

    /**
     * The input string is not used. The Intent names the permission page component and passes this
     * app's package name.
     */
    private val permissionContract: ActivityResultContract<String, Intent?> =
        object : ActivityResultContract<String, Intent?>() {
            override fun createIntent(context: Context, input: String): Intent {
                val intent = Intent()
                intent.setComponent(
                    ComponentName(
                        "com.vivo.healthservice",
                        "com.vivo.healthservice.impl.permission.show.activity.PermissionListActivity"
                    )
                )
                // The page is launched from onCreate, when the fragment is attached, so activity
                // is non-null at that point.
                intent.putExtra("pkg_name", activity!!.packageName)
                return intent
            }

            // OK keeps the returned Intent marked as not cancelled, or returns null if no Intent
            // came back. CANCELED always yields an Intent marked as cancelled. Any other code
            // yields null, which handleResult treats as having no outcome.
            override fun parseResult(resultCode: Int, intent: Intent?): Intent? {
                return when (resultCode) {
                    Activity.RESULT_OK -> {
                        if (intent != null) {
                            intent.putExtra("user_cancel", false)
                        }
                        intent
                    }

                    Activity.RESULT_CANCELED -> {
                        // Leaving the page with back gives no data, and that is a cancel too.
                        (intent ?: Intent()).putExtra("user_cancel", true)
                    }

                    else -> null
                }
            }
        }

    /**
     * Registered in a property initializer because registerForActivityResult must be called before
     * the fragment is created.
     */
    private val launcher: ActivityResultLauncher<String> = registerForActivityResult(
        permissionContract
    ) { intent: Intent? ->
        handleResult(
            this,
            intent
        )
    }

    private fun launchPermissionPage() {
        try {
            // createIntent ignores its input, so an empty string is enough.
            launcher.launch("")
        } catch (e: ActivityNotFoundException) {
            // Reached when no activity matches the named component. It is reported with the
            // default code -1.
            listener?.onFailed(msg = "" + e.message)
        }
    }

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val accountOperator = arguments?.getString(VivoHealthAuthFragment.KEY_ACCOUNT_OPERATOR)
        when (accountOperator) {
            "revoke" -> {
                // Launch only on first creation, so that recreation after a configuration change
                // does not open the page a second time.
                if (savedInstanceState == null) {
                    launchPermissionPage()
                }
            }
        }
    }


    @Override
    override fun onDestroy() {
        super.onDestroy()
        // Releases the caller's callback along with the fragment.
        listener = null
    }

    companion object {
        /**
         * The operator key is read back in onCreate. The tag is used to find and replace an
         * earlier auth fragment.
         */
        const val KEY_ACCOUNT_OPERATOR = "key_hw_account_operator"
        const val REQUEST_TAG = "requestHuaweiAccount"

        /**
         * Extra keys read from the page's result: a boolean auth flag and a failure message.
         */
        const val EXTRA_AUTH_RESULT = "update_data_auth_result"
        const val EXTRA_AUTH_RESULT_MSG = "update_data_auth_result_msg"
        /**
         * Adds a fresh fragment on each call. Any fragment already under REQUEST_TAG is removed in
         * the same transaction, so a stale one from an earlier call does not linger.
         */
        fun revokeAuth(
            activity: FragmentActivity,
            listener: ResultCallback<Boolean>
        ) {
            // 先获取Fragment对象
            var fragment: Fragment? =
                activity.supportFragmentManager.findFragmentByTag(REQUEST_TAG)
            // 开启一个事务
            val transaction: FragmentTransaction = activity.supportFragmentManager.beginTransaction()
            // 若之前的Fragment就存在，则移除该Fragment
            if (fragment != null) {
                transaction.remove(fragment)
            }
            // 先实例化一个新的Fragment对象
            fragment = VivoHealthAuthFragment()
            // 设置类型
            val args = Bundle()
            args.putString(KEY_ACCOUNT_OPERATOR, "revoke")
            fragment.arguments = args
            // 本Fragment中设置监听器，并设置参数
            setListener(fragment, listener)
            // 提交事务
            transaction.add(fragment, REQUEST_TAG).commit()
        }

        private fun setListener(
            fragment: VivoHealthAuthFragment,
            listener: ResultCallback<Boolean>?
        ) {
            fragment.listener = listener
        }

        /**
         * If user_cancel is true, onCancel is called. Otherwise EXTRA_AUTH_RESULT decides: false,
         * or absent, gives onFailed with 10005 and the page's message, and true gives
         * onSuccess(true). A null Intent or a detached fragment reports nothing, but the fragment
         * is still removed afterwards.
         */
        private fun handleResult(
            fragment: VivoHealthAuthFragment,
            result: Intent?
        ) {
            // result is null when parseResult got an unrecognised result code, or when RESULT_OK
            // came with no data.
            if (fragment.getActivity() != null && result != null) {
                val isUserCancle = result.getBooleanExtra(
                    "user_cancel",
                    false
                )
                if (isUserCancle) {
                    if (null != fragment.listener) {
                        fragment.listener!!.onCancel()
                    }
                } else {
                    // For example, RESULT_OK with an Intent that lacks this extra reads false and
                    // is reported as a failure, not a success.
                    val updateDataAuthState = result.getBooleanExtra(EXTRA_AUTH_RESULT, false)
                    if (updateDataAuthState == false) {
                        val msg = result.getStringExtra(EXTRA_AUTH_RESULT_MSG)
                        if (null != fragment.listener) {
                            fragment.listener!!.onFailed(10005, msg)
                        }
                    } else {
                        if (null != fragment.listener) {
                            fragment.listener!!.onSuccess(true)
                        }
                    }
                }
            }
            // 移除Fragment
            fragment.getActivity()?.getSupportFragmentManager()?.beginTransaction()
                ?.remove(fragment)?.commitAllowingStateLoss()
        }
    }
}
