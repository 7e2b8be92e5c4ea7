/*
 * Keeps a stroke's start point, its latest end point and, for hand writing only, a smoothed Path.
 * lineTo receives picture points as the finger moves. draw rebuilds the shared paint from the
 * current size, pen and colour each time. Other shapes ignore the points in between.
 */
package com.bratetia.library.media.doodle;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bratetia.library.media.doodle.core.IDoodle;
import com.bratetia.library.media.doodle.core.IDoodleColor;
import com.bratetia.library.media.doodle.core.IDoodlePen;
import com.bratetia.library.media.doodle.core.IDoodleShape;

/**
 * A stroke: a free-hand line, or an arrow / hollow rectangle / hollow circle from its start to its end point.
 * The eraser paints the original picture back.
 */
public class DoodlePath extends DoodleItemBase {
    private final IDoodleShape mShape;
    private final Path mPath = new Path();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mStartX;
    private final float mStartY;
    private float mEndX;
    private float mEndY;

    public DoodlePath(IDoodle doodle, IDoodlePen pen, IDoodleShape shape, IDoodleColor color, float size,
                      float startX, float startY) {
        super(doodle, pen, color, size);
        mShape = shape;
        mStartX = mEndX = startX;
        mStartY = mEndY = startY;
        mPath.moveTo(startX, startY);
    }

    public void lineTo(float x, float y) {
        if (mShape == DoodleShape.HAND_WRITE) {
            // Each point closes a curve to the midpoint between the previous end and itself, with
            // the previous end as control point: end (0,0) and point (10,4) add a curve to (5,2).
            mPath.quadTo(mEndX, mEndY, (x + mEndX) / 2, (y + mEndY) / 2);
        }
        mEndX = x;
        mEndY = y;
    }

    @Override
    public void draw(Canvas canvas) {
        // Reset because the paint is reused and an earlier eraser draw may have left a shader on
        // it.
        mPaint.setShader(null);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(getSize());
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        if (getPen() == DoodlePen.ERASER) {
            Bitmap bitmap = getDoodle().getBitmap();
            // Picture coordinates equal bitmap pixels, so the shader samples the pixels directly
            // under the stroke.
            mPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        } else {
            getColor().config(this, mPaint);
        }
        if (mShape == DoodleShape.ARROW) {
            drawArrow(canvas);
        } else if (mShape == DoodleShape.HOLLOW_RECT) {
            // min and max order the corners, so a drag up or left still gives a proper rectangle.
            canvas.drawRect(Math.min(mStartX, mEndX), Math.min(mStartY, mEndY),
                    Math.max(mStartX, mEndX), Math.max(mStartY, mEndY), mPaint);
        } else if (mShape == DoodleShape.HOLLOW_CIRCLE) {
            canvas.drawOval(new RectF(Math.min(mStartX, mEndX), Math.min(mStartY, mEndY),
                    Math.max(mStartX, mEndX), Math.max(mStartY, mEndY)), mPaint);
        } else {
            // Drawn from a copy so the closing straight segment is not kept in mPath, which later
            // curves continue from.
            Path path = new Path(mPath);
            path.lineTo(mEndX, mEndY);
            canvas.drawPath(path, mPaint);
        }
    }

    private void drawArrow(Canvas canvas) {
        canvas.drawLine(mStartX, mStartY, mEndX, mEndY, mPaint);
        // The head lines leave the tip at the shaft angle plus and minus 150 degrees, each three
        // times the size long: size 4 gives two 12-unit lines.
        double angle = Math.atan2(mEndY - mStartY, mEndX - mStartX);
        float head = getSize() * 3;
        for (double side : new double[]{Math.PI * 5 / 6, -Math.PI * 5 / 6}) {
            canvas.drawLine(mEndX, mEndY, (float) (mEndX + head * Math.cos(angle + side)),
                    (float) (mEndY + head * Math.sin(angle + side)), mPaint);
        }
    }
}
