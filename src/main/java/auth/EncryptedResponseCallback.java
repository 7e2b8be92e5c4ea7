/*
 * Handles a signed, encrypted JSON reply. Method e parses it into a BaseGaAuthResp, verifies a
 * signature over its fields, AES-decrypts the data field with aesKey, and parses the plaintext
 * into responseType. It then hands callback.onResult the parsed object or null, the raw string,
 * and a code. The code is 10003 when parsing, verification or decryption fails. d forwards the
 * call and exception to callback.onError.
 */
package auth;

import android.text.TextUtils;
import android.util.Base64;

import callback.RequestCallback;

import cn.obdavio.framework.gson.JsonParseException;
import cn.obdavio.sdk.zallero.net.bean.resp.ga_auth.BaseGaAuthResp;
import cn.obdavio.sdk.zallero.util.JManager;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import json.JsonHelper;

import s8.f_2;

import yo.d0_2;

public class EncryptedResponseCallback<T> extends f_2 {

    /**
     * Its bytes become the AES key for every reply this instance handles.
     */
    public final String aesKey;

    public final Class<T> responseType;

    public final RequestCallback<T> callback;

    public EncryptedResponseCallback(String aesKey, Class<T> responseType, RequestCallback<T> callback) {
        this.callback = callback;
        this.aesKey = aesKey;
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
        // The response must be a String; any other object makes this cast throw.
        String respStr = (String) response;
        BaseGaAuthResp baseGaAuthResp = null;
        StringBuilder signBuilder = new StringBuilder();
        try {
            baseGaAuthResp = JsonHelper.getInstance().fromJson(respStr, BaseGaAuthResp.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }

        String plainData = null;
        if (baseGaAuthResp != null) {
            // Only code 0 goes on to verification and decryption; any other server code is
            // reported unchanged with a null result.
            if (baseGaAuthResp.getCode() == 0) {
                // The signed text is the five fields as key=value pairs in this fixed order, for
                // example code=0&data=xyz&msg=ok&requestId=r1&timestamp=123 after the trailing &
                // is removed. A null field appends the text "null". Verification only matches
                // bytes identical to those that were signed.
                signBuilder.append("code").append("=").append(baseGaAuthResp.getCode()).append("&");
                signBuilder.append("data").append("=").append(baseGaAuthResp.getData()).append("&");
                signBuilder.append("msg").append("=").append(baseGaAuthResp.getMsg()).append("&");
                signBuilder.append("requestId").append("=").append(baseGaAuthResp.getRequestId()).append("&");
                signBuilder.append("timestamp").append("=").append(baseGaAuthResp.getTimestamp()).append("&");

                if (signBuilder.length() > 0) {
                    signBuilder.deleteCharAt(signBuilder.length() - 1);
                }

                // The sign field is Base64-decoded and checked with the joined bytes. Only a
                // return of 1 counts as valid; anything else overwrites the code with 10003.
                int signRet = JManager.getInstance().verify(signBuilder.toString().getBytes(), Base64.decode(baseGaAuthResp.getSign(), Base64.NO_WRAP));
                if (signRet != 1) {
                    baseGaAuthResp.setCode(10003);
                } else {
                    try {
                        String data = baseGaAuthResp.getData();
                        // With a valid signature but no data field, plainData stays null, so
                        // onResult gets a null object with code 0.
                        if (data != null) {
                            //用aesKey解密data字段
                            SecretKeySpec keySpec = new SecretKeySpec(aesKey.getBytes(), "AES");
                            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                            cipher.init(Cipher.DECRYPT_MODE, keySpec);
                            byte[] plainBytes = cipher.doFinal(Base64.decode(data, Base64.NO_WRAP));
                            plainData = new String(plainBytes, StandardCharsets.UTF_8);
                        }
                    } catch (Exception e) {
                        // Base64, key, and padding errors all end here and turn the code into
                        // 10003, leaving plainData null.
                        e.printStackTrace();
                        baseGaAuthResp.setCode(10003);
                    }
                }
            }
        }

        T resp = null;
        // Null or empty plaintext skips parsing, so resp stays null.
        if (!TextUtils.isEmpty(plainData)) {
            resp = JsonHelper.getInstance().fromJson(plainData, responseType);
        }
        this.callback.onResult(resp, respStr, baseGaAuthResp != null ? baseGaAuthResp.getCode() : 10003);

        if (signBuilder.length() > 0) {
            signBuilder.delete(0, signBuilder.length());
        }
    }

    @Override
    public void b(int id) {
        super.b(id);
    }
}
