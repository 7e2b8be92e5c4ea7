/*
 * Builds a signed order string. AlipayOrderUtils turns APP_ID into a parameter map, and the map
 * becomes a query string. The signature of the same map under PRIVATE_KEY is appended after "&".
 */
package com.bratetia.library.pay.ali;

import java.util.Map;

public class AlipayParams {

    public static final String APP_ID = "YOUR_APP_ID";
    public static final String PRIVATE_KEY = "YOUR_RSA_PRIVATE_KEY";
    public static final String DEFAULT_EMPTY = "";

    public String buildSignedParams() {
        Map<String, String> sParaTemp = AlipayOrderUtils.buildParamMap(APP_ID, true);
        String sOrderToSign = AlipayOrderUtils.buildQueryString(sParaTemp);
        String sign = AlipayOrderUtils.sign(sParaTemp, PRIVATE_KEY, true);
        return sOrderToSign + "&" + sign;
    }

}
