package com.bratetia.module.api.service;

import android.content.Context;

/**
 * 打开/转换 web 页面里的 url: the bridge web view asks it before loading a url itself.
 */
public interface IDGUrlLoaderService {

    /**
     * 打开 url, 返回是否已处理
     */
    boolean openUrl(Context context, String url);

    /**
     * 按渠道转换 url, 无需转换时返回 null
     */
    String transformUrl(Context context, String url);
}
