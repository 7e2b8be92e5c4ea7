package com.bratetia.library.offline.interfaces;

/**
 * 自定义日志记录接口，用于统一管理SDK运行时的日志输出。
 */
public interface Logger {
    /**
     * 记录 Debug 级别日志。
     *
     * @param tag  日志标签，一般为当前类名
     * @param msg  日志内容，支持格式化字符串
     * @param args 格式化参数
     */
    void d(String tag, String msg, Object... args);

    /**
     * 记录 Info 级别日志。
     *
     * @param tag  日志标签，一般为当前类名
     * @param msg  日志内容，支持格式化字符串
     * @param args 格式化参数
     */
    void i(String tag, String msg, Object... args);

    /**
     * 记录 Error 级别日志（无异常堆栈）。
     *
     * @param tag  日志标签，一般为当前类名
     * @param msg  日志内容，支持格式化字符串
     * @param args 格式化参数
     */
    void e(String tag, String msg, Object... args);

    /**
     * 记录 Error 级别日志并附带异常信息。
     *
     * @param tag 日志标签，一般为当前类名
     * @param t   异常对象
     */
    void e(String tag, Throwable t);
}
