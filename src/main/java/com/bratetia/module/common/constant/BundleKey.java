/*
 * String key constants grouped with one eagerly created shared instance; the private constructor
 * prevents any other instance being made.
 */
package com.bratetia.module.common.constant;


import org.jetbrains.annotations.NotNull;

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
