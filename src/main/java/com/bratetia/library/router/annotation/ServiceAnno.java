package com.bratetia.library.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a service implementation; its host's generated XxxServiceGenerated class registers it in
 * DGServiceManager under {@link #value()}.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ServiceAnno {

    Class<?> value();

    /**
     * 是否在模块加载完成后自动初始化
     */
    boolean autoInit() default false;
}
