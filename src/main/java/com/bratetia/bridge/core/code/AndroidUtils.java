/*
 * Static helpers for an Android app: read its own version, manifest meta-data and debuggable flag
 * through the PackageManager, report the system language tag, read asset files as text through a
 * process-wide cache, and inspect reflected java.lang.reflect.Type values. The package helpers
 * look up the Context's own package and fall back to an empty string, -1 or false when that lookup
 * fails. The type helpers compare by class name, exactly on API 28 and later and by a suffix of
 * toString() below it.
 */
package com.bratetia.bridge.core.code;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.LruCache;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Locale;

public final class AndroidUtils {

	/**
	 * Keyed by asset file name; LruCache's default sizeOf counts each entry as one, so the limit
	 * is a count of cached files.
	 */
	private static final LruCache<String, String> ASSET_CACHE =
		new LruCache<>(2 * 1024 * 1024);

	private static final String TAG = AndroidUtils.class.getSimpleName();

	private static final String COMMENT_LINE_REGEX = "^\\s*//.*";

	/**
	 * 获取App当前版本名称
	 *
	 * @param context Context
	 * @return VersionName
	 */
	@NonNull
	public static String getVersionName(Context context) {
		String versionName = "";
		try {
			PackageInfo packageInfo = context
				.getPackageManager()
				.getPackageInfo(context.getPackageName(), 0);
			if (packageInfo != null) {
				versionName = packageInfo.versionName;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * 获取App当前版本号
	 *
	 * @param context Context
	 * @return VersionCode
	 */
	public static int getVersionCode(Context context) {
		// Stays -1 when the package lookup throws.
		int versionCode = -1;
		try {
			PackageInfo packageInfo = context
				.getPackageManager()
				.getPackageInfo(context.getPackageName(), 0);
			if (packageInfo != null) {
				versionCode = packageInfo.versionCode;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 获取App当前系统语言
	 *
	 * @return locale
	 */
	public static String getSystemLanguage() {
		try {
			Locale locale;
			// From API 24 the first entry of the user's locale list is used; toLanguageTag gives a
			// BCP 47 tag such as "zh-CN", and any exception yields an empty string.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				locale = LocaleList.getDefault().get(0);
			} else {
				locale = Locale.getDefault();
			}
			return locale.toLanguageTag();
		} catch (Exception ignored) {
		}
		return "";
	}

	/**
	 * 获取AndroidManifest.xml中application指定meta-data
	 *
	 * @return metaData
	 */
	public static String getMetaData(@NonNull Context context, @NonNull String key) {
		PackageManager pm = context.getPackageManager();
		String packageName = context.getPackageName();
		ApplicationInfo appInfo = null;
		try {
			appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			BaseBundle metaData = appInfo.metaData;
			// An absent bundle or key returns an empty string; Bundle.getString returns null when
			// the stored value is not a String.
			if (metaData != null && metaData.containsKey(key)) {
				return metaData.getString(key);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 是否是debug模式
	 *
	 * @param context Context
	 * @return 是否是debug模式
	 */
	public static boolean isDebuggable(Context context) {
		try {
			ApplicationInfo appInfo = context
				.getApplicationContext()
				.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
			return (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static String readAssetText(Context context, String fileName) {
		if (TextUtils.isEmpty(fileName)) {
			return null;
		}
		// Only a non-empty cached text counts as a hit, so an empty asset is read again on every
		// call.
		String cache = ASSET_CACHE.get(fileName);
		if (!TextUtils.isEmpty(cache)) {
			return cache;
		}
		InputStream is = null;
		try {
			is = context.getAssets().open(fileName);
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String line;
			StringBuilder builder = new StringBuilder();
			// Lines are rejoined with '\n', so "a\r\nb" comes back as "a\nb\n" and any non-empty
			// result ends with a newline.
			while ((line = br.readLine()) != null) {
				builder.append(line);
				builder.append('\n');
			}
			br.close();
			is.close();
			String result = builder.toString();
			ASSET_CACHE.put(fileName, result);
			return result;
		} catch (Exception ignore) {
			ignore.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * Returns the single type argument when t is a parameterized type whose raw class equals
	 * expect, e.g. List<String> with List.class gives String.class; Map<K, V>, plain classes and
	 * other types give null.
	 */
	public static Type getTypeArgument(Type t, Class<?> expect) {
		if (t instanceof ParameterizedType) {
			ParameterizedType pt = (ParameterizedType) t;
			Type rawType = pt.getRawType();
			if (!(rawType instanceof Class<?>)) {
				return null;
			}
			if (expect.equals(rawType)) {
				Type[] types = pt.getActualTypeArguments();
				if (types.length == 1) {
					return types[0];
				}
			}
		}
		return null;
	}

	public static boolean isTypeOfClass(Class<?> expect, Type t) {
		if (t == null || expect == null) return false;
		if (t instanceof Class<?>) {
			Class<?> clz = (Class<?>) t;
			return TextUtils.equals(clz.getName(), expect.getName());
		}
		String name;
		// Below API 28 Type has no getTypeName, so toString() is used with a suffix match instead
		// of an exact one.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			name = t.getTypeName();
			return TextUtils.equals(name, expect.getName());
		} else {
			name = t.toString();
			return name.endsWith(expect.getName());
		}
	}

	/**
	 * Same matching as isTypeOfClass, but against a name given as a string; a null type or empty
	 * name gives false.
	 */
	public static boolean isTypeNamed(String name, Type t) {
		if (t == null || TextUtils.isEmpty(name)) {
			return false;
		}
		if (t instanceof Class<?>) {
			Class<?> clz = (Class<?>) t;
			return TextUtils.equals(clz.getName(), name);
		}
		String typeName;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			typeName = t.getTypeName();
			return TextUtils.equals(typeName, name);
		} else {
			typeName = t.toString();
			return typeName.endsWith(name);
		}
	}

}
