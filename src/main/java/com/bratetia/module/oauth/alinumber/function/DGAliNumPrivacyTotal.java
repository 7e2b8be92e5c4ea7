package com.bratetia.module.oauth.alinumber.function;

import java.util.List;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u0015\u0012\u000e\b\u0002\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00040\u0003\u00a2\u0006\u0002\u0010\u0005R\u0017\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00040\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\u0006\u0010\u0007\u00a8\u0006\b", d2 = {"Lcom/bratetia/module/oauth/alinumber/function/DGAliNumPrivacyTotal;", "", "app", "", "Lcom/bratetia/module/oauth/alinumber/function/DGAliNumAppPrivacy;", "(Ljava/util/List;)V", "getApp", "()Ljava/util/List;", "oauth-alinumber-function_release"}, k = 1, mv = {1, 7, 1}, xi = 48)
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
        this((mask & 1) != 0 ? kotlin.collections.CollectionsKt.emptyList() : list);
    }

    public final List<DGAliNumAppPrivacy> getApp() {
        return this.app;
    }
}
