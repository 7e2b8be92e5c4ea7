package com.bratetia.module.common.constant;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0003\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0007", d2 = {"Lcom/bratetia/module/common/constant/BundleKey;",
        "", "()V", "JUMP_WITH_HOME_PAGE", "", "OPEN_BY_SYSTEM", "OPEN_URL", "common-core_release"}, k = 1, mv = {1, 7,
        1}, xi = 48)
public final class BundleKey {
	@NotNull
	public static final String JUMP_WITH_HOME_PAGE = "with_home_page";
	@NotNull
	public static final String OPEN_URL = "open_url";
	@NotNull
	public static final String OPEN_BY_SYSTEM = "open_by_system";
	@NotNull
	public static final BundleKey INSTANCE;
	
	private BundleKey() {}
	
	static {
		INSTANCE = new BundleKey();
	}
}
