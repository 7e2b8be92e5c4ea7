/*
 * Holds the service endpoint URLs, each built by appending one path segment to baseUrl.
 */
package auth;

public class AuthUrls {

    /**
     * baseUrl is not final, but the constants below are computed once at class initialization, so
     * reassigning it later changes only the interceptors' direct contains checks.
     */
    public static String baseUrl = "https://auth.example/enc/apiauth/";


    public static final String sdkAuthUrl = baseUrl + "sdkauth";
    public static final String getLicenseUrl = baseUrl + "getlicense";
    public static final String niaSdkAuthUrl = baseUrl + "niasdkauth";
    public static final String idAuthBadgeUrl = baseUrl + "idauthbadge";
    public static final String idActiveLiveVerifyHookUrl = baseUrl + "idactiveliveverifyhock";
    public static final String checkBusTokenUrl = baseUrl + "checkbustoken";
    public static final String readCardUrl = baseUrl + "readcard";
    public static final String getSdkPrivacyUrl = baseUrl + "getSdkPrivacy";
   

}
