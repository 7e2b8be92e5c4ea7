package com.bratetia.bridge.web;

/**
 * 返回事件拦截：返回 true 表示已处理
 */
public interface IEventInterceptor {

    boolean intercept();
}
