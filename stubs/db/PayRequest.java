/*
 * Stand-in for the unified-pay plugin's request (obfuscated package db in the first commit; the plugin is not served
 * by Maven Central): channel code (01 WeChat, 02 Alipay, 04 Alipay mini program) and the server's pay data.
 */
package db;

public class PayRequest {
    public String payChannel = "";
    public String payData;
}
