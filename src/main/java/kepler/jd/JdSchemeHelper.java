/*
 * Produces app-launch scheme URIs that carry tracking parameters, and checks URLs against a remote
 * gateway. buildOpenAppUrl builds the URI locally as JSON wrapped in a params query.
 * loadOpenScheme posts the target URL and the attach parameters, then rewrites the params JSON the
 * server returns, adding a wake id and a source. checkJdUrl posts a URL and reports the returned
 * code and message. Both network methods attach their NetTask to the given KelperTask before
 * starting it, and results arrive only through callbacks.
 */
package kepler.jd;

import android.content.Context;
import android.text.TextUtils;

import com.jd.sec.startId.LoadDoor;
import com.kepler.jd.Listener.ActionCallBck;
import com.kepler.jd.Listener.CheckUrlCallback;
import com.kepler.jd.sdk.bean.KelperTask;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class JdSchemeHelper
{
  public static final String LOG_TAG = JdSchemeHelper.class.getName();

  /**
   * The mopenbp5 value is taken from the attach parameter "mopenbp5" first and falls back to
   * "keplerCustomerInfo"; when both are empty the key is left out.
   */
  public String buildOpenAppUrl(Context paramContext, KeplerAttachParameter paramKeplerAttachParameter, String paramString1, String paramString2)
    throws JSONException
  {
    JSONObject localJSONObject1 = new JSONObject();
    String str1 = paramKeplerAttachParameter.get("mopenbp5");
    String str2 = paramKeplerAttachParameter.get("keplerCustomerInfo");
    if (!CommonUtils.isEmpty(str1))
      localJSONObject1.put("mopenbp5", paramKeplerAttachParameter.get("mopenbp5"));
    else if (!CommonUtils.isEmpty(str2))
      localJSONObject1.put("mopenbp5", paramKeplerAttachParameter.get("keplerCustomerInfo"));
    // The app key gets a fixed prefix; for example, key "abc" gives "kpl_jdabc". That same value
    // is used as mopenbp7 and as keplerID below.
    String str3 = "kpl_jd" + KeplerConfig.getInstance().getKeplerAppKey();
    localJSONObject1.put("mopenbp7", str3);
    JSONObject localJSONObject2 = new JSONObject();
    localJSONObject2.put("source", "kepler-union");
    localJSONObject2.put("otherData", localJSONObject1);
    localJSONObject2.put("channel", KeplerConfig.getInstance().getKeplerAppKey());
    JSONObject localJSONObject3 = new JSONObject();
    localJSONObject3.put("jda", CommonUtils.getJda(paramContext));
    // paramString1 is the target URL and paramString2 becomes uawakeId; the jda value is nested
    // inside m_param.
    String str4 = new JSONObject().put("category", "jump").put("des", "m").put("url", paramString1).put("m_param", localJSONObject3).put("keplerID", str3).put("keplerFrom", "1").put("kepler_param", localJSONObject2).put("openflag", "kepler-open").put("union_open", "union_cps").put("unionSource", "UnionSdk").put("uawakeId", paramString2).toString();
    try
    {
      // Encoding turns the JSON into a single query value; for example, a leading {" becomes
      // %7B%22.
      str4 = URLEncoder.encode(str4, "utf-8");
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
      // falls back to the unencoded parameters
    }
    return "openapp.jdmobile://virtual?params=" + str4;
  }

  /**
   * paramInt is the request timeout. The callback receives -1 for a null context or task, the
   * response's own code for a parsed body, -10000 when the body has no code or fails to parse, and
   * -10001 for a request failure.
   */
  public void checkJdUrl(Context paramContext, KelperTask paramKelperTask, String paramString, int paramInt, CheckUrlCallback paramCheckUrlCallback)
  {
    DebugLog.logTagged(LOG_TAG, "checkJDUrl-\u5f00\u59cb\u9006\u5411\u89e3\u6790-url\uff1a" + paramString);
    // With a null callback the method simply returns, and nothing is reported.
    if ((paramContext == null) || (paramKelperTask == null))
    {
      if (paramCheckUrlCallback != null)
      {
        paramCheckUrlCallback.checkUrlBack(-1, "解析前参数错误");
        DebugLog.logTagged(LOG_TAG, "checkJDUrl-逆向解析参数错误");
      }
      return;
    }
    Hashtable localHashtable = new Hashtable();
    localHashtable.put("url", ParamEncoder.encode(paramString));
    HttpRequest localHttpRequest = new HttpRequest("https://union-gateway.example/unionsdk/checkUrl", localHashtable, "post");
    localHttpRequest.setTimeout(paramInt);
    NetTask localNetTask = new NetTask(localHttpRequest, "check_url", 19, new ResultListener()
    {
      @Override
      public void onCallback(HttpResponse paramAnonymousHttpResponse)
      {
        String str1 = paramAnonymousHttpResponse.getBody();
        DebugLog.logTagged(JdSchemeHelper.LOG_TAG, "checkJDUrl-逆向解析response：" + str1);
        if (paramCheckUrlCallback != null)
        {
          try
          {
            JSONObject localJSONObject = new JSONObject(str1);
            // The default of -10000 makes a body without a code field count as a failure.
            int i = localJSONObject.optInt("code", -10000);
            String str2 = localJSONObject.optString("message", "未知错误");
            paramCheckUrlCallback.checkUrlBack(i, str2);
          }
          catch (Throwable localThrowable)
          {
            paramCheckUrlCallback.checkUrlBack(-10000, localThrowable.getMessage());
          }
        }
      }

      @Override
      public void onResult(int paramAnonymousInt, String paramAnonymousString)
      {
        DebugLog.logTagged(JdSchemeHelper.LOG_TAG, "checkJDUrl-逆向解析onRequestFailed：errorCode:" + paramAnonymousInt + "  errorExtra:" + paramAnonymousString);
        if (paramCheckUrlCallback != null)
          paramCheckUrlCallback.checkUrlBack(-10001, paramAnonymousInt + ":" + paramAnonymousString);
      }
    });
    paramKelperTask.setNetLinker(localNetTask);
    localNetTask.start();
  }

  /**
   * A null context, task or attach parameter is reported as onErrCall(-1) and no request is made.
   */
  public final void loadOpenScheme(Context paramContext, KelperTask paramKelperTask, String paramString, KeplerAttachParameter paramKeplerAttachParameter, int paramInt, ActionCallBck paramActionCallBck)
  {
    DebugLog.logTagged(LOG_TAG, "loadOpen-url：" + paramString);
    if ((paramContext == null) || (paramKelperTask == null) || (paramKeplerAttachParameter == null))
    {
      if (paramActionCallBck != null)
        paramActionCallBck.onErrCall(-1, "JD 网络请求前的参数错误");
      return;
    }
    Hashtable localHashtable = new Hashtable();
    localHashtable.put("kepler_os", ParamEncoder.encode("android"));
    localHashtable.put("kepler_version", ParamEncoder.encode("JDUnionSDK_3.6.1_20240926"));
    localHashtable.put("appkey", KeplerConfig.getInstance().getKeplerAppKey());
    String str1 = paramKeplerAttachParameter.get("appkey2");
    if (!CommonUtils.isEmpty(str1))
      localHashtable.put("appkey2", str1);
    // The attach parameters go in before the fixed keys below, so a later put replaces any key of
    // the same name already in the table.
    paramKeplerAttachParameter.add2Map(localHashtable);
    localHashtable.put("mopenbp7", "kpl_jd" + KeplerConfig.getInstance().getKeplerAppKey());
    if (!CommonUtils.isEmpty(paramKeplerAttachParameter.get("mopenbp5")))
      localHashtable.put("mopenbp5", paramKeplerAttachParameter.get("mopenbp5"));
    else if (!CommonUtils.isEmpty(paramKeplerAttachParameter.get("keplerCustomerInfo")))
      localHashtable.put("mopenbp5", paramKeplerAttachParameter.get("keplerCustomerInfo"));
    String str2 = paramKeplerAttachParameter.get("actId");
    if (!CommonUtils.isEmpty(str2))
      localHashtable.put("actId", str2);
    String str3 = paramKeplerAttachParameter.get("ext");
    if (!CommonUtils.isEmpty(str3))
      localHashtable.put("ext", str3);
    localHashtable.put("url", ParamEncoder.encode(paramString));
    String str4 = paramKeplerAttachParameter.get("positionId");
    if (!CommonUtils.isEmpty(str4))
      localHashtable.put("positionId", str4);
    localHashtable.put("mtm_source", "kepler-open");
    localHashtable.put("jda", CommonUtils.getJda(paramContext));
    // Every attach value this method needs has already been read, so reset runs only after the
    // table is complete.
    paramKeplerAttachParameter.reset();
    HttpRequest localHttpRequest = new HttpRequest("https://union-gateway.example/ksdk/scheme.json", localHashtable, "post");
    localHttpRequest.setTimeout(paramInt);
    NetTask localNetTask = new NetTask(localHttpRequest, "get_open_scheme", 19, new ResultListener()
    {
      @Override
      public void onCallback(HttpResponse paramAnonymousHttpResponse)
      {
        try
        {
          JSONObject localJSONObject1 = new JSONObject(paramAnonymousHttpResponse.getBody());
          DebugLog.logTagged(JdSchemeHelper.LOG_TAG, "loadOpen-url：" + localJSONObject1.toString());
          int j = localJSONObject1.optInt("code");
          String str1 = localJSONObject1.optString("appScheme");
          DebugLog.logTagged(JdSchemeHelper.LOG_TAG, "loadOpen-openScheme：" + str1);
          // A non-zero code or an empty scheme is thrown to the catch below, which reports
          // onErrCall(-1, "the openScheme is null").
          if ((j != 0) || (CommonUtils.isNullOrEmpty(str1)))
            throw new Exception("the openScheme is null");
          if (str1.indexOf("params=") < 0)
          {
            DebugLog.logTagged(JdSchemeHelper.LOG_TAG, "loadOpen-err：openScheme.index < 0");
            if (paramActionCallBck != null)
              paramActionCallBck.onErrCall(-1, "the openScheme doesn't contain params=");
            return;
          }
          String str4 = str1.substring(7 + str1.indexOf("params="), str1.length());
          // the parameters may arrive url-encoded or as plain JSON
          String str5 = ((str4.startsWith("{%22")) || (str4.startsWith("%7B%22"))) ? URLDecoder.decode(str4, "utf-8") : str4;
          String str6 = str1.substring(0, 7 + str1.indexOf("params="));
          // After the optional decode the text must be valid JSON; otherwise a JSONException
          // reaches the catch and becomes onErrCall.
          JSONObject localJSONObject2 = new JSONObject(str5);
          String str7 = LoadDoor.a().b(paramContext);
          // An empty id is reported as onDateCall with status 5 and an empty string, not as an
          // error.
          if (TextUtils.isEmpty(str7))
          {
            DebugLog.logTagged(JdSchemeHelper.LOG_TAG, "loadOpen-localSid：" + str7);
            if (paramActionCallBck != null)
              paramActionCallBck.onDateCall(5, "");
            return;
          }
          localJSONObject2.put("uawakeId", str7);
          localJSONObject2.put("unionSource", "UnionSdk");
          // The JSON is re-encoded whether the server sent it encoded or plain, so the scheme
          // passed on with status 1 always carries encoded params.
          String str10 = str6 + URLEncoder.encode(localJSONObject2.toString(), "utf-8");
          DebugLog.logTagged(JdSchemeHelper.LOG_TAG, "loadOpen-newOpenAppScheme：" + str10);
          if (paramActionCallBck != null)
            paramActionCallBck.onDateCall(1, str10);
        }
        catch (Throwable localThrowable)
        {
          DebugLog.logTagged(JdSchemeHelper.LOG_TAG, "loadOpen-onRequestSuccesserr：" + localThrowable.getLocalizedMessage());
          if (paramActionCallBck != null)
            paramActionCallBck.onErrCall(-1, localThrowable.getMessage());
        }
      }

      @Override
      public void onResult(int paramAnonymousInt, String paramAnonymousString)
      {
        // The request layer's own error code and text are forwarded unchanged.
        DebugLog.logTagged(JdSchemeHelper.LOG_TAG, "loadOpen-onRequestFailed-errorCode" + paramAnonymousInt + " errorExtra:" + paramAnonymousString);
        if (paramActionCallBck != null)
          paramActionCallBck.onErrCall(paramAnonymousInt, paramAnonymousString);
      }
    });
    paramKelperTask.setNetLinker(localNetTask);
    localNetTask.start();
  }

  public static boolean isJdInstalled(Context paramContext)
  {
    // A positive version code counts as installed.
    return DeviceInfo2.getJdVersionCode(paramContext) > 0;
  }

  /**
   * The same task is returned at once, before the request finishes; the scheme arrives later
   * through the callback.
   */
  public KelperTask openScheme(Context paramContext, KelperTask paramKelperTask, ActionCallBck paramActionCallBck, String paramString, KeplerAttachParameter paramKeplerAttachParameter, int paramInt)
  {
    loadOpenScheme(paramContext, paramKelperTask, paramString, paramKeplerAttachParameter, paramInt, paramActionCallBck);
    return paramKelperTask;
  }
}
