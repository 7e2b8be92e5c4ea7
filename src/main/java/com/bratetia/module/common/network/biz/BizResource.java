/*
 * Wraps the outcome of a call as either a BizResult body or a Throwable. Instances come only from
 * the Companion factories, and each factory fills one field and leaves the other null.
 * isRespSuccess checks that a body arrived without an error, and isBizSuccess also requires the
 * body to report success.
 */
package com.bratetia.module.common.network.biz;

public final class BizResource<T extends com.bratetia.module.common.network.biz.BizResult<?>> {
    private final T data;
    private final java.lang.Throwable error;
    /**
     * Holds the factories, the only way to create instances, since the constructor is private.
     */
    public static final com.bratetia.module.common.network.biz.BizResource.Companion Companion = new com.bratetia.module.common.network.biz.BizResource.Companion();
    
    public final T getData() {
        return data;
    }
    
    public final java.lang.Throwable getError() {
        return error;
    }
    
    /**
     * http成功且业务成功
     */
    public final boolean isBizSuccess() {
        T data = this.data;
        return data != null && data.isSuccessful();
    }
    
    /**
     * http成功
     */
    public final boolean isRespSuccess() {
        // For factory-built instances a non-null body means a null error, so this is true for any
        // success call with a non-null body, even one with a failed business code.
        return data != null && error == null;
    }
    
    private BizResource(T data, java.lang.Throwable error) {
        super();
        this.data = data;
        this.error = error;
    }
    
    public static final class Companion {
        
        private Companion() {
            super();
        }
        
        /**
         * A null body yields a resource where both accessors return null and both checks are
         * false.
         */
        public final <T extends java.lang.Object>com.bratetia.module.common.network.biz.BizResource<com.bratetia.module.common.network.biz.BizResult<T>> success(
        com.bratetia.module.common.network.biz.BizResult<T> body) {
            return new com.bratetia.module.common.network.biz.BizResource<>(body, null);
        }
        
        public final <T extends java.lang.Object>com.bratetia.module.common.network.biz.BizResource<com.bratetia.module.common.network.biz.BizResult<T>> error(
        java.lang.Throwable error) {
            return new com.bratetia.module.common.network.biz.BizResource<>(null, error);
        }
    }
}
