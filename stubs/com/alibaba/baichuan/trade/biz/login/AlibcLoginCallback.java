// Stand-in for the Alibaba Baichuan trade SDK (not served by any registry): the answer of a Taobao login or logout.
package com.alibaba.baichuan.trade.biz.login;

public interface AlibcLoginCallback {
    void onSuccess(int loginResult, String openId, String nick);

    void onFailure(int code, String msg);
}
