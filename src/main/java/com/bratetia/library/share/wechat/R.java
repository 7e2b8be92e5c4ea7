package com.bratetia.library.share.wechat;

public final class R {

    private R() {
    }
}
