/*
 * Abstract activity that checks a drawn gesture pattern against the current user's stored pattern.
 * It locks input after mMaxFailNumber wrong attempts inside a window of mFailTimeInterval minutes.
 * Subclasses supply the tip text, pattern and indicator views and a success callback. onCreate
 * loads the user's LockInfo through AuthManger, and the subclass then calls initGestureView to
 * attach the listener and show the starting status. Counters are saved back only on success or
 * when a failure reaches the limit.
 */
package com.bratetia.module.gesture;

import android.os.Bundle;
import android.widget.TextView;

import com.bratetia.library.base.BaseActivity;
import com.bratetia.module.biometric.R;

import java.util.List;

public abstract class BaseGestureActivity extends BaseActivity {
    private static final long DELAYTIME = 600L;
    protected long mFailTimeInterval = 5; // 时间间隔,固定为5分钟
    protected long mMaxFailNumber = 5; // 时间间隔内最大错误次数,固定为5次
    protected String userId; // 当前登录用户id
    protected LockInfo mLockInfo;

    /**
     * 初始化手势状态
     */
    private void initStatusView() {
        // When gestureErrorDate is 0 this difference is the full current epoch time, which is why
        // the check below also requires a non-zero date.
        long errorDate = System.currentTimeMillis() - mLockInfo.gestureErrorDate;
        // 默认状态：锁定已过期或没有错误记录
        if ((errorDate > mFailTimeInterval * 60L * 1000L && mLockInfo.gestureErrorDate != 0)
                || mLockInfo.gestureErrorTimes == 0) {
            // The default state is shown once the lockout window has passed (5 minutes = 300000
            // ms) or when there are no errors.
            updateStatus(Status.DEFAULT, null);
            return;
        }
        
        // Reaching here with 5 or more errors means the lockout stamp is still inside the window,
        // for example 2 minutes old.
        if (mLockInfo.gestureErrorTimes >= mMaxFailNumber) {
            updateStatus(Status.FINAL_ERROR, null);
        } else {
            // 不够5次显示当前错误次数
            Status status = Status.ERROR;
            // The ERROR constant keeps the last text written into it, so the text is rebuilt each
            // time; with 3 errors it shows 5 - 3 = 2 remaining.
            status.msg = "图案绘制错误，剩余次数" + (mMaxFailNumber - mLockInfo.gestureErrorTimes);
            updateStatus(status, null);
        }
    }

    private void updateLockPatternIndicator(List<LockPatternView.Cell> cellList) {
        if (cellList == null) {
            return;
        }
        // A subclass may return null here, so the indicator is optional.
        if (getIndicatorView() != null) {
            getIndicatorView().setIndicator(cellList); // 更新图案指示器
        }
    }

    /**
     * 更新状态
     */
    private void updateStatus(Status status, List<LockPatternView.Cell> cellList) {
        // Every branch returns the pattern view to DEFAULT mode. Only the error branches copy the
        // drawn cells into the indicator, and CORRECT clears the indicator and then fires the
        // success callback.
        switch (status) {
            case DEFAULT:
                getTipTextView().setText(status.msg);
                getTipTextView().setTextColor(getResources().getColor(status.colorId));
                getLockPatternView().setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case ERROR:
            case FINAL_ERROR:
                // 密码错误
                getTipTextView().setText(status.msg);
                getTipTextView().setTextColor(getResources().getColor(status.colorId));
                getLockPatternView().setPattern(LockPatternView.DisplayMode.DEFAULT);
                updateLockPatternIndicator(cellList);
                break;
            case CORRECT:
                getTipTextView().setText(status.msg);
                getTipTextView().setTextColor(getResources().getColor(status.colorId));
                getLockPatternView().setPattern(LockPatternView.DisplayMode.DEFAULT);
                if (getIndicatorView() != null) {
                    getIndicatorView().setDefaultIndicator();
                }
                verifyGestureSuccess();
                break;
            default:
                break;
        }
    }

    public abstract LockPatternIndicator getIndicatorView();

