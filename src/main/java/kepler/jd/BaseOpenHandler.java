/*
 * Base for callbacks that turn a launch outcome into a single call of the abstract dispatchResult.
 * onDateCall and onErrCall first drop the event and return false when the task is null or
 * cancelled. Otherwise they map the event to a result code, pass the stored url, and return true.
 */
package kepler.jd;

import android.content.Context;

import com.kepler.jd.Listener.ActionCallBck;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KelperTask;

/**
 * 回调处理服务
 */

public abstract class BaseOpenHandler implements ActionCallBck {
    public KelperTask task;
    public static final String tag=BaseOpenHandler.class.getName();
    public String url;
    public Context context;

    /**
     * Static, so it can report a status without a handler instance; a null action is ignored.
     */
    public static void notifyStatus(OpenAppAction action,int type,String msg){
        if(action!=null){
            action.onStatus(type,msg);
        }
    }

    public abstract void dispatchResult(int code, String msg, String subChannelCode);

    public BaseOpenHandler(Context context,String openUrl, KelperTask task) {
        this.context = context;
        this.url = openUrl;
        this.task = task;
    }

    /**
     * Checks run in order: task, network, then key 5. Only when all pass is dispatchResult called
     * with code 0 and arg1 as the sub-channel. If that dispatch throws, onErrCall(-1) turns it
     * into code 2.
     */
    @Override
    public boolean onDateCall(int arg2, String arg1) {
        LogUtil.logTagged(tag,"onDateCall-key："+arg2+"  info："+arg1);
        if (task == null) {
            return false;
        }
        if (task.isCancel()) {
            return false;
        }
        if(!NetworkUtil.isNetworkAvailable(KeplerApiManager.getWebViewService().getApplicatonContext())){
            LogUtil.logTagged(tag,"onDateCall-没有网络");
            dispatchResult(-1100,url, "");
            return true;
        }

        if(arg2==5){
            LogUtil.logTagged(tag,"onDateCall-uawakeId为空");
            dispatchResult(5,url, "");
            return true;
        }

        try {
            LogUtil.logTagged(tag,"onDateCall-启动目标APP");
            dispatchResult(0,url, arg1);
        } catch (Throwable e) {
            LogUtil.logTagged(tag,"onDateCall-启动目标APP遇到错误");
            LogUtil.logError(e, "kepler open app ");
            onErrCall(-1, e.getMessage());
        }
        return true;
    }

    @Override
    public boolean onErrCall(int ret_code, String err_msg) {
        if (task == null) {
            return false;
        }
        if (task.isCancel()) {
            return false;
        }
        // Codes -1100 and 5 pass through unchanged; any other code, such as the -1 from
        // onDateCall, becomes 2.
        if(ret_code==-1100){
            dispatchResult(-1100,url, "");
        }else if(ret_code==5){
            dispatchResult(5,url, "");
        }else {
            dispatchResult(2,url, "");
        }
        return true;
    }
}
