/*
 * Starts opening a target app from a URL and reports progress as OpenAppAction status codes. Each
 * entry point reports status 1 and creates the KelperTask on first use. It then builds a callback
 * (OpenAppTask, OpenAppJxTask or OpenAppJxLiteTask) around that task and hands it to a scheme
 * helper or loader along with attachParameter and mode. parseJdUrl first has
 * JdSchemeHelper.checkJdUrl check the URL; code 0 continues into loadJdOperate, and every other
 * code ends as a status. Every call returns the same task object.
 */
package kepler.jd;

import android.content.Context;

import com.kepler.jd.Listener.ActionCallBck;
import com.kepler.jd.Listener.CheckUrlCallback;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.Listener.OpenSchemeCallback;
import com.kepler.jd.sdk.bean.KelperTask;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

/**
 * 拉起操作 服务类
 */

public class JumpLauncher {
    public Context context;
    public OpenAppAction appAction;
    public OpenSchemeCallback schemeCallback;
    public ActionCallBck webCallback;
    public ActionCallBck jxCallback;
    /**
     * Created by whichever entry point runs first and never replaced, so every launch through one
     * instance shares it and its state.
     */
    public KelperTask task = null;
    /**
     * Only forwarded to the scheme helper and loaders; nothing here reads it.
     */
    public int mode;
    public KeplerAttachParameter attachParameter;
    public static final String logTag= "com.kepler.sdk.t";
    /**
     * @param context
     * @param attachParameter 拼接参数
     * @param appAction 状态回调
     * @param mode
     * @param schemeCallback 
     */
     public JumpLauncher(Context context, KeplerAttachParameter attachParameter,
                          OpenAppAction appAction, int mode, OpenSchemeCallback schemeCallback) {
        this.context = context;
        this.attachParameter = attachParameter;
        this.appAction = appAction;
        this.mode = mode;
        this.schemeCallback=schemeCallback;
    }

     /**
      * attachParameter starts empty and mode stays 0 with this constructor.
      */
     public JumpLauncher(Context context, OpenAppAction appAction, OpenSchemeCallback schemeCallback) {
        this.context = context;
        this.attachParameter = new KeplerAttachParameter();
        this.appAction = appAction;
        this.schemeCallback = schemeCallback; 
    }

    /**
     * Status 1 is reported before any check. The returned task is the same object given to
     * checkJdUrl.
     */
    public KelperTask parseJdUrl(String urlStr){
        reportStatus(1,"");
        LogUtil.logTagged(logTag,"checkJDUrl-准备逆向解析");
        if (task == null) {
            task = new KelperTask();
        }
        new JdSchemeHelper().checkJdUrl(context, task, urlStr, mode, new CheckUrlCallback() {
            @Override
            public void checkUrlBack(int code, String url) {
                LogUtil.logTagged(logTag,"checkJDUrl-逆向解析结果：code："+code+"  msg："+url);
                // 状态回调携带的是原始的待解析url
                switch (code){
                    // For example, code -99 reports status 13 with urlStr. Code 0 reports nothing
                    // here and calls loadJdOperate with b set to true, relying on the status 1
                    // already sent above.
                    case -10001:
                        reportStatus(15,urlStr);
                        break;
                    case -10000:
                        reportStatus(14,urlStr);
                        break;
                    case -99:
                        reportStatus(13,urlStr);
                        break;
                    case -1:
                        reportStatus(11,urlStr);
                        break;
                    case 0:
                        loadJdOperate(urlStr,true);
                        break;
                    case 1:
                        reportStatus(12,urlStr);
                        break;
                    case 2:
                        reportStatus(10,urlStr);
                        break;
                    // Code 3 and any code not listed end as status 9.
                    case 3:
                        default:
                            reportStatus(9,urlStr);
            
                }
            }
        });
        return task;
    }

    /**
     * Skips scheme resolution: the callback is built for the given url and fed directly with key 1
     * and openKey as its data. Status 1 is reported after the callback exists but before it is
     * fed.
     */
    public KelperTask openByLocalUrl(String url, String openKey){
        LogUtil.logTagged(logTag,"openAppWebViewPage-通过本地拼接的OpenUrl打开京东");
        if(task==null){
            task=new KelperTask();
        }
        webCallback = new OpenAppTask(context, url,false,  task, appAction, schemeCallback);
        reportStatus(1,"");
        if (webCallback != null) {
            webCallback.onDateCall(1, openKey);
        }
        return task;
    }
    
    /**
     * 通过openUrl去打开app
     * @param openAppUrl 官方openUrl
     * @param b
     * @return
     */
    public final KelperTask loadJdOperate(String openAppUrl, boolean b) {
        LogUtil.logTagged(logTag,"loadJDOperate-url："+openAppUrl);
        if (task == null) {
            task = new KelperTask();
        }
        // Replaced on every call, so only the latest callback stays referenced here.
        webCallback = new OpenAppTask(context, openAppUrl,b,  task, appAction, schemeCallback);
        new JdSchemeHelper().openScheme(context, task, webCallback, openAppUrl,attachParameter,mode);
        return task;
    }

    public final void reportStatus(int statusCode, String msg) {
        if(appAction!=null){
            appAction.onStatus(statusCode,msg);
        }
    }

    public KelperTask loadJd(String openAppUrl) {
        LogUtil.logTagged(logTag,"loadJD-url："+openAppUrl);
        reportStatus(1,"");
        return loadJdOperate(openAppUrl,false);
    }

    /**
     * loadJx and loadJxLite follow the loadJd pattern: status 1, then the matching operate method.
     */
    public KelperTask loadJx(String openAppUrl) {
        reportStatus(1,"");
        return loadJxOperate(openAppUrl);
    }

    public KelperTask loadJxLite(String openAppUrl) {
        reportStatus(1,"");
        return loadJxLiteOperate(openAppUrl);
    }

   /**
     * 请求京喜特价版
     * @param openAppUrl
     */
    public final KelperTask loadJxLiteOperate(String openAppUrl) {
        LogUtil.logTagged(logTag,"loadJXLiteOperate-准备获取京喜特价openUrl");
        if (task == null) {
            task = new KelperTask(); 
        } 
        // Same shape as loadJdOperate, but it uses JxLiteOpenSchemeLoader and stores the callback
        // in jxCallback, a field loadJxOperate also writes.
        jxCallback = new OpenAppJxLiteTask(context, openAppUrl,  task, appAction, schemeCallback);
        new JxLiteOpenSchemeLoader().startJxLiteOpen(context, task, jxCallback,openAppUrl,attachParameter,mode);
        return task;
    }
    
    /**
     * 京喜拉起逻辑
     * @param openAppUrl
     * @return
     */
    public final KelperTask loadJxOperate(String openAppUrl) {
        LogUtil.logTagged(logTag,"loadJXOperate-准备获取京喜openUrl");
        if (task == null) {
            task = new KelperTask();
        }
        jxCallback = new OpenAppJxTask(context, openAppUrl,  task, appAction, schemeCallback);
        new JxOpenSchemeLoader().startJxOpen(context, task, jxCallback,openAppUrl,attachParameter,mode);
        return task;
    }

}
