/*
 * Checks a drawn pattern against gestureMsg from AuthManger's lock info for params?.id, with a
 * lockout after repeated failures. mLockInfo holds gestureErrorTimes and gestureErrorDate.
 * initLockPatternView reads them to pick the starting state, and onPatternComplete updates them
 * and persists them through updateLockInfo. updateStatus renders each status and finishes with
 * RESULT_OK on success. The lockout lasts mFailTimeInterval minutes from gestureErrorDate, and a
 * true "close_verify" event closes the page through setLockPatternCancel.
 */
package com.bratetia.module.gesture.ui

import android.os.Bundle

import com.jeremyliao.liveeventbus.LiveEventBus
import com.bratetia.module.biometric.R
import com.bratetia.module.gesture.AuthManger
import com.bratetia.module.gesture.LockPatternUtil
import com.bratetia.module.gesture.LockPatternView
import com.bratetia.module.gesture.LockViewStatus

//手势验证页，校验成功以后Activity返回RESULT_OK
class VerifyGestureActivity : BasicGestureActivity() {

    /**
     * Loaded lazily on first use, by which time params must already be set.
     */
    private val mLockInfo by lazy { AuthManger.getInstance().getLockInfo(params?.id) }

    /**
     * 验证手势失败时间间隔
     */
    private val DEFAULT_FAIL_TIME_INTERVAL = 5
    /**
     * Lockout length in minutes; a missing or non-positive failTimeInterval falls back to 5.
     */
    val mFailTimeInterval by lazy {
        params?.let {
            if (it.failTimeInterval > 0) it.failTimeInterval else DEFAULT_FAIL_TIME_INTERVAL
        } ?: DEFAULT_FAIL_TIME_INTERVAL
    }

    /**
     * 验证手势次数
     */
    private val DEFAULT_MAX_FAIL_NUMBER = 5
    /**
     * A missing or non-positive maxFailNumber falls back to 5 attempts.
     */
    val mMaxFailNumber by lazy {
        params?.let {
            if (it.maxFailNumber > 0) it.maxFailNumber else DEFAULT_MAX_FAIL_NUMBER
        } ?: DEFAULT_MAX_FAIL_NUMBER
    }

    /**
     * 验证手势正确，设置结果并返回
     */
    private fun verifyGestureSuccess() {
        setResult(RESULT_OK, null)
        finish()
    }

    override fun initLockPatternView() {
        super.initLockPatternView()
        // Example: with a 5-minute interval the limit is 300000 ms. The page starts clean if a
        // recorded lockout is older than that, or if there are no errors. An error date of 0 means
        // no lockout time is recorded.
        if (((System.currentTimeMillis() - mLockInfo.gestureErrorDate) > (mFailTimeInterval * 60 * 1000) && mLockInfo.gestureErrorDate != 0L)
            || mLockInfo.gestureErrorTimes == 0) {
            updateStatus(LockViewStatus.DEFAULT_VERIFY, mutableListOf())
        } else if (mLockInfo.gestureErrorTimes >= mMaxFailNumber) {
            updateStatus(LockViewStatus.FINAL_ERROR, mutableListOf())
        } else {
            updateStatus(LockViewStatus.ERROR, mutableListOf())
            // Appends the remaining attempts to the tip text, e.g. max 5 with 2 errors appends
            // "3".
            val errorStr = errorTipView.text.toString() + (mMaxFailNumber - mLockInfo.gestureErrorTimes)
            errorTipView.text = errorStr
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed with this activity as lifecycle owner, so events arrive only while it is
        // active.
        LiveEventBus.get<Boolean>("close_verify").observe(this) {
            if (it){
                setLockPatternCancel()
            }
        }
    }

    override fun onPatternStart() {

    }

    override fun onPatternComplete(pattern: MutableList<LockPatternView.Cell>?) {
        pattern?.let {
            // An expired lockout resets both counters in memory before the check, so the next draw
            // gets a full set of attempts.
            if ((System.currentTimeMillis() - mLockInfo.gestureErrorDate) > (mFailTimeInterval * 60 * 1000) && mLockInfo.gestureErrorDate != 0L) {
                mLockInfo.gestureErrorDate = 0L
                mLockInfo.gestureErrorTimes = 0
            }
            // The count is checked first, so a correct pattern is refused while locked out and
            // checkPattern is not even called.
            if (mLockInfo.gestureErrorTimes < mMaxFailNumber && LockPatternUtil.checkPattern(it, mLockInfo.gestureMsg)) {
                updateStatus(LockViewStatus.CORRECT_VERIFY, it)
                mLockInfo.gestureErrorDate = 0L
                mLockInfo.gestureErrorTimes = 0
                // Persisting the cleared counters lets the next verification start clean.
                AuthManger.getInstance().updateLockInfo(params?.id, mLockInfo)
            } else {
                mLockInfo.gestureErrorTimes += 1
                // Only the failure that reaches the limit stamps the lockout time and persists.
                // With max 5 that is the fifth failure.
                if (mLockInfo.gestureErrorTimes == mMaxFailNumber) {
                    updateStatus(LockViewStatus.FINAL_ERROR, it)
                    mLockInfo.gestureErrorDate = System.currentTimeMillis()
                    AuthManger.getInstance().updateLockInfo(params?.id, mLockInfo)
                } else if (mLockInfo.gestureErrorTimes > mMaxFailNumber) {
                    updateStatus(LockViewStatus.FINAL_ERROR, it)
                } else {
                    // An empty list is passed, so the indicator shows no pattern for a normal
                    // failure.
                    updateStatus(LockViewStatus.ERROR, mutableListOf())
                    val errorStr = errorTipView.text.toString() + (mMaxFailNumber - mLockInfo.gestureErrorTimes)
                    errorTipView.text = errorStr
                }
            }
        }
    }

    override fun updateStatus(status: LockViewStatus, pattern: List<LockPatternView.Cell>) {
        super.updateStatus(status, pattern)
        when (status) {
            LockViewStatus.DEFAULT_VERIFY -> {
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT)
            }
            LockViewStatus.ERROR -> {
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT)
                updateIndicator(pattern)
            }
            LockViewStatus.FINAL_ERROR -> {
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT)
                updateIndicator(pattern)
                // Replaces the tip set above with the lockout message, formatted with the interval
                // in minutes.
                errorTipView.text = getString(R.string.fingerprint_verify_gesture_error_interval, mFailTimeInterval)
            }
            LockViewStatus.CORRECT_VERIFY -> {
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT)
                // The indicator is reset before the activity finishes.
                indicatorView.setDefaultIndicator()
                verifyGestureSuccess()
            }
            else -> {}
        }
    }
}
