/*
 * Stand-in for the Aliyun phone-number auth SDK's log hand-over (see PhoneNumberAuthHelper).
 */
package com.mobile.auth.gatewayauth;

public interface PnsLoggerHandler {
    void verbose(String msg);

    void debug(String msg);

    void info(String msg);

    void warning(String msg);

    void error(String msg);

    void monitor(String msg);
}
