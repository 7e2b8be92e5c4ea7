/*
 * Runtime-retained annotation on types that sets a call priority, limited to 0 through 100 and
 * defaulting to 0.
 */
package com.bratetia.bridge.api;

import androidx.annotation.IntRange;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 函数调用优先级
 */

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface ExecutePriority {

    @IntRange(from = 0, to = 100) int priority() default 0;
}
