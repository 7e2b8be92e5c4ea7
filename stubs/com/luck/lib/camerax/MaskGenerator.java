// Stand-in for the camera module of PictureSelector (io.github.lucksiege:camerax, a fork of SimpleCameraX),
// which no registry here serves: the view laid over the camera preview.
package com.luck.lib.camerax;

import android.view.View;
import android.widget.FrameLayout;

public interface MaskGenerator {
    View generateMaskView(FrameLayout parent);
}
