package com.bratetia.library.media.doodle;

import android.graphics.Bitmap;

import com.bratetia.library.media.doodle.core.IDoodle;

public interface IDoodleListener {
    /** The board has its size and can be set up. */
    void onReady(IDoodle doodle);

    /** {@link IDoodle#save()} drew the picture with its items; run the callback when done with it. */
    void onSaved(IDoodle doodle, Bitmap doodleBitmap, Runnable callback);
}
