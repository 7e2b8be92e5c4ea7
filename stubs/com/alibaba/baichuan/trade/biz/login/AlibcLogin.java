// Stand-in for the Alibaba Baichuan trade SDK (not served by any registry): Taobao login. A sign-in service: nobody signs in here, so the login fails, the user is never
// signed in and has no session; logging out of nothing succeeds.
package com.alibaba.baichuan.trade.biz.login;

import com.ali.auth.third.core.model.Session;

public class AlibcLogin {
    private static final AlibcLogin INSTANCE = new AlibcLogin();

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public void showLogin(AlibcLoginCallback callback) {
        callback.onFailure(-1, "taobao login not available");
    }

    public void logout(AlibcLoginCallback callback) {
        callback.onSuccess(0, null, null);
    }

    public boolean isLogin() {
        return false;
    }

    public Session getSession() {
        return null;
    }
}
