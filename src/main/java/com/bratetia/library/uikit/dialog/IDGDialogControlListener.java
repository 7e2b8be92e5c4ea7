package com.bratetia.library.uikit.dialog;

import androidx.annotation.NonNull;

/**
 * Receives taps on the buttons of a DGDialogFragment.
 */
public interface IDGDialogControlListener {

    /**
     * 按钮点击回调
     * @param index  index
     * @param button button 实体类
     * @param dialog 弹框对象
     */
    void onClick(int index, @NonNull DGDialogConfig.Button button, @NonNull DGDialogFragment dialog);
}
