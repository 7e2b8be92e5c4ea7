/*
 * Reads the host app's own package details and URL-encoded device build strings, and launches
 * other apps from a scheme URI. Each lookup catches any Throwable and returns a fixed placeholder
 * string, or -1 for the version code, so callers always get a value. openApp checks the URI
 * against a fixed list of scheme prefixes and then hands it to startScheme, which fires a VIEW
 * intent. Both launch methods throw when the context is null.
 */
package kepler.jd;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.net.URLEncoder;

public class AppUtils2
{
  /**
   * Returns -1 when the package lookup throws, so a caller can tell a failed lookup apart from a
   * real version code.
   */
  public static int getVersionCode(Context paramContext)
  {
    try
    {
      int i = paramContext.getPackageManager().getPackageInfo(paramContext.getPackageName(), 0).versionCode;
      return i;
    }
    catch (Throwable localThrowable)
    {
    }
    return -1;
  }

  /**
   * Asks the package manager about the context's own package, so on success the result matches the
   * context's package name.
   */
  public static String getPackageName(Context paramContext)
  {
    try
    {
      String str = paramContext.getPackageManager().getPackageInfo(paramContext.getPackageName(), 0).packageName;
      return str;
    }
    catch (Throwable localThrowable)
    {
    }
    return "packageName_null";
  }

  public static String getVersionName(Context paramContext)
  {
    try
    {
      String str = paramContext.getPackageManager().getPackageInfo(paramContext.getPackageName(), 0).versionName;
      return str;
    }
    catch (Throwable localThrowable)
    {
    }
    return "version_null";
  }

  /**
   * URL-encoding lets the value go straight into a query string; for example, a space becomes "+".
   */
  public static String getManufacturer()
  {
    try
    {
      String str = URLEncoder.encode(Build.MANUFACTURER, "UTF-8");
      return str;
    }
    catch (Throwable localThrowable)
    {
    }
    return "manufacturer_null";
  }

  public static String getModel()
  {
    try
    {
      String str = URLEncoder.encode(Build.MODEL, "UTF-8");
      return str;
    }
    catch (Throwable localThrowable)
    {
    }
    return "model_null";
  }

  /**
   * Only URIs starting with one of the five listed prefixes are launched, and the prefix match is
   * case-sensitive; a null string fails with a NullPointerException at the first check.
   */
  public static void openApp(Context paramContext, String paramString)
    throws Throwable
  {
    if (paramContext == null)
      throw new Exception("openApp 中 context 不能为空");
    if ((paramString.startsWith("weixin:")) || (paramString.startsWith("openapp.jdmobile:")) || (paramString.startsWith("openapp.jdpingou:")) || (paramString.startsWith("openjdlite:")) || (paramString.startsWith("openjx:")))
    {
      startScheme(paramContext, paramString);
      return;
    }
    throw new Exception("scheme is not support" + paramString);
  }

  /**
   * No prefix check is done here, so any URI that Uri.parse accepts is passed to startActivity.
   */
  public static void startScheme(Context paramContext, String paramString)
    throws Throwable
  {
    if (paramContext == null)
      throw new Exception("openApp 中 context 不能为空");
    try
    {
      DebugLog.logTagged("opentag", paramString);
      Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(paramString));
      // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_SINGLE_TOP
      localIntent.setFlags(805306368);
      paramContext.startActivity(localIntent);
      return;
    }
    catch (Throwable localThrowable)
    {
      // The original Throwable is rethrown, for example when no activity can handle the URI, so
      // the caller sees the real cause.
      throw localThrowable;
    }
  }
}
