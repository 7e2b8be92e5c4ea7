package com.bratetia.bridge.api;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * UI控制器
 */
public interface IBridgeSourceUIController {

    /**
     * 添加视图
     */
    void addView(@NonNull View view, @NonNull ViewGroup.LayoutParams layoutParams);

    /**
     * 删除视图
     */
    void removeView(@NonNull View view);

    /**
     * 注册生命周期回调
     */
    void registerSourceLifecycleCallback(@NonNull IBridgeSourceLifecycleCallback callback);

    /**
     * 注销生命周期回调
     */
    void unregisterSourceLifecycleCallback(@Nullable IBridgeSourceLifecycleCallback callback);

    /**
     * 宿主视图
     */
    View sourceView();

}
