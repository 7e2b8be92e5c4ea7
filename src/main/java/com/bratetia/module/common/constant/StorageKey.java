package com.bratetia.module.common.constant;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0006\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\b\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\n", d2 = {"Lcom/bratetia/module/common/constant/StorageKey;",
        "", "()V", "APP_CURRENT_ENVIRONMENT", "", "APP_CURRENT_ENVIRONMENT_JSON", "APP_GLOBAL_CONFIG",
        "APP_USE_X5_WEBKIT", "HOME_PAGE_CONFIG", "LAUNCHER_CONFIG", "common-core_release"}, k = 1, mv = {1, 7, 1}, xi = 48)
public final class StorageKey {
	@NotNull
	public static final String APP_GLOBAL_CONFIG = "app_global_config";
	@NotNull
	public static final String APP_CURRENT_ENVIRONMENT = "dev_app_current_environment";
	@NotNull
	public static final String APP_CURRENT_ENVIRONMENT_JSON = "dev_app_current_environment_json";
	@NotNull
	public static final String APP_USE_X5_WEBKIT = "dev_app_use_x5_webkit";
	@NotNull
	public static final String HOME_PAGE_CONFIG = "home_page_config";
	@NotNull
	public static final String LAUNCHER_CONFIG = "launcher_config";
	@NotNull
	public static final StorageKey INSTANCE;
	
	private StorageKey() {}
	
	static {
		INSTANCE = new StorageKey();
	}
}
