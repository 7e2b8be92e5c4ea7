/*
 * Sends the request to realChain.b first, then inspects the result. For URLs containing
 * AuthUrls.baseUrl with response.g from 200 to 299, the body text is Base64-decoded and passed to
 * JManager.decrypt. The trimmed UTF-8 text becomes a new body with the same media type. Other
 * URLs, other values of g, a null body, and any failure return the response as received.
 */
package auth;

import android.util.Base64;

import ap.i_2;

import cn.obdavio.sdk.zallero.util.JManager;

import ip.r_2;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import yo.d0_2;
import yo.g_2;
import yo.k_2;
import yo.p_2;
import yo.u_2;

public class ResponseDecryptInterceptor implements k_2 {




    @Override
    public p_2 a(k_2.a_2 chain) throws IOException {
        i_2 realChain = (i_2) chain;
        d0_2 request = realChain.f;
        g_2 url = request.a;
        // Like the request side, this is a substring match against baseUrl.
        String reqUrl = (url.a + "://" + url.d + url.k().trim());

        p_2 response = realChain.b(request, realChain.b, realChain.c, realChain.d);
        if (!reqUrl.contains(AuthUrls.baseUrl)) {
            return response;
        }
        //成功才解密
        if (response.g >= 200 && response.g < 300) {
            u_2 body = response.n;
            if (body != null) {
                try {
                    ip.b_2 source = body.e();
                    source.D0(Long.MAX_VALUE);
                    r_2 buffer = source.wdoa();
                    Charset charset = StandardCharsets.UTF_8;
                    p8.b_2 mediaType = body.d();
                    if (mediaType != null) {
                        charset = mediaType.b(charset);
                    }
                    // Falls back to UTF-8 when mediaType yields no charset.
                    charset = charset == null ? StandardCharsets.UTF_8 : charset;
                    String bodyStr = buffer.clone().y1(charset);
                    //解密
                    byte[] decryptedBuf = JManager.getInstance().decrypt(Base64.decode(bodyStr, Base64.NO_WRAP));
                    //生成解密后的body
                    u_2 newBody = u_2.b(mediaType, new String(decryptedBuf,StandardCharsets.UTF_8).trim());
                    p_2.a_2 builder = new p_2.a_2(response);
                    builder.g = newBody;
                    return builder.b();
                } catch (Exception e) {
                    //解密失败时返回原响应
                }
            }
        }
        return response;
    }


}
