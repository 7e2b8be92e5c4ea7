/*
 * String key constants: three configuration names plus three names prefixed "dev_" for environment
 * and webkit choices, with one eagerly created instance.
 */
package com.bratetia.module.common.constant;


import org.jetbrains.annotations.NotNull;

public final class StorageKey {
	@NotNull
	public static final String APP_GLOBAL_CONFIG = "app_global_config";
	/**
	 * The constant name lacks the "dev_" prefix that the key string itself carries.
	 */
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
