// Stand-in for the camera module of PictureSelector (io.github.lucksiege:camerax, not served here):
// loads the preview of a taken picture.
package com.luck.lib.camerax;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(Context context, String url, ImageView imageView);
}
