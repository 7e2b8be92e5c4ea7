/*
 * Receives live-scan outcomes from DGScanner and forwards them to the JS callback: a decoded code
 * is sent after a 150 ms delay on the UI thread, a cancel maps to USER_CANCEL, and a failure runs
 * the interface default and then shows a toast.
 */
package com.bratetia.function.scan

import com.blankj.utilcode.util.ToastUtils
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.function.DGBridgeCode
import com.bratetia.library.scan.DGScanner
import com.bratetia.library.task.DGTaskExecutor

import org.json.JSONObject

/**
 * 二维码扫描结果监听
 */
class ScanResultListener(private val callback: IJSFunctionCallback) : DGScanner.IScanResultListener {

    override fun onResult(type: String, code: String) {
        // 延时 150ms 后在主线程回调结果
        DGTaskExecutor.postOnUiThread(150) {
            sendResult(callback, type, code)
        }
    }

    /**
     * For example, onResult("qrCode", "abc") sends {"scanType":"qrCode","result":"abc"}.
     */
    private fun sendResult(callback: IJSFunctionCallback, type: String, code: String) {
        val success = JSONObject()
        success.put("scanType", type)
        success.put("result", code)
        callback.onSuccess(success)
    }

    override fun onCancel() {
        val code = DGBridgeCode.USER_CANCEL
        callback.onFail(code.errCode, code.errMsg)
    }

    /**
     * The toast uses a string resource from this module's R and is shown after the default
     * handling.
     */
    override fun onFailure(errCode: Int, errMsg: String?) {
        super.onFailure(errCode, errMsg)
        ToastUtils.showShort(R.string.qr_code_verify_fail)
    }

    /**
     * Both permission overrides only defer to the interface defaults.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>?,
        grantResults: IntArray?
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

    }

    override fun onRequestReadStoragePermissionResult(
        requestCode: Int,
        permissions: Array<out String>?,
        grantResults: IntArray?
    ) {
        super.onRequestReadStoragePermissionResult(requestCode, permissions, grantResults)
    }
}
