package com.bratetia.module.common.constant;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0005\b\u00c6\u0002\u0018\u00002\u00020\u0001:\u0003\u0003\u0004\u0005B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0006", d2 = {"Lcom/bratetia/module/common/constant/PageKey;",
        "", "()V", "Bridge", "IModuleName", "Module", "common-core_release"}, k = 1, mv = {1, 7, 1}, xi = 48)
public final class PageKey {
	@NotNull
	public static final PageKey INSTANCE;
	
	private PageKey() {}
	
	static {
		INSTANCE = new PageKey();
	}
	
	@Metadata(d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0005\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u0014\u0010\u0006\u001a\u00020\u00048VX\u0096\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0007\u0010\b\u00a8\u0006\t", d2 = {"Lcom/bratetia/module/common/constant/PageKey$Bridge;",
            "Lcom/bratetia/module/common/constant/PageKey$IModuleName;", "()V", "ACTIVITY_BRIDGE", "",
            "ACTIVITY_BRIDGE_HOME", "module", "getModule", "()Ljava/lang/String;", "common-core_release"}, k = 1, mv = {1,
            7, 1}, xi = 48)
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
			return "bridge";
		}
		
		static {
			INSTANCE = new PageKey.Bridge();
		}
	}
	
	@Metadata(d1 = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0005", d2 = {"Lcom/bratetia/module/common/constant/PageKey$Module;",
            "", "()V", "BRIDGE", "", "common-core_release"}, k = 1, mv = {1, 7, 1}, xi = 48)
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
	
	@Metadata(d1 = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u000e\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001R\u0012\u0010\u0002\u001a\u00020\u0003X\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0004\u0010\u0005\u00a8\u0006\u0006", d2 = {"Lcom/bratetia/module/common/constant/PageKey$IModuleName;",
            "", "module", "", "getModule", "()Ljava/lang/String;", "common-core_release"}, k = 1, mv = {1, 7, 1}, xi = 48)
	public interface IModuleName {
		@NotNull
		String getModule();
	}
}
