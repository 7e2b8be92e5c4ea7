/*
 * Receives either a code with its message or a whole HttpResponse.
 */
package kepler.jd;

/**
 * 监听返回结果的接口
 */

public interface ResultListener {
    void onResult(int code, String msg);

    void onCallback(HttpResponse response);

}
