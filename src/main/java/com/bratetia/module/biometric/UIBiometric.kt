/*
 * Shows a custom fingerprint dialog and runs authentication through DGBiometricManager with the
 * caller's chosen api, relaying the outcome to the caller's callback. The dialog's cancel button
 * and the manager share one CancellationSignal, so tapping cancel cancels the running
 * authentication. On success, error or cancel, the dialog is hidden before the result is
 * forwarded. A failed attempt leaves the dialog open, swaps its text and shakes it.
 */
package com.bratetia.module.biometric

import android.app.Activity
import android.os.CancellationSignal
import android.view.Gravity

import androidx.fragment.app.FragmentActivity

import com.blankj.utilcode.util.AppUtils
import com.bratetia.library.biometric.system.DGBiometricManager
import com.bratetia.library.biometric.system.IBiometricIdentifyCallback
import com.bratetia.library.logger.DGLog
import com.bratetia.library.uikit.dialog.DGDialogFragment
import com.bratetia.library.uikit.utils.DGResource

import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException

import javax.crypto.NoSuchPaddingException

import org.json.JSONObject

import com.blankj.utilcode.util.ColorUtils

object UIBiometric {

    private const val TAG = "UIBiometric"

    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class,
        UnrecoverableKeyException::class,
        CertificateException::class,
        NoSuchPaddingException::class
    )
    fun launcherBiometric(activity: Activity, param: VerifyParams, callback: IBiometricIdentifyCallback) {
        // A new signal is made for each launch, so a cancel in one dialog cannot affect another
        // session.
        val cancellationSignal = CancellationSignal()
        val appName = AppUtils.getAppName()
        // The icon is 34dp square with an 18dp gap before the text; dip2px turns dp into pixels,
        // and the title is formatted with the app name.
        val fragment = DGDialogFragment.create()
            .setIconRes(R.drawable.ic_fingerprint)
            .setIconHeight(DGResource.dip2px(34f))
            .setIconWidth(DGResource.dip2px(34f))
            .setIconTextSpacing(DGResource.dip2px(18f))
            .setTitle(DGResource.getString(R.string.dg_biometric_title, appName))
            .setContent(DGResource.getString(R.string.dg_biometric_description))
            .setContentColor("#666666")
            .setContentGravity(Gravity.CENTER)
            .setContentTopOffset(DGResource.dip2px(18f))
            .setNegativeButton(DGResource.getString(R.string.dg_biometric_cancel), ColorUtils.getColor(R.color.colorGray)) { _, _, _ ->
                DGLog.i("$TAG, 用户点击(自定义)弹窗取消")
                // The signal is cancelled only if it is still active, so repeated taps do not
                // cancel it again.
                if (!cancellationSignal.isCanceled) {
                    DGLog.i("$TAG, 通知系统进行指纹模块释放")
                    cancellationSignal.cancel()
                }
            }
            .build()
        // Other activity types get no dialog, but authentication below still starts.
        if (activity is FragmentActivity) {
            fragment.showDialog(activity.supportFragmentManager, "showModal")
        }
        // The api value is passed unchanged to authenticateApi.
        val api = param.api
        DGBiometricManager.sInstance.authenticateApi(api, activity, cancellationSignal, object : IBiometricIdentifyCallback {
            override fun cancel() {
                DGLog.i("$TAG, 调用方，cancel: ")
                // The dialog is hidden before the caller hears of the cancel.
                fragment.hideDialog()
                callback.cancel()
            }

            override fun onError(code: Int, reason: String, detail: JSONObject?) {
                fragment.hideDialog()
                callback.onError(code, reason, detail)
            }

            // A failed match does not end the session and is not forwarded to the caller; the user
            // can try again in the same dialog.
            override fun onFailed() {
                DGLog.i("$TAG, 调用方，onFailed: ")
                fragment.updateContent(DGResource.getString(R.string.dg_biometric_auth_fail))
                fragment.shakeContent()
            }

            // Start and help events are only logged, never passed on to the caller.
            override fun onStartAuthentication() {
                DGLog.i("$TAG, 调用方，onStartAuthentication: ")
            }

            override fun onSuccess() {
                fragment.hideDialog()
                callback.onSuccess()
            }

            override fun onAuthenticationHelp(code: Int, message: CharSequence?) {
                DGLog.i("$TAG, 调用方，onAuthenticationHelp: $code, $message")
            }
        })
    }
}
