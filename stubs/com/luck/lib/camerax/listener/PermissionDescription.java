// Stand-in for the camera module of PictureSelector (io.github.lucksiege:camerax, not served here).
package com.luck.lib.camerax.listener;

import android.content.Context;
import android.view.ViewGroup;

public interface PermissionDescription {
    void onPermissionDescription(Context context, ViewGroup viewGroup, String permission);

    void onDismiss(ViewGroup viewGroup);
}
