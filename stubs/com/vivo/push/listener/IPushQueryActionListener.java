// Stand-in for the vivo push SDK (aar only, not served here): the answer to a registration-id query.
package com.vivo.push.listener;

public interface IPushQueryActionListener {
    void onSuccess(String regId);

    void onFail(Integer errCode);
}
