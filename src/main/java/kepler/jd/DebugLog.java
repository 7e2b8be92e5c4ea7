/*
 * Logging helpers that are gated on DevSetting.a. printIfDebug prints a stack trace only when that
 * flag is set and the throwable is non-null. logError prints any non-null throwable whatever the
 * flag says. logInfo forwards to logTagged.
 */
package kepler.jd;

import android.text.TextUtils;

import com.kepler.jd.sdk.dev.DevSetting;

public class DebugLog
{
  public static void logTagged(String paramString1, String paramString2)
  {
    // The non-short-circuit & means both operands are evaluated.
    boolean bool = DevSetting.a & !TextUtils.isEmpty(paramString1);
    // the tagged message is only built, it is never printed
    if (!TextUtils.isEmpty(paramString2) & bool) {
      new StringBuilder().append("unionSDK-").append(paramString1);
    }
  }

  public static void printIfDebug(Throwable paramThrowable)
  {
    if ((DevSetting.a) && (paramThrowable != null)) {
      paramThrowable.printStackTrace();
    }
  }

  public static void logError(Throwable paramThrowable, String paramString)
  {
    // The result of this check is discarded, so the string has no effect on what is printed.
    CommonUtils.isNullOrEmpty(paramString);
    if (paramThrowable != null)
      paramThrowable.printStackTrace();
  }

  public static void logInfo(String paramString1, String paramString2) {
    logTagged(paramString1, paramString2);
  }
}
