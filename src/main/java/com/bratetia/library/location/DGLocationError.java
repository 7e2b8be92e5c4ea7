package com.bratetia.library.location;

import kotlin.Metadata;

import org.jetbrains.annotations.Nullable;

/**
 * 传递的error类型
 */
@Metadata(
        mv = {1, 7, 1},
        k = 1,
        xi = 48,
        d1 = {"\u0000\u0012\n\u0002\u0018\u0002\n\u0002\u0010\u0003\n\u0000\n\u0002\u0010\u000e\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u000f\u0012\b\u0010\u0002\u001a\u0004\u0018\u00010\u0003¢\u0006\u0002\u0010\u0004¨\u0006\u0005"},
        d2 = {"Lcom/bratetia/library/location/DGLocationError;", "", "message", "", "(Ljava/lang/String;)V", "location-system_release"}
)
public final class DGLocationError extends Throwable {
    public DGLocationError(@Nullable String message) {
        super(message);
    }
}
