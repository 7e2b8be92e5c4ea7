/*
 * Collects a new unlock pattern in two passes. The first draw of at least four cells is stored in
 * mChosenPattern and shown on the indicator, and each later draw must equal it. onPatternComplete
 * sorts each draw into a LockViewStatus, and updateStatus calls the base class before resetting
 * the view. On a match the pattern is turned into a string by LockPatternUtil.patternToHashStr and
 * returned with RESULT_OK. Nothing in this class clears mChosenPattern, so once a first valid draw
 * is stored every later draw counts as a confirmation.
 */
package com.bratetia.module.gesture.ui

import android.content.Intent

import com.bratetia.library.logger.DGLog
import com.bratetia.module.biometric.LockResult
import com.bratetia.module.gesture.LockPatternUtil
import com.bratetia.module.gesture.LockPatternView
import com.bratetia.module.gesture.LockViewStatus

//手势设置页
class CreateGestureActivity : BasicGestureActivity() {

    /**
     * The first accepted pattern; an empty list means the first pass has not happened yet.
     */
    private val mChosenPattern = mutableListOf<LockPatternView.Cell>()

    /**
     * 设置结果并返回
     *
     * @param pattern
     */
    private fun setLockPatternSuccess(pattern: List<LockPatternView.Cell>) {
        DGLog.i("手势设置成功")
        // Only this string, not the cells, leaves the activity.
        val result: String = LockPatternUtil.patternToHashStr(pattern)
        DGLog.i("手势加密完成")

        val intent = Intent()
        // The caller reads the LockResult back from the "result" extra of the returned intent.
        intent.putExtra("result", LockResult(true, false, result))
        // setResult comes before finish so that the result is delivered when the activity closes.
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onPatternStart() {
        // Drops any pending clear of the view before the new stroke, so the display starts in
        // DEFAULT mode.
        lockPatternView.removePostClearPatternRunnable()
        lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT)
    }

    override fun onPatternComplete(pattern: MutableList<LockPatternView.Cell>?) {
        pattern?.let {
            // Example: a 3-cell first draw gives LESSERROR and stores nothing, while a 3-cell
            // second draw gives CONFIRMERROR.
            if (it.size >= 4) {
                if (mChosenPattern.isEmpty()) {
                    mChosenPattern.addAll(it)
                    updateStatus(LockViewStatus.CORRECT, it)
                } else {
                    // List equality compares cell by cell in order, so the same cells drawn in a
                    // different order do not match.
                    if (mChosenPattern == it) {
                        updateStatus(LockViewStatus.CONFIRMCORRECT, it)
                    } else {
                        updateStatus(LockViewStatus.CONFIRMERROR, it)
                    }
                }
            } else {
                if (mChosenPattern.isEmpty()) {
                    updateStatus(LockViewStatus.LESSERROR, it)
                } else {
                    updateStatus(LockViewStatus.CONFIRMERROR, it)
                }
            }
        }
    }

    override fun updateStatus(status: LockViewStatus, pattern: List<LockPatternView.Cell>) {
        // The base class handles every status first; the branches below only add to it.
        super.updateStatus(status, pattern)
        when (status) {
            LockViewStatus.DEFAULT -> {
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT)
            }
            LockViewStatus.LESSERROR -> {
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT)
            }
            LockViewStatus.CONFIRMERROR -> {
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT)
            }
            LockViewStatus.CONFIRMCORRECT -> {
                // finish() does not stop this method, so the view is still reset after the result
                // is set.
                setLockPatternSuccess(pattern)
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT)
            }
            LockViewStatus.CORRECT -> {
                // Shows the just-stored first pattern on the indicator as a guide for the
                // confirmation draw.
                updateIndicator(pattern)
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT)
            }
            else -> {}
        }
    }
}
