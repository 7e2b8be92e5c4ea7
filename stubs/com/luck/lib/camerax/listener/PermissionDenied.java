// Stand-in for the camera module of PictureSelector (io.github.lucksiege:camerax, not served here).
package com.luck.lib.camerax.listener;

import android.content.Context;

public interface PermissionDenied {
    void onDenied(Context context, String permission, int requestCode);
}
