/*
 * Holds integer result codes for network calls. 0 is success, negative values are client-side
 * failures (inner, network, service), and positive values are server codes.
 */
package com.bratetia.module.common.network;

/**
 * 定义请求结果码
 *
 */
public final class DGNetworkCode {
    public static final int SUCCESS = 0;
    
    /**
     * inner 异常
     */
    public static final int CODE_INNER = -1;
    
    /**
     * network 异常
     */
    public static final int CODE_NETWORK = -2;
    
    /**
     * service 异常
     */
    public static final int CODE_SERVICE = -3;
    
    public static final int CODE_21002 = 21002;
    public static final int CODE_21006 = 21006;
    
    public static final int CODE_52004 = 52004;
    /**
     * All members are static, and the private constructor leaves this as the only instance.
     */
    public static final com.bratetia.module.common.network.DGNetworkCode INSTANCE = new com.bratetia.module.common.network.DGNetworkCode();
    
    private DGNetworkCode() {
        super();
    }
}
