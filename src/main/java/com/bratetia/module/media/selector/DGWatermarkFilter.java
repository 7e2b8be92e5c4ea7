/*
 * Draws one or more watermark bitmaps onto the canvas of a video overlay filter. Each watermark is
 * scaled relative to the canvas's shorter side, and its position offsets are scaled by the same
 * factor. Its gravity decides which edge or centre those offsets are measured from.
 */
package com.bratetia.module.media.selector;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.bratetia.library.media.mp4compose.filter.GlOverlayFilter;
import com.bratetia.library.media.watermark.WatermarkImage;
import com.bratetia.library.media.watermark.WatermarkPosition;
import com.bratetia.library.media.watermark.WatermarkUtils;

import java.util.Collections;
import java.util.List;

public class DGWatermarkFilter extends GlOverlayFilter {
    /**
     * Kept as given. A null or empty list makes drawCanvas draw nothing.
     */
    private final List<WatermarkImage> watermarkImageList;

    public DGWatermarkFilter(WatermarkImage wpImage) {
        watermarkImageList = Collections.singletonList(wpImage);
    }

    public DGWatermarkFilter(List<WatermarkImage> wpImageList) {
        watermarkImageList = wpImageList;
    }

    /**
     * Skips a watermark whose bitmap is missing or recycled.
     */
    private void drawableWatermark(Canvas canvas, WatermarkImage wpImage) {
        Bitmap image = wpImage.getImage();
        if (image == null || image.isRecycled()) {
            return;
        }
        // scale计算
        float scale = 1;
        int canvasWidth = canvas.getWidth();
        int canvasHeight = canvas.getHeight();

        // The image width cancels out, so scale equals the shorter canvas side divided by size.
        // For example, a 1080x1920 canvas with size 2160 gives 0.5. A size of 0 leaves the image
        // and its offsets unscaled.
        if (wpImage.getSize() != 0) {
            float imageWidth = image.getWidth();
            scale = (imageWidth / wpImage.getSize()) * Math.min(canvas.getWidth(), canvas.getHeight()) / imageWidth;
        }

        WatermarkPosition position = wpImage.getPosition();
        Bitmap scaledImage = WatermarkUtils.resizeBitmap(image, scale);
        int x = (int) (position.getPositionX() * scale);
        int y = (int) (position.getPositionY() * scale);

        // A gravity outside Position leaves x and y as plain offsets from the top-left, the same
        // as LEFT_TOP.
        switch (position.getGravity()) {
            case Position.LEFT_TOP:
                // 一般是不需要siz的,写死 x y 即可
                break;
            // Right-side gravities count the offset inward from the right edge. For example,
            // canvas width 1080, scaled width 200 and x 20 give x = 860.
            case Position.RIGHT_TOP:
                // 右上角需要图片宽度占用
                x = canvasWidth - scaledImage.getWidth() - x;
                break;
            case Position.LEFT_BOTTOM:
                y = canvasHeight - scaledImage.getHeight() - y;
                break;
            case Position.RIGHT_BOTTOM:
                x = canvasWidth - scaledImage.getWidth() - x;
                y = canvasHeight - scaledImage.getHeight() - y;
                break;
            case Position.CENTER_TOP:
                // Centred gravities add the offset to the centred position rather than measuring
                // it from an edge.
                x = x + (canvasWidth - scaledImage.getWidth()) / 2;
                break;
            case Position.CENTER_BOTTOM:
                x = x + (canvasWidth - scaledImage.getWidth()) / 2;
                y = canvasHeight - scaledImage.getHeight() - y;
                break;
            case Position.CENTER:
                x = x + (canvasWidth - scaledImage.getWidth()) / 2;
                y = y + (canvasHeight - scaledImage.getHeight()) / 2;
                break;

        }
        canvas.drawBitmap(scaledImage, x, y, null);
    }

    /**
     * Draws in list order, so later watermarks paint over earlier ones where they overlap.
     */
    @Override
    public void drawCanvas(Canvas canvas) {
        if (watermarkImageList == null || watermarkImageList.isEmpty()) {
            return;
        }

        for (WatermarkImage wpImage : watermarkImageList) {
            drawableWatermark(canvas, wpImage);
        }
    }

    /**
     * Values compared against WatermarkPosition.getGravity() in drawableWatermark.
     */
    public interface Position {
        int LEFT_TOP = 0;
        int RIGHT_TOP = 1;
        int RIGHT_BOTTOM = 2;
        int LEFT_BOTTOM = 3;
        int CENTER_TOP = 4;
        int CENTER_BOTTOM = 5;
        int CENTER = 6;
    }
}
