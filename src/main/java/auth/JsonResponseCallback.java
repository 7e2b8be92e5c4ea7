/*
 * Parses a JSON reply string into responseType and reports it to callback.onResult with the raw
 * string and a code. The code is taken from the parsed object, or is 10003 when parsing did not
 * produce one. d forwards the call and exception to callback.onError.
 */
package auth;

import callback.RequestCallback;

import cn.obdavio.framework.gson.JsonParseException;
import cn.obdavio.sdk.zallero.net.bean.resp.BaseResp;

import json.JsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

import s8.f_2;

import yo.d0_2;

public class JsonResponseCallback<T extends BaseResp> extends f_2 {

    public final Class<T> responseType;

    public final RequestCallback<T> callback;

    public JsonResponseCallback(RequestCallback<T> callback, Class<T> responseType) {
        this.callback = callback;
        this.responseType = responseType;
    }

    @Override
    public void c(d0_2 request, int id) {
        super.c(request, id);
    }

    @Override
    public void d(p8.a_2 call, Exception e, int id) {
        this.callback.onError(call, e);
    }

    @Override
    public void e(Object response, int id) {
        String responStr = (String) response;
        T resp = null;
        try {
            JSONObject jsonObject = new JSONObject(responStr);
            // Both retMessage and retCode must be present and non-null. For example, {"retCode":0}
            // alone leaves resp null and reports 10003.
            if (!jsonObject.isNull("retMessage") && !jsonObject.isNull("retCode")) {//正确解析
                resp = JsonHelper.getInstance().fromJson(responStr, responseType);
            }
        } catch (JsonParseException | JSONException e) {
            //解析失败时按错误码10003回调
        }
        // The reported code comes from the parsed object, so a server error code still arrives
        // with a non-null resp.
        this.callback.onResult(resp, responStr, resp != null ? resp.getRetCode() : 10003);
    }

    @Override
    public void b(int id) {
        super.b(id);
    }


}
