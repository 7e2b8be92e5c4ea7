package com.bratetia.bridge.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 函数执行线程[默认执行在主线程]
 */


@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ExecuteThread {
    /**
     * 函数执行主线程
     */
    int MAIN = 0;
    /**
     * 函数执行同步子线程
     */
    int SERIAL = 1;
    /**
     * 函数执行异步子线程
     */
    int CONCURRENCY = 2;
    /**
     * 函数执行线程类型
     * 0 主线程
     * 1 子线程同步
     * 2 子线程异步
     */
    int thread() default 0;
}
