/*
 * For URLs containing AuthUrls.baseUrl, replaces the outgoing body with its JManager.encrypt
 * output in Base64, keeping the media type and method. Several cases reach realChain.b with the
 * request unchanged: other URLs, a non-empty keyPreEncode value from request.c, GET and DELETE,
 * multipart bodies, and a null body. Any exception while reading or encrypting also sends the
 * original request.
 */
package auth;

import android.text.TextUtils;
import android.util.Base64;

import ap.i_2;

import cn.obdavio.sdk.zallero.util.JManager;

import ip.r_2;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import yo.d0_2;
import yo.g_2;
import yo.k_2;
import yo.p_2;

public class RequestEncryptInterceptor implements k_2 {



    @Override
    public p_2 a(k_2.a_2 chain) throws IOException {
        i_2 realChain = (i_2) chain;
        d0_2 request = realChain.f;

        Charset UTF8 = StandardCharsets.UTF_8;
        // Lower-casing and trimming make the comparisons below case-insensitive, so "POST "
        // becomes "post".
        String method = request.b.toLowerCase().trim();
        g_2 url = request.a;
        // The baseUrl test is a substring match on this concatenation, so any URL containing
        // baseUrl anywhere is processed.
        String reqPath = (url.a + "://" + url.d + url.k().trim());
        //只加密baseUrl下的请求
        if (!reqPath.contains(AuthUrls.baseUrl)) {
            return realChain.b(request, realChain.b, realChain.c, realChain.d);
        }
        //带keyPreEncode头的请求直接放行
        if (!TextUtils.isEmpty(request.c.b("keyPreEncode"))) {
            return realChain.b(request, realChain.b, realChain.c, realChain.d);
        } else {
            if (method.equals("get") || method.equals("delete")) {    //不能有body实体
                return realChain.b(request, realChain.b, realChain.c, realChain.d);
            } else { //可以有body实体
                yo.i_2 body = request.d;
                if (body != null) {
                    p8.b_2 mediaType = body.b();
                    if (mediaType != null) {
                        UTF8 = mediaType.b(UTF8);
                        if (mediaType.e().toLowerCase().equals("multipart")) {    //多表单
                            return realChain.b(request, realChain.b, realChain.c, realChain.d);
                        }
                    }
                    try {
                        r_2 buffer = new r_2();
                        body.h(buffer);
                        // If mediaType gave no charset, the body text is read as UTF-8 and then
                        // trimmed.
                        String bodyStr = URLDecoder.decode(URLEncoder.encode(buffer.y1(UTF8 == null ? StandardCharsets.UTF_8 : UTF8).trim(), "utf-8"), "utf-8");
                        //加密body部分
                        byte[] encryptedBuf = JManager.getInstance().encrypt(bodyStr.getBytes());
                        byte[] resultBuf = android.util.Base64.encode(encryptedBuf, Base64.NO_WRAP);
                        if (encryptedBuf == null || encryptedBuf.length == 0) {//加密不成功,还是用初始body提交
                            return realChain.b(request, realChain.b, realChain.c, realChain.d);
                        }

                        //生成加密后的body实体
                        yo.i_2 newBody = yo.i_2.f(mediaType, resultBuf);
                        d0_2.a_2 builder = new d0_2.a_2(request);

                        // POST and PUT are rebuilt with upper-case names. Any other body method,
                        // such as patch, reuses request.b exactly as received.
                        if ("post".equals(method)) {
                            builder.b("POST", newBody);
                        } else if ("put".equals(method)) {
                            builder.b("PUT", newBody);
                        } else {
                            builder.b(request.b, newBody);
                        }
                        request = builder.d();
                    } catch (Exception e) {

                        // request is only reassigned after every step succeeds, so this path
                        // always sends the unmodified request.
                        return realChain.b(request, realChain.b, realChain.c, realChain.d);
                    }
                }
            }
        }

        // Reached with the encrypted request, or with the original one when the body was null.
        return realChain.b(request, realChain.b, realChain.c, realChain.d);
    }


}
