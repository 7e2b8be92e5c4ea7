// Stand-in for Huawei HMS Scan Kit (com.huawei.hms:scan, closed and not served here), decoding and encoding with ZXing.
// Its resources that the app uses (in res/values/scan_values.xml, ids pinned in public_scan.xml).
package com.huawei.hms.scankit;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int scankit_ic_light_off = 0x7f070300;
        public static final int scankit_ic_light_on = 0x7f070301;
    }

    public static final class string {
        private string() {
        }

        public static final int scankit_light = 0x7f100400;
        public static final int scankit_light_off = 0x7f100401;
    }
}
