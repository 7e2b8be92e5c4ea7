// Stand-in for the Alibaba account SDK that Baichuan uses (not served by any registry): a signed-in user's session.
package com.ali.auth.third.core.model;

public class Session {
    public String nick;
    public String avatarUrl;
    public String openId;
    public String openSid;
}
