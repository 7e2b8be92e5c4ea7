package com.bratetia.library.router.bean;

import com.bratetia.library.router.impl.RouterInterceptor;
import com.bratetia.library.router.support.CustomerIntentCall;

import java.util.List;

/**
 * One route: either a target class or a call that builds the Intent, plus the interceptors that
 * run for this route only (after the global ones).
 */
public class RouterBean {

    private String desc;
    private Class<?> targetClass;
    private CustomerIntentCall customerIntentCall;
    private List<RouterInterceptor> pageInterceptors;

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Class<?> getTargetClass() {
        return targetClass;
    }

    public void setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
    }

    public CustomerIntentCall getCustomerIntentCall() {
        return customerIntentCall;
    }

    public void setCustomerIntentCall(CustomerIntentCall customerIntentCall) {
        this.customerIntentCall = customerIntentCall;
    }

    public List<RouterInterceptor> getPageInterceptors() {
        return pageInterceptors;
    }

    public void setPageInterceptors(List<RouterInterceptor> pageInterceptors) {
        this.pageInterceptors = pageInterceptors;
    }
}
