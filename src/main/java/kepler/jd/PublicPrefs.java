/*
 * Static helpers that read and write string, int and long values in the private SharedPreferences
 * file "kepler_public". Every getter returns the caller's default if the value can't be read.
 * Every putter prints and swallows failures, so callers never handle exceptions. Writes use apply,
 * which updates the in-memory map at once and saves to disk asynchronously.
 */
package kepler.jd;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class PublicPrefs {

    public static String getStringPref(final Context context, final String key, final String def){
        try{
            SharedPreferences sp = context.getSharedPreferences("kepler_public", Context.MODE_PRIVATE);
            // Returns def when the key is absent. If the key holds a value of another type,
            // getString throws, and the catch also yields def.
            return sp.getString(key, def);
        }catch (Exception e){
            e.printStackTrace();
        }
        return def;
    }

    @SuppressLint("NewApi")
	public static void putStringPref(final Context context, final String key, final String value){
        try{
            SharedPreferences sp = context.getSharedPreferences("kepler_public", Context.MODE_PRIVATE);
            // apply returns before the disk write finishes, so a process killed right afterwards
            // may lose the value. Reads in the same process already see it.
            sp.edit().putString(key, value).apply();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static int getIntPref(final Context context, final String key, final int def){
        try{
            SharedPreferences sp = context.getSharedPreferences("kepler_public", Context.MODE_PRIVATE);
            // A key holding a non-int value, such as one saved by putLongPref, throws
            // ClassCastException here and falls back to def.
            return sp.getInt(key, def);
        }catch (Exception e){
            e.printStackTrace();
        }
        return def;
    }

    @SuppressLint("NewApi")
    public static void putIntPref(final Context context, final String key, final int value){
        try{
            SharedPreferences sp = context.getSharedPreferences("kepler_public", Context.MODE_PRIVATE);
            sp.edit().putInt(key, value).apply();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static long getLongPref(final Context context, final String key, final long def){
        try{
            SharedPreferences sp = context.getSharedPreferences("kepler_public", Context.MODE_PRIVATE);
            // Same fallback as the other getters: an absent key or a wrong stored type gives def.
            return sp.getLong(key, def);
        }catch (Exception e){
            e.printStackTrace();
        }
        return def;
    }

    @SuppressLint("NewApi")
    public static void putLongPref(final Context context, final String key, final long value){
        try{
            SharedPreferences sp = context.getSharedPreferences("kepler_public", Context.MODE_PRIVATE);
            sp.edit().putLong(key, value).apply();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
