/*
 * Acts on the result of a scheme lookup. A status of 0 passes the scheme to the scheme callback,
 * launches it, sends a usage event and reports status 8. Any other status is passed to
 * openAppAction unchanged.
 */
package kepler.jd;

import android.content.Context;

import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.Listener.OpenSchemeCallback;
import com.kepler.jd.sdk.bean.KelperTask;

import java.util.HashMap;

public class OpenAppTask extends BaseOpenHandler
{
  /**
   * Recorded in the event as "1" when true and "0" when false.
   */
  public boolean checkJdUrl;
  public OpenAppAction openAppAction;
  public OpenSchemeCallback schemeCallback;

  public OpenAppTask(Context paramContext, String paramString, boolean paramBoolean, KelperTask paramKelperTask, OpenAppAction paramOpenAppAction, OpenSchemeCallback paramOpenSchemeCallback)
  {
    super(paramContext, paramString, paramKelperTask);
    this.openAppAction = paramOpenAppAction;
    this.schemeCallback = paramOpenSchemeCallback;
    this.checkJdUrl = paramBoolean;
  }

  @Override
  public void dispatchResult(int paramInt, String paramString1, String paramString2)
  {
    // paramString1 is passed along as the status text and event value; paramString2 is the scheme
    // to launch.
    if (paramInt == 0)
    {
      // The callback runs before the launch, so it fires even when the launch then fails.
      if (this.schemeCallback != null)
        this.schemeCallback.callback(paramString2);
      try
      {
        DebugLog.logTagged(BaseOpenHandler.TAG, "noticeStatus-\u542f\u52a8\u4eac\u4e1c\uff01\uff01");
        // An unsupported prefix or a failed launch throws, and the catch reports onErrCall(-1), so
        // no event is sent and status 8 is not reported.
        AppUtils2.openApp(this.context, paramString2);
        HashMap localHashMap = new HashMap();
        String str = "0";
        if (this.checkJdUrl)
          str = "1";
        localHashMap.put("isCheckJDUrl", str);
        EventReporter.getInstance().buildAndSend("unionsdk_openapp_jd", paramString1, paramString2, "", localHashMap);
        BaseOpenHandler.notifyStatus(this.openAppAction, 8, paramString1);
        return;
      }
      catch (Throwable localThrowable)
      {
        onErrCall(-1, localThrowable.getMessage());
        return;
      }
    }
    BaseOpenHandler.notifyStatus(this.openAppAction, paramInt, paramString1);
  }
}
