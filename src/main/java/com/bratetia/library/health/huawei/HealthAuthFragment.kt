/*
 * Runs a Health Kit authorization screen from a headless fragment and reports the outcome to an
 * IHealthResultListener<String>. launch adds a new fragment under a fixed tag, replacing any
 * earlier one, and stores the listener. onCreate then starts the authorization activity through
 * authLauncher, but only on first creation and only when the mode argument is "auth". The contract
 * builds the request intent from settingController and passes back the result intent only on
 * RESULT_OK. handleAuthResult parses that intent, calls onSuccess with the granted scopes as a
 * JSON array string, or calls onCancel or onFailed, and then removes the fragment.
 */
package com.bratetia.library.health.huawei

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bratetia.library.health.IHealthResultListener
import com.bratetia.library.health.log.Logger
import com.huawei.hms.hihealth.HuaweiHiHealth
import com.huawei.hms.hihealth.SettingController
import org.json.JSONArray

class HealthAuthFragment() : Fragment() {
    /**
     * Built on first access because requireActivity only works once the fragment is attached;
     * createIntent is the first place that reads it.
     */
    private val settingControllerLazy: Lazy<SettingController> = lazy {
        HuaweiHiHealth.getSettingController(requireActivity())
    }
    val settingController by settingControllerLazy

    private val authContract = object : ActivityResultContract<Array<String>, Intent?>() {
        override fun createIntent(context: Context, input: Array<String>): Intent {
            // An empty scope array falls back to the step-read scope, so the empty default from
            // onCreate still asks for step access.
            val scopes = if (input.isEmpty()) {
                arrayOf("https://www.huawei.com/healthkit/step.read")
            } else {
                input
            }
            return settingController.requestAuthorizationIntent(scopes, true)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Intent? {
            // Any result code other than RESULT_OK becomes null, and handleAuthResult reports a
            // null parse result as a cancellation.
            return if (resultCode == Activity.RESULT_OK) {
                intent
            } else {
                null
            }
        }
    }
    /**
     * Registered while the fragment is being constructed, since the Activity Result API requires
     * registration before the fragment is created.
     */
    private val authLauncher = registerForActivityResult(authContract) {
        handleAuthResult(this, it)
    }

    /**
     * Assigned by launch right after construction and cleared in onDestroy, so the safe calls drop
     * any outcome that arrives after destruction.
     */
    private var resultListener: IHealthResultListener<String>? = null

    companion object {
        const val LOG_TAG = "DGHealthHw"
        const val FRAGMENT_TAG = "requestHealthAuth"
        const val MEDIA_TYPE_ARG = "mediaType"

        fun launch(
            activity: FragmentActivity,
            listener: IHealthResultListener<String>
        ) {
            // Removing the earlier instance in the same transaction means a repeated launch
            // replaces the pending request rather than stacking a second fragment under
            // FRAGMENT_TAG.
            val exist = activity.supportFragmentManager.findFragmentByTag(FRAGMENT_TAG)
            val transaction = activity.supportFragmentManager.beginTransaction()
            exist?.let {
                transaction.remove(it)
            }
            HealthAuthFragment().apply {
                arguments = Bundle().apply {
                    putString(MEDIA_TYPE_ARG, "auth")
                }
                resultListener = listener
            }.also {
                transaction.add(it, FRAGMENT_TAG)
                transaction.commit()
            }
        }

        /**
         * Called from the launcher callback; if the fragment no longer has an activity, nothing is
         * reported and the removal step is skipped too.
         */
        private fun handleAuthResult(fragment: HealthAuthFragment, intent: Intent?) {
            fragment.activity?.let { context ->
                val settingController =
                    HuaweiHiHealth.getSettingController(context)
                val authHuaweiId = settingController.parseHealthKitAuthResultFromIntent(intent)
                if (authHuaweiId == null) {
                    Logger.get().log(LOG_TAG, "authorization fail")
                    fragment.resultListener?.onCancel()
                } else {
                    if (authHuaweiId.isSuccess) {
                        Logger.get().log(LOG_TAG, "authorization success")
                        val result = authHuaweiId.authAccount?.authorizedScopes
                        // A successful result with no account or no scope list is still sent to
                        // onFailed, with the result object in the message.
                        if (result == null) {
                            Logger.get().log(LOG_TAG, "authorization fail. authAccount empty or authorizedScopes empty")
                            fragment.resultListener?.onFailed(msg = "result is empty $authHuaweiId")
                        } else {
                            Logger.get().log(LOG_TAG, "authorization scope size ${result.size}")
                            // For example, one granted scope produces a one-element JSON array
                            // string, which AuthResultListener then counts.
                            fragment.resultListener?.onSuccess(JSONArray(result.toList()).toString())
                        }
                    } else {
                        Logger.get().log(LOG_TAG, "authorization fail, code:${authHuaweiId.errorCode}, msg:${authHuaweiId.status?.statusMessage}")

                        // Error code 2012 is reported as a cancellation
                        if (authHuaweiId.errorCode == 2012) {
                            fragment.resultListener?.onCancel()
                        } else {
                            fragment.resultListener?.onFailed(authHuaweiId.errorCode, authHuaweiId.status.statusMessage)
                        }
                    }
                }
            }
            // Removes this one-shot fragment after any outcome handled above.
            fragment.activity?.supportFragmentManager?.beginTransaction()?.remove(fragment)?.commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mediaType = arguments?.getString(MEDIA_TYPE_ARG)
        val scopes = arguments?.getStringArray("scopes") ?: arrayOf()
        // A null savedInstanceState marks the first creation; after recreation the re-registered
        // launcher receives the pending result, so no second request is started.
        if (mediaType == "auth" && savedInstanceState == null) {
            launchAuthorization(scopes)
        }
    }

    fun launchAuthorization(scopes: Array<String>) {
        try {
            authLauncher.launch(scopes)
        } catch (e: ActivityNotFoundException) {
            resultListener?.onFailed(msg = "系统错误: ${e.message}")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        resultListener = null
    }
}
