/*
 * Builds one output picture by copying the background into a mutable ARGB_8888 bitmap and drawing
 * each watermark image on it in list order, so later images cover earlier ones. For each image,
 * placement scales the image and its offset by the same factor. It then measures that offset from
 * the edge or centre named by the image's gravity.
 */
package com.bratetia.library.media.watermark;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.List;

/**
 * The background with its watermark images drawn on it (see {@link WatermarkBuilder}).
 */
public class Watermark {
    private final Bitmap outputImage;

    /**
     * A null list gives just the copy of the background.
     */
    Watermark(Bitmap background, List<WatermarkImage> images) {
        outputImage = background.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(outputImage);
        if (images != null) {
            for (WatermarkImage image : images) {
                draw(canvas, image);
            }
        }
    }

    public Bitmap getOutputImage() {
        return outputImage;
    }

    private static void draw(Canvas canvas, WatermarkImage wpImage) {
        Bitmap image = wpImage.getImage();
        // A missing or recycled image is skipped instead of failing the whole picture.
        if (image == null || image.isRecycled()) {
            return;
        }
        int canvasWidth = canvas.getWidth();
        int canvasHeight = canvas.getHeight();
        float scale = 1;
        // A size of 0 keeps scale 1; e.g. on a 1080x1920 canvas with size 540, scale is 2, and a
        // scaled 200-wide image with offset 10 under right gravity lands at x = 1080 - 200 - 20 =
        // 860.
        if (wpImage.getSize() != 0) {
            scale = Math.min(canvasWidth, canvasHeight) / wpImage.getSize();
        }
        WatermarkPosition position = wpImage.getPosition();
        Bitmap scaled = WatermarkUtils.resizeBitmap(image, scale);
        int x = (int) (position.getPositionX() * scale);
        int y = (int) (position.getPositionY() * scale);
        int right = canvasWidth - scaled.getWidth() - x;
        int bottom = canvasHeight - scaled.getHeight() - y;
        int centerX = x + (canvasWidth - scaled.getWidth()) / 2;
        // Any gravity outside 1..6 keeps the offset from the top left.
        switch (position.getGravity()) {
            case 1: // right top
                x = right;
                break;
            case 2: // right bottom
                x = right;
                y = bottom;
                break;
            case 3: // left bottom
                y = bottom;
                break;
            case 4: // centre top
                x = centerX;
                break;
            case 5: // centre bottom
                x = centerX;
                y = bottom;
                break;
            case 6: // centre
                x = centerX;
                y = y + (canvasHeight - scaled.getHeight()) / 2;
                break;
            default: // left top
                break;
        }
        canvas.drawBitmap(scaled, x, y, null);
    }
}
