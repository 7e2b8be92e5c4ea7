/*
 * Two string key names held as constants, with one eagerly built instance and a private
 * constructor so no other can exist.
 */
package com.bratetia.module.common.constant;


import org.jetbrains.annotations.NotNull;

public final class MetaDataKey {
	@NotNull
	public static final String DG_APP_SCHEME = "DG_APP_SCHEME";
	@NotNull
	public static final String DG_APP_CHANNEL = "DG_APP_CHANNEL";
	@NotNull
	public static final MetaDataKey INSTANCE;
	
	private MetaDataKey() {}
	
	static {
		INSTANCE = new MetaDataKey();
	}
}