    public abstract LockPatternView getLockPatternView();

    public abstract TextView getTipTextView();

    /**
     * 验证手势成功
     */
    public abstract void verifyGestureSuccess();

    /**
     * Call only after onCreate has loaded mLockInfo and after the abstract view getters return
     * real views.
     */
    public void initGestureView() {
        getLockPatternView().setOnPatternListener(patternListener);
        // 初始化状态
        initStatusView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // userId must be set before this runs; if it is null, the lookup finds no entry and a
        // default LockInfo with zero errors is used.
        mLockInfo = AuthManger.getInstance().getLockInfo(userId);
    }

    /**
     * Each constant pairs a tip message with a color resource used for the tip text.
     */
    public enum Status {
        /**
         * 默认的状态
         */
        DEFAULT("请输入手势密码", R.color.gray_666666),
        /**
         * 密码错误
         */
        ERROR("图案绘制错误，剩余次数", R.color.red_eb381c),
        /**
         * 错误次数过多
         */
        FINAL_ERROR("错误次数过多，请5分钟后再试", R.color.red_eb381c),

        CORRECT("验证成功", R.color.gray_666666);

        private String msg;
        private int colorId;

        Status(String msg, int colorId) {
            this.msg = msg;
            this.colorId = colorId;
        }
    }

    private final LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {
        @Override
        public void onPatternStart() {
            // Cancels a pending clear of the previous drawing so it cannot wipe the pattern now
            // being drawn.
            getLockPatternView().removePostClearPatternRunnable();
        }

        @Override
        public void onPatternComplete(List<LockPatternView.Cell> cellList) {
            if (cellList == null) {
                return;
            }
            long currentTime = System.currentTimeMillis();
            long errorTimeInterval = currentTime - mLockInfo.gestureErrorDate;
            // Clears an expired lockout before checking, so a stamp 6 minutes old with a 5-minute
            // window gives the user a fresh set of attempts.
            if (errorTimeInterval > mFailTimeInterval * 60L * 1000L && mLockInfo.gestureErrorDate != 0) {
                mLockInfo.gestureErrorDate = 0;
                mLockInfo.gestureErrorTimes = 0;
            }
            // 手势验证正确
            boolean verifySuccess = (mLockInfo.gestureErrorTimes < mMaxFailNumber)
                    && LockPatternUtil.checkPattern(cellList, mLockInfo.gestureMsg);
            // While the user is locked (errors >= 5), the pattern is never checked, so even a
            // correct drawing counts as another failure.
            if (verifySuccess) {
                // updateStatus(CORRECT) runs verifyGestureSuccess before the counters below are
                // cleared and saved.
                updateStatus(Status.CORRECT, cellList);
                mLockInfo.gestureErrorDate = 0;
                mLockInfo.gestureErrorTimes = 0;
                AuthManger.getInstance().updateLockInfo(userId, mLockInfo);
            } else {
                // 手势密码错误
                mLockInfo.gestureErrorTimes++;
                // Only the failure that reaches the limit exactly stamps the time and saves.
                // Failures below the limit stay in memory only, and failures past it just show the
                // lockout message.
                if (mLockInfo.gestureErrorTimes == mMaxFailNumber) {
                    // 够5次就将手势输入更新到最近时间为当前时间
                    updateStatus(Status.FINAL_ERROR, cellList);
                    mLockInfo.gestureErrorDate = System.currentTimeMillis();
                    AuthManger.getInstance().updateLockInfo(userId, mLockInfo);
                } else if (mLockInfo.gestureErrorTimes > mMaxFailNumber) {
                    // 错误次数大于5次的逻辑
                    updateStatus(Status.FINAL_ERROR, cellList);
                } else {
                    // 正常的输入错误逻辑
                    Status status = Status.ERROR;
                    // After a second failure this reads 5 - 2 = 3 remaining attempts.
                    status.msg = "图案绘制错误，剩余次数" + (mMaxFailNumber - mLockInfo.gestureErrorTimes);
                    updateStatus(status, cellList);
                }
            }
        }
    };
}
