/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: a request to its auth server (never sent here: no auth server is reached).
 */
package http;

public class HttpRequest {
}
