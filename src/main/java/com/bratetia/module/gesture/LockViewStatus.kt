/*
 * Pairs each prompt state of the gesture screen with a string resource and a colour resource for
 * its hint text. The four error states, LESSERROR, CONFIRMERROR, ERROR and FINAL_ERROR, share one
 * colour resource, and the other five share another.
 */
package com.bratetia.module.gesture

import com.bratetia.module.biometric.R

/**
 * 手势页的提示状态：提示文字与颜色
 */
enum class LockViewStatus(val resStrId: Int, val resColorId: Int) {
    DEFAULT(R.string.fingerprint_gesture_default, R.color.gray_666666),
    LESSERROR(R.string.fingerprint_gesture_less_error, R.color.red_eb381c),
    CONFIRMERROR(R.string.fingerprint_gesture_confirm_error, R.color.red_eb381c),
    CONFIRMCORRECT(R.string.fingerprint_gesture_confirm_correct, R.color.gray_666666),
    CORRECT(R.string.fingerprint_gesture_correct, R.color.gray_666666),
    DEFAULT_VERIFY(R.string.fingerprint_gesture_default_verify, R.color.gray_666666),
    ERROR(R.string.fingerprint_gesture_error, R.color.red_eb381c),
    FINAL_ERROR(R.string.fingerprint_gesture_final_error, R.color.red_eb381c),
    CORRECT_VERIFY(R.string.fingerprint_gesture_correct_verify, R.color.gray_666666)
}
