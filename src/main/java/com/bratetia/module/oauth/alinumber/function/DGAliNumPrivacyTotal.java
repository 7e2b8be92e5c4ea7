/*
 * Immutable holder for a list of app privacy entries, defaulting to an empty list.
 */
package com.bratetia.module.oauth.alinumber.function;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DGAliNumPrivacyTotal {
    private final List<DGAliNumAppPrivacy> app;

    public DGAliNumPrivacyTotal() {
        this(null, 1, null);
    }

    public DGAliNumPrivacyTotal(List<DGAliNumAppPrivacy> app) {
        Intrinsics.checkNotNullParameter(app, "app");
        this.app = app;
    }

    public DGAliNumPrivacyTotal(List list, int mask, DefaultConstructorMarker marker) {
        // Bit 1 of mask selects the empty default in place of list; without that bit, list is used
        // and must be non-null.
        this((mask & 1) != 0 ? kotlin.collections.CollectionsKt.emptyList() : list);
    }

    public final List<DGAliNumAppPrivacy> getApp() {
        return this.app;
    }
}
