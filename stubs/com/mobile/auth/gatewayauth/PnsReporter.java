/*
 * Stand-in for the Aliyun phone-number auth SDK's reporter (see PhoneNumberAuthHelper): keeps the logger settings;
 * the stand-in writes no log of its own.
 */
package com.mobile.auth.gatewayauth;

public class PnsReporter {
    private boolean loggerEnable;
    private PnsLoggerHandler loggerHandler;

    public void setLoggerEnable(boolean enable) {
        loggerEnable = enable;
    }

    public void setLoggerHandler(PnsLoggerHandler handler) {
        loggerHandler = handler;
    }
}
