/*
 * Stand-in for VasDolly's helper (com.tencent.vasdolly:helper, which the registry does not serve). The real
 * one reads the channel that the release tooling writes into the APK's signing block; the APKs built here
 * carry none, so it answers null, as the real one does for an APK without a channel.
 */
package com.tencent.vasdolly.helper;

import android.content.Context;

public final class ChannelReaderUtil {

    private ChannelReaderUtil() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}
