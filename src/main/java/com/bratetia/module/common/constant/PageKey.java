/*
 * Groups page-name string constants in nested holders, each with a single eagerly created
 * instance. Bridge implements IModuleName and returns "bridge" as its module, the same string as
 * Module.BRIDGE, while its own constants name two activities.
 */
package com.bratetia.module.common.constant;


import org.jetbrains.annotations.NotNull;

public final class PageKey {
	@NotNull
	public static final PageKey INSTANCE;
	
	private PageKey() {}
	
	static {
		INSTANCE = new PageKey();
	}
	
		public static final class Bridge
		implements IModuleName {
		@NotNull
		public static final String ACTIVITY_BRIDGE = "activity_bridge";
		@NotNull
		public static final String ACTIVITY_BRIDGE_HOME = "activity_bridge_main";
		@NotNull
		public static final PageKey.Bridge INSTANCE;
		
		private Bridge() {}
		
		@Override
		@NotNull
		public String getModule() {
			// This literal matches Module.BRIDGE; change both together.
			return "bridge";
		}
		
		static {
			INSTANCE = new PageKey.Bridge();
		}
	}
	
		public static final class Module {
		@NotNull
		public static final String BRIDGE = "bridge";
		@NotNull
		public static final PageKey.Module INSTANCE;
		
		private Module() {}
		
		static {
			INSTANCE = new PageKey.Module();
		}
	}
	
		public interface IModuleName {
		@NotNull
		String getModule();
	}
}
