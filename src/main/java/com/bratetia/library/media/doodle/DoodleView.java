/*
 * Two transforms stack in onDraw: the fit, recomputed in onSizeChanged from the view size and
 * padding, and the user's zoom and pan. toX and toY invert both to turn touches into picture
 * coordinates. mItems holds items in drawing order, and mRedoItems holds the undone ones, most
 * recently undone last; mRedoItems is emptied whenever an item is added. Touches go to the
 * detector set by setDefaultTouchDetector, or to plain View handling without one. onReady fires
 * once, on the first non-zero size.
 */
package com.bratetia.library.media.doodle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.bratetia.library.media.doodle.core.IDoodle;
import com.bratetia.library.media.doodle.core.IDoodleColor;
import com.bratetia.library.media.doodle.core.IDoodleItem;
import com.bratetia.library.media.doodle.core.IDoodlePen;
import com.bratetia.library.media.doodle.core.IDoodleShape;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The doodle board: shows the picture fitted into the view (it measures itself to the picture's aspect),
 * keeps the items drawn on it in picture coordinates with undo/redo, and on {@link #save()} draws the
 * picture with its items at full size and hands it to the listener.
 */
public class DoodleView extends View implements IDoodle {
    private final Bitmap mBitmap;
    private final IDoodleListener mListener;
    private final List<IDoodleItem> mItems = new ArrayList<>();
    private final List<IDoodleItem> mRedoItems = new ArrayList<>();
    private IDoodleItem mDrawingItem;
    private DoodleTouchDetector mTouchDetector;
    private IDoodlePen mPen = DoodlePen.BRUSH;
    private IDoodleShape mShape = DoodleShape.HAND_WRITE;
    private IDoodleColor mColor = new DoodleColor(Color.RED);
    /**
     * Default size of six board units, set in the constructor where the bitmap is known.
     */
    private float mSize;
    private boolean mEditMode;
    private boolean mReady;
    private boolean mIsDrawableOutside;
    private float mZoomerScale;
    private float mMinScale = 1f;
    private float mMaxScale = 5f;
    /** Fits the picture into the view. */
    private float mCenterScale = 1f;
    private float mCenterTransX;
    private float mCenterTransY;
    /** The user's zoom and pan on top of the fit. */
    private float mScale = 1f;
    /**
     * Pan in view pixels, applied before the scale.
     */
    private float mTransX;
    private float mTransY;

    public DoodleView(Context context, Bitmap bitmap, boolean optimizeDrawing, IDoodleListener listener) {
        super(context);
        mBitmap = bitmap;
        mListener = listener;
        mSize = getUnitSize() * 6;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
        int padX = getPaddingLeft() + getPaddingRight();
        int padY = getPaddingTop() + getPaddingBottom();
        // With a zero side there is nothing to fit into, so the given sizes are kept.
        if (maxWidth == 0 || maxHeight == 0) {
            setMeasuredDimension(maxWidth, maxHeight);
            return;
        }
        // 1080x1920 available and a 4000x3000 picture give min(0.27, 0.64) = 0.27, so a non-exact
        // height becomes 810.
        float fit = Math.min((maxWidth - padX) / (float) mBitmap.getWidth(), (maxHeight - padY) / (float) mBitmap.getHeight());
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? maxWidth
                : Math.round(mBitmap.getWidth() * fit) + padX;
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? maxHeight
                : Math.round(mBitmap.getHeight() * fit) + padY;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int contentW = w - getPaddingLeft() - getPaddingRight();
        int contentH = h - getPaddingTop() - getPaddingBottom();
        // Same fit for the final size, with the picture centred in the space left: 1080x1920
        // content and the 4000x3000 picture leave (1920 - 810) / 2 = 555 above it.
        mCenterScale = Math.min(contentW / (float) mBitmap.getWidth(), contentH / (float) mBitmap.getHeight());
        mCenterTransX = getPaddingLeft() + (contentW - mBitmap.getWidth() * mCenterScale) / 2;
        mCenterTransY = getPaddingTop() + (contentH - mBitmap.getHeight() * mCenterScale) / 2;
        if (!mReady && w > 0 && h > 0) {
            mReady = true;
            if (mListener != null) {
                mListener.onReady(this);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Translate before scale, so the translation is in view pixels and all drawing after it is
        // in picture coordinates.
        canvas.translate(mCenterTransX + mTransX, mCenterTransY + mTransY);
        canvas.scale(getAllScale(), getAllScale());
        if (!mIsDrawableOutside) {
            // Parts of strokes beyond the picture are cut off unless drawing outside is allowed.
            canvas.clipRect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        }
        drawContent(canvas);
        // Drawn last, above the items, and kept out of drawContent so save leaves it out.
        if (mDrawingItem != null) {
            mDrawingItem.draw(canvas);
        }
        canvas.restore();
    }

    private void drawContent(Canvas canvas) {
        // Shared with save, where the canvas is the untransformed full-size result.
        canvas.drawBitmap(mBitmap, 0, 0, null);
        for (IDoodleItem item : mItems) {
            item.draw(canvas);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mTouchDetector != null) {
            return mTouchDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    public void setDefaultTouchDetector(DoodleTouchDetector touchDetector) {
        mTouchDetector = touchDetector;
    }

    /** The stroke being drawn, shown until it is added as an item. */
    void setDrawingItem(IDoodleItem item) {
        mDrawingItem = item;
        invalidate();
    }

    /** The picture x of a view x. */
    public float toX(float touchX) {
        // With centre offset 0, pan 20 and total scale 0.5, touch x 120 gives picture x 200.
        return (touchX - mCenterTransX - mTransX) / getAllScale();
    }

    /** The picture y of a view y. */
    public float toY(float touchY) {
        return (touchY - mCenterTransY - mTransY) / getAllScale();
    }

    float getAllScale() {
        // Fit times user zoom: a 0.27 fit at zoom 2 draws each picture pixel 0.54 view pixels
        // wide.
        return mCenterScale * mScale;
    }

    public float getDoodleScale() {
        return mScale;
    }

    public void setDoodleScale(float scale) {
        // 6 with the default bounds 1 and 5 becomes 5.
        mScale = Math.max(mMinScale, Math.min(mMaxScale, scale));
        invalidate();
    }

    float getDoodleTranslationX() {
        return mTransX;
    }

    float getDoodleTranslationY() {
        return mTransY;
    }

    void setDoodleTranslation(float x, float y) {
        mTransX = x;
        mTransY = y;
        invalidate();
    }

    public void setDoodleMinScale(float minScale) {
        mMinScale = minScale;
        // Reapplies the current scale so it is clamped to the new bound at once.
        setDoodleScale(mScale);
    }

    public void setDoodleMaxScale(float maxScale) {
        mMaxScale = maxScale;
        setDoodleScale(mScale);
    }

    public void setZoomerScale(float scale) {
        mZoomerScale = scale;
    }

    public void setIsDrawableOutside(boolean isDrawableOutside) {
        mIsDrawableOutside = isDrawableOutside;
    }

    public void setEditMode(boolean editMode) {
        mEditMode = editMode;
        invalidate();
    }

    public boolean isEditMode() {
        return mEditMode;
    }

    @Override
    public float getUnitSize() {
        // One unit per 360 pixels of the shorter side, never below 1: 3000x4000 gives about 8.33,
        // and 200x300 gives 1.
        return Math.max(1f, Math.min(mBitmap.getWidth(), mBitmap.getHeight()) / 360f);
    }

    @Override
    public Bitmap getBitmap() {
        return mBitmap;
    }

    @Override
    public IDoodlePen getPen() {
        return mPen;
    }

    @Override
    public void setPen(IDoodlePen pen) {
        // Pen, shape, colour and size set here only shape strokes started later; a stroke keeps
        // its own pen, shape, size and copied colour.
        mPen = pen;
    }

    @Override
    public IDoodleShape getShape() {
        return mShape;
    }

    @Override
    public void setShape(IDoodleShape shape) {
        mShape = shape;
    }

    @Override
    public IDoodleColor getColor() {
        return mColor;
    }

    @Override
    public void setColor(IDoodleColor color) {
        mColor = color;
    }

    @Override
    public float getSize() {
        return mSize;
    }

    @Override
    public void setSize(float size) {
        mSize = size;
    }

    @Override
    public void addItem(IDoodleItem item) {
        // Null and an item already present are ignored, so nothing is drawn twice.
        if (item == null || mItems.contains(item)) {
            return;
        }
        mItems.add(item);
        // Adding ends the redo history: undo A, add B, and A can no longer be redone.
        mRedoItems.clear();
        invalidate();
    }

    @Override
    public void removeItem(IDoodleItem item) {
        if (mItems.remove(item)) {
            invalidate();
        }
    }

    @Override
    public List<IDoodleItem> getAllItem() {
        // A read-only snapshot; later changes to the board do not show in it.
        return Collections.unmodifiableList(new ArrayList<>(mItems));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getRedoItemCount() {
        return mRedoItems.size();
    }

    @Override
    public boolean undo() {
        if (mItems.isEmpty()) {
            return false;
        }
        mRedoItems.add(mItems.remove(mItems.size() - 1));
        invalidate();
        return true;
    }

    @Override
    public boolean redo(int step) {
        if (mRedoItems.isEmpty()) {
            return false;
        }
        // Items A and B undone twice leave redo [B, A], so redo(1) restores A, the last one
        // undone; a step of 0 or less still returns true.
        for (int i = 0; i < step && !mRedoItems.isEmpty(); i++) {
            mItems.add(mRedoItems.remove(mRedoItems.size() - 1));
        }
        invalidate();
        return true;
    }

    @Override
    public void clear() {
        mItems.clear();
        // Redo is emptied too, so a clear cannot be undone item by item.
        mRedoItems.clear();
        invalidate();
    }

    @Override
    public void refresh() {
        invalidate();
    }

    @Override
    public void save() {
        // Picture resolution whatever the zoom, drawn without the clip, the transform or the
        // stroke in progress.
        Bitmap result = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        drawContent(new Canvas(result));
        if (mListener != null) {
            mListener.onSaved(this, result, () -> {
            });
        }
    }
}
