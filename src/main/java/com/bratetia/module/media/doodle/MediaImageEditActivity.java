/*
 * Hosts an image editor that loads the bitmap named in the DoodleParams extra, puts it in a
 * DoodleView subclass that keeps the toolbar in step, and lets the user draw with brush, shape,
 * eraser and text tools. Clicks on the title bar, the tool row and the colour swatches all go
 * through onClick, which switches pen and shape and calls onTypeSelected or onColorSelected to
 * update highlights and tints. A gesture listener handles taps on text items and their editing. A
 * selection listener saves and later restores the pen, colour and size around each selection.
 * Saving writes the rendered bitmap to a file and reports a LocalMedia, an error or a cancel
 * through the static MediaDoodleModel listener.
 */
package com.bratetia.module.media.doodle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bratetia.library.media.doodle.DoodleColor;
import com.bratetia.library.media.doodle.DoodleOnTouchGestureListener;
import com.bratetia.library.media.doodle.DoodleParams;
import com.bratetia.library.media.doodle.DoodlePen;
import com.bratetia.library.media.doodle.DoodleShape;
import com.bratetia.library.media.doodle.DoodleText;
import com.bratetia.library.media.doodle.DoodleTouchDetector;
import com.bratetia.library.media.doodle.DoodleView;
import com.bratetia.library.media.doodle.IDoodleListener;
import com.bratetia.library.media.doodle.core.IDoodle;
import com.bratetia.library.media.doodle.core.IDoodleColor;
import com.bratetia.library.media.doodle.core.IDoodleItem;
import com.bratetia.library.media.doodle.core.IDoodlePen;
import com.bratetia.library.media.doodle.core.IDoodleSelectableItem;
import com.bratetia.library.media.doodle.util.ScaleGestureDetectorApi27;
import com.bratetia.module.media.R;
import com.luck.picture.lib.entity.LocalMedia;

import androidx.palette.graphics.Palette;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;

/**
 * Acts as the click listener for every title, tool and swatch view registered in onCreate and
 * initTitleBar.
 */
public class MediaImageEditActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * KEY_DOODLE_PARAMS must carry a DoodleParams parcelable, because onCreate dereferences it
     * without a null check.
     */
    public static final String KEY_DOODLE_PARAMS = "key_doodle_params";
    public static final String KEY_DOODLE_TITLE_LEFT = "key_doodle_title_left";
    public static final String KEY_DOODLE_TITLE_RIGHT = "key_doodle_title_right";
    public static final String KEY_DOODLE_STROKE_COLOR = "key_doodle_stroke_color";
    public static final String KEY_AUTO_FINISH = "key_auto_finish";

    private static final int DEFAULT_TEXT_SIZE = 16;

    /**
     * Declared as an inner, non-static class so its overrides can reach the activity's gesture
     * listener, pen-size map and undo/redo buttons. Each mutating override calls super first, then
     * mirrors the change onto the selected item or onto the button tints.
     */
    public class DoodleViewWrapper extends DoodleView {

        public DoodleViewWrapper(Context context, Bitmap bitmap, boolean isOpaque, IDoodleListener doodleListener) {
            super(context, bitmap, isOpaque, doodleListener);
        }

        @Override
        public void setColor(IDoodleColor doodleColor) {
            // Captures the pen before delegating, so the check below uses the pen that is active
            // when the colour is chosen.
            IDoodlePen pen = getPen();
            super.setColor(doodleColor);

            DoodleColor color = null;
            if (doodleColor instanceof DoodleColor) {
                color = (DoodleColor) doodleColor;
            }

            // Only a concrete DoodleColor on a colour-capable pen is pushed to the selected item.
            // Eraser, bitmap, copy and mosaic pens leave the item untouched.
            if (color == null || !canChangeColor(pen)) {
                return;
            }

            if (mTouchGestureListener.getSelectedItem() != null) {
                mTouchGestureListener.getSelectedItem().setColor(getColor().copy());
            }
        }

        @Override
        public void setPen(IDoodlePen pen) {
            // Keeps the outgoing pen so that its current size can be stored in mPenSizeMap under
            // that pen.
            IDoodlePen lastPen = getPen();
            super.setPen(pen);
            // Per-pen sizes are swapped only when nothing is selected, because during a selection
            // onSelectedItem applies the item's own size right after. Example: with unitSize 3,
            // switching from BRUSH at size 12 to ERASER stores BRUSH→12 and restores ERASER→24
            // (3*8).
            if (mTouchGestureListener.getSelectedItem() == null) {
                mPenSizeMap.put(lastPen, getSize());
                Float size = mPenSizeMap.get(pen);
                if (size != null) {
                    mDoodleView.setSize(size);
                }
            }

            // Brush and text pens always take the highlighted swatch colour from getChooseColor,
            // so returning from the eraser restores the chosen colour.
            if (pen == DoodlePen.BRUSH || pen == DoodlePen.TEXT) {
                mDoodleView.setColor(new DoodleColor(getChooseColor()));
            }
        }

        @Override
        public void setSize(float size) {
            // A size set here, including one restored by setPen or onSelectedItem, is also written
            // to the selected item.
            super.setSize(size);
            if (mTouchGestureListener.getSelectedItem() != null) {
                mTouchGestureListener.getSelectedItem().setSize(getSize());
            }
        }

        @Override
        public void setEditMode(boolean editMode) {
            // Returns early when the mode is unchanged, so repeated exits from the back key, tool
            // clicks or taps do not re-centre the view or reset the pen.
            if (editMode == isEditMode()) {
                return;
            }
            super.setEditMode(editMode);
            // Leaving edit mode re-centres the view and drops the selection. With no selection it
            // re-applies the current pen, which runs setPen's size swap and colour reset.
            if (!editMode) {
                mTouchGestureListener.center();
                if (mTouchGestureListener.getSelectedItem() == null) {
                    setPen(getPen());
                }
                mTouchGestureListener.setSelectedItem(null);
            }
        }

        @Override
        public void addItem(IDoodleItem item) {
            super.addItem(item);
            // Only text items are marked editable, and onSingleTapUp skips every other item when
            // hit-testing.
            item.setDoodleEditable(item instanceof DoodleText);

            // After each change, the redo and undo buttons are tinted enabled or disabled from the
            // redo count and the item count. The same two blocks repeat in undo and redo.
            ivControlForward.setImageTintList(
                    ColorStateList.valueOf(
                            ContextCompat.getColor(
                                    getContext(), this.getRedoItemCount() > 0 ? R.color.media_doodle_control_enable : R.color.media_doodle_control_disable
                            )
                    )
            );
            ivControlBack.setImageTintList(
                    ColorStateList.valueOf(
                            ContextCompat.getColor(
                                    getContext(), this.getItemCount() > 0 ? R.color.media_doodle_control_enable : R.color.media_doodle_control_disable
                            )
                    )
            );
        }

        @Override
        public boolean undo() {
            // The selection is cleared before undoing, so the removed item is not left selected.
            mTouchGestureListener.setSelectedItem(null);
            boolean undo = super.undo();

            ivControlForward.setImageTintList(
                    ColorStateList.valueOf(
                            ContextCompat.getColor(
                                    getContext(), this.getRedoItemCount() > 0 ? R.color.media_doodle_control_enable : R.color.media_doodle_control_disable
                            )
                    )
            );
            ivControlBack.setImageTintList(
                    ColorStateList.valueOf(
                            ContextCompat.getColor(
                                    getContext(), this.getItemCount() > 0 ? R.color.media_doodle_control_enable : R.color.media_doodle_control_disable
                            )
                    )
            );
            return undo;
        }

        @Override
        public boolean redo(int step) {
            boolean redo = super.redo(step);

            ivControlForward.setImageTintList(
                    ColorStateList.valueOf(
                            ContextCompat.getColor(
                                    getContext(), this.getRedoItemCount() > 0 ? R.color.media_doodle_control_enable : R.color.media_doodle_control_disable
                            )
                    )
            );
            ivControlBack.setImageTintList(
                    ColorStateList.valueOf(
                            ContextCompat.getColor(
                                    getContext(), this.getItemCount() > 0 ? R.color.media_doodle_control_enable : R.color.media_doodle_control_disable
                            )
                    )
            );
            return redo;
        }

        /**
         * Pens that have their own appearance. While one of them is active, colour changes are not
         * forwarded to a selected item.
         */
        private boolean canChangeColor(IDoodlePen pen) {
            return pen != DoodlePen.ERASER
                    && pen != DoodlePen.BITMAP
                    && pen != DoodlePen.COPY
                    && pen != DoodlePen.MOSAIC;
        }

        @Override
        public void clear() {
            super.clear();

            // Both buttons are tinted disabled without checking the counts.
            mTouchGestureListener.setSelectedItem(null);
            ColorStateList tintList = ColorStateList.valueOf(ContextCompat.getColor(
                    getContext(), R.color.media_doodle_control_disable
            ));
            ivControlBack.setImageTintList(tintList);
            ivControlForward.setImageTintList(tintList);
        }
    }

    /**
     * Remembered size per pen. It is seeded in onReady and updated by setPen whenever the pen
     * changes with nothing selected.
     */
    private final Map<IDoodlePen, Float> mPenSizeMap = new HashMap<>();

    private DoodleParams mDoodleParams;
    private ImageView ivControlForward;
    private ImageView ivControlBack;
    /**
     * mTypeView and mColorView hold the currently highlighted tool and swatch. Both start null and
     * are first set by the onTypeSelected and onColorSelected calls in onCreate.
     */
    private View mTypeView;
    private View mColorView;
    /**
     * Overlay that is visible only while the eraser tool is highlighted (see onTypeSelected).
     */
    private View mColorDisableView;
    private ViewGroup vgColorGroup;
    private FrameLayout mflDoodle;
    private ImageView mIvControlText;

    private DoodleView mDoodleView;

    private DoodleOnTouchGestureListener mTouchGestureListener;

    /**
     * Decides whether onSaved finishes the activity. initTitleBar overwrites it from
     * KEY_AUTO_FINISH.
     */
    private boolean mAutoFinish = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_doodle_activity_image_edit);

        // Neither getExtras() nor the parcelable is null-checked, so the caller must supply
        // KEY_DOODLE_PARAMS.
        mDoodleParams = getIntent().getExtras().getParcelable(KEY_DOODLE_PARAMS);

        ivControlBack = findViewById(R.id.iv_control_back);
        ivControlForward = findViewById(R.id.iv_control_forward);
        mColorDisableView = findViewById(R.id.v_color_disable);
        vgColorGroup = findViewById(R.id.ll_paint_color);
        mflDoodle = findViewById(R.id.fl_doodle);
        mIvControlText = findViewById(R.id.iv_control_text);

        ViewGroup paintSizeGroup = findViewById(R.id.ll_paint_size);
        ViewGroup controlGroup = findViewById(R.id.ll_control);

        mColorDisableView.setOnClickListener(this);
        ivControlBack.setOnClickListener(this);
        ivControlForward.setOnClickListener(this);

        // Every swatch child and every tool child shares this activity as its listener. onClick
        // tells them apart by id or by membership in vgColorGroup.
        int childCount = vgColorGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            vgColorGroup.getChildAt(i).setOnClickListener(this);
        }

        childCount = controlGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            controlGroup.getChildAt(i).setOnClickListener(this);
        }

        // When no bitmap can be loaded, an error is reported through the static listener and the
        // screen closes before any doodle view exists.
        Bitmap bitmap = ImageUtils.getBitmap(mDoodleParams.mImagePath);
        if (bitmap == null) {
            if (MediaDoodleModel.mediaDoodleListener != null) {
                MediaDoodleModel.mediaDoodleListener.onError("图片资源不存在");
            }
            finish();
            return;
        }
        // initDoodleView must run before the two selection calls below, because both of them read
        // mDoodleView.
        initDoodleView(bitmap);
        initTitleBar();

        // Highlights the second swatch and the first tool as defaults, with the layout order
        // deciding which ones those are. onTypeSelected only highlights, and the pen itself is set
        // to BRUSH in onReady.
        onColorSelected(vgColorGroup.getChildAt(1));
        onTypeSelected(controlGroup.getChildAt(0));

        // Palette works asynchronously and its callback runs later on the main thread. It frames
        // the doodle view with a rounded stroke in the image's dominant colour and fills the
        // container with the muted colour, falling back to black and gray.
        Palette.from(bitmap)
                .generate(palette -> {
                    GradientDrawable gd = new GradientDrawable();
                    gd.setCornerRadius(SizeUtils.dp2px(3f));

                    GradientDrawable background = new GradientDrawable();
                    background.setCornerRadius(SizeUtils.dp2px(4f));
                    background.setColor(Color.WHITE);

                    if (palette != null) {
                        gd.setStroke(SizeUtils.dp2px(2f), ColorStateList.valueOf(palette.getDominantColor(Color.BLACK)));
                        mflDoodle.setBackgroundColor(palette.getMutedColor(Color.GRAY));
                    }

                    // The white rounded background and the foreground are set even when palette is
                    // null. In that case the foreground has rounded corners but no stroke.
                    mDoodleView.setBackground(background);
                    mDoodleView.setForeground(gd);
                });
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);

        // Restores the params that onSaveInstanceState stored under the same key.
        mDoodleParams = savedInstanceState.getParcelable(KEY_DOODLE_PARAMS);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_DOODLE_PARAMS, mDoodleParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static listener is cleared only when this screen is finishing, so nothing is
        // reported after it is gone while a recreated screen keeps reporting.
        if (isFinishing()) {
            MediaDoodleModel.mediaDoodleListener = null;
        }
    }

    private void initDoodleView(Bitmap bitmap) {
        // mOptimizeDrawing is passed as the view's isOpaque argument.
        mDoodleView = new DoodleViewWrapper(this, bitmap, mDoodleParams.mOptimizeDrawing, new IDoodleListener() {
            @Override
            public void onReady(IDoodle doodle) {
                // The initial size is mPaintUnitSize times the view's unit size, clamped at zero.
                // If that is not positive, mPaintPixelSize is used when positive, otherwise the
                // view's current size. Example: unit size 2 and mPaintUnitSize 3 give 6, and the
                // map then gets BRUSH 24, ERASER 48 and TEXT 48.
                float unitSize = Math.max(mDoodleParams.mPaintUnitSize * mDoodleView.getUnitSize(), 0);
                if (unitSize <= 0) {
                    if (mDoodleParams.mPaintPixelSize > 0) {
                        unitSize = mDoodleParams.mPaintPixelSize;
                    } else {
                        unitSize = mDoodleView.getSize();
                    }
                }
                mDoodleView.setSize(unitSize);
                // The map is filled only after this call, so this first setPen finds no stored
                // size and the view keeps unitSize. ERASER and TEXT first open at eight times
                // unitSize.
                mDoodleView.setPen(DoodlePen.BRUSH);
                mDoodleView.setShape(DoodleShape.HAND_WRITE);
                mDoodleView.setColor(new DoodleColor(mDoodleParams.mPaintColor));
                mDoodleView.setZoomerScale(mDoodleParams.mZoomerScale);

                mTouchGestureListener.setSupportScaleItem(mDoodleParams.mSupportScaleItem);

                mPenSizeMap.put(DoodlePen.BRUSH, unitSize * 4);
                mPenSizeMap.put(DoodlePen.ERASER, unitSize * 8);
                mPenSizeMap.put(DoodlePen.TEXT, unitSize * 8);
            }

            @Override
            public void onSaved(IDoodle doodle, Bitmap bitmap, Runnable callback) {
                // The target directory is mSavePath if it is set, otherwise a Doodle folder under
                // app-specific external storage when that is mounted, otherwise under internal
                // files. The file name is time-stamped, e.g. Doodle_<millis>.png for a PNG source
                // and .jpg for any other type.
                String doodlePath = mDoodleParams.mSavePath;
                ImageUtils.ImageType imageType = ImageUtils.getImageType(mDoodleParams.mImagePath);
                Bitmap.CompressFormat outFormat = Bitmap.CompressFormat.JPEG;
                if (imageType == ImageUtils.ImageType.TYPE_PNG) {
                    outFormat = Bitmap.CompressFormat.PNG;
                }
                if (TextUtils.isEmpty(doodlePath)) {
                    if (TextUtils.equals(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState())) {
                        File dir = getExternalFilesDir(null);
                        doodlePath = dir + File.separator + "Doodle";
                    } else {
                        doodlePath = getFilesDir() + File.separator + "Doodle";
                    }
                }
                String savePath = doodlePath + File.separator + "Doodle_" + System.currentTimeMillis() + "." + (outFormat == Bitmap.CompressFormat.PNG ? "png" : "jpg");

                // The album copy is made first, and its outcome does not change which callback is
                // reported below.
                if (mDoodleParams.mNeedSaveToAlbum) {
                    ImageUtils.save2Album(bitmap, mDoodleParams.mSaveToAlbumDir, outFormat);
                }

                // Width and height are read before ImageUtils.save, whose final true argument asks
                // it to recycle the bitmap.
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                boolean saved = ImageUtils.save(bitmap, savePath, outFormat, true);

                if (saved) {
                    File file = FileUtils.getFileByPath(savePath);

                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setWidth(width);
                    localMedia.setHeight(height);
                    localMedia.setFileName(file.getName());
                    localMedia.setSize(file.length());
                    localMedia.setPath(file.getAbsolutePath());
                    if (MediaDoodleModel.mediaDoodleListener != null) {
                        MediaDoodleModel.mediaDoodleListener.onResult(localMedia);
                    }
                } else {
                    if (MediaDoodleModel.mediaDoodleListener != null) {
                        MediaDoodleModel.mediaDoodleListener.onError("保存图片失败");
                    }
                }

                // callback.run() comes last, after the result or error has been reported and after
                // the optional finish.
                if (mAutoFinish) {
                    finish();
                }
                callback.run();
            }
        });
        // The three fields hold the pen, colour and size that were active before the first
        // selection. They are filled only while null, so moving straight from one selected item to
        // another keeps the original values. They are restored and cleared once nothing is
        // selected.
        mTouchGestureListener = new DoodleOnTouchGestureListener(mDoodleView, new DoodleOnTouchGestureListener.ISelectionListener() {
            IDoodlePen mLastPen = null;
            IDoodleColor mLastColor = null;
            Float mSize = null;

            @Override
            public void onCreateSelectableItem(IDoodle doodle, float x, float y) {
                // With the text pen, this opens the input dialog for a new text at the given
                // doodle coordinates.
                if (mDoodleView.getPen() == DoodlePen.TEXT) {
                    createDoodleText(null, x, y);
                }
            }

            @Override
            public void onSelectedItem(IDoodle doodle, IDoodleSelectableItem selectableItem, boolean selected) {
                if (selected) {
                    if (mLastPen == null) {
                        mLastPen = mDoodleView.getPen();
                    }
                    if (mLastColor == null) {
                        mLastColor = mDoodleView.getColor();
                    }
                    if (mSize == null) {
                        mSize = mDoodleView.getSize();
                    }

                    // Edit mode is entered before the item's pen, colour and size are applied.
                    // Each of these setters also writes back to the selected item through the
                    // wrapper's overrides.
                    mDoodleView.setEditMode(true);
                    mDoodleView.setPen(selectableItem.getPen());
                    mDoodleView.setColor(selectableItem.getColor());
                    mDoodleView.setSize(selectableItem.getSize());
                } else if (mTouchGestureListener.getSelectedItem() == null) {
                    if (mLastPen != null) {
                        mDoodleView.setPen(mLastPen);
                        mLastPen = null;
                    }
                    if (mLastColor != null) {
                        mDoodleView.setColor(mLastColor);
                        mLastColor = null;
                    }
                    if (mSize != null) {
                        mDoodleView.setSize(mSize);
                        mSize = null;
                    }
                }
            }
        }) {
            @Override
            public boolean onScale(ScaleGestureDetectorApi27 detector) {
                // A pinch on a selected text item multiplies its size by the scale factor, so size
                // 40 with factor 1.1 gives 44. Every other case falls through to the default
                // scaling.
                IDoodleItem item = getSelectedItem();
                if (item instanceof DoodleText) {
                    item.setSize(item.getSize() * detector.getScaleFactor());
                    return true;
                }
                return super.onScale(detector);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Tap positions are first converted to doodle coordinates. The hit-test then runs
                // from the last item to the first, so the last-added editable text under the tap
                // wins.
                List<IDoodleItem> mList = mDoodleView.getAllItem();
                float x = mDoodleView.toX(e.getX());
                float y = mDoodleView.toY(e.getY());
                for (int i = mList.size() - 1; i >= 0; --i) {
                    final IDoodleItem item = mList.get(i);
                    if (!item.isDoodleEditable()) {
                        continue;
                    }
                    if ((item instanceof DoodleText) && ((DoodleText) item).contains(x, y)) {
                        final DoodleText selectedItem = (DoodleText) item;
                        // The cast assumes that text items carry a DoodleColor.
                        DoodleColor color = (DoodleColor) selectedItem.getColor();
                        mTouchGestureListener.setSelectedItem(selectedItem);

                        // Highlights the swatch that matches the text's colour (or none, since
                        // onColorSelected ignores null), highlights the text tool, then opens the
                        // dialog pre-filled with the text.
                        View colorView = findColorView(color.getColor());
                        onColorSelected(colorView);
                        onTypeSelected(mIvControlText);
                        createDoodleText(selectedItem, x, y);
                        return true;
                    }
                }
                // With the text pen and no text hit, a tap leaves edit mode if it is active,
                // otherwise it starts a new text.
                if (mDoodleView.getPen() == DoodlePen.TEXT) {
                    if (mDoodleView.isEditMode()) {
                        mTouchGestureListener.setSelectedItem(null);
                        mDoodleView.setEditMode(false);
                    } else {
                        createDoodleText(null, x, y);
                    }
                    return true;
                }
                // Any other pen leaves edit mode before the default tap handling runs.
                mDoodleView.setEditMode(false);
                return super.onSingleTapUp(e);
            }

        };
        // The detector is built on the application context and installed as the view's default
        // touch detector.
        DoodleTouchDetector mTouchDetector = new DoodleTouchDetector(getApplicationContext(), mTouchGestureListener);
        mDoodleView.setDefaultTouchDetector(mTouchDetector);
        mDoodleView.setIsDrawableOutside(mDoodleParams.mIsDrawableOutside);

        // The view wraps its width and fills the container's height, centred, with 1dp padding on
        // every side.
        ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((FrameLayout.LayoutParams) lp).gravity = Gravity.CENTER;
        int padding = SizeUtils.dp2px(1f);
        mDoodleView.setPadding(padding, padding, padding, padding);
        mflDoodle.addView(mDoodleView, lp);

        mDoodleView.setDoodleMinScale(mDoodleParams.mMinScale);
        mDoodleView.setDoodleMaxScale(mDoodleParams.mMaxScale);
    }

    private void initTitleBar() {
        Bundle extras = getIntent().getExtras();

        View closeImage = findViewById(R.id.iv_close);
        TextView closeTextView = findViewById(R.id.tv_close);
        View doneImage = findViewById(R.id.iv_done);
        TextView doneTextView = findViewById(R.id.tv_done);
        closeImage.setOnClickListener(this);
        closeTextView.setOnClickListener(this);
        doneImage.setOnClickListener(this);
        doneTextView.setOnClickListener(this);

        String titleLeft = extras.getString(KEY_DOODLE_TITLE_LEFT);
        String titleRight = extras.getString(KEY_DOODLE_TITLE_RIGHT);

        // Defaults to true when the extra is absent.
        mAutoFinish = extras.getBoolean(KEY_AUTO_FINISH, true);

        // A non-empty custom title shows a text button instead of the icon. The done side follows
        // the same rule.
        if (!TextUtils.isEmpty(titleLeft)) {
            closeTextView.setText(titleLeft);
            closeImage.setVisibility(View.GONE);
            closeTextView.setVisibility(View.VISIBLE);
        } else {
            closeImage.setVisibility(View.VISIBLE);
            closeTextView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(titleRight)) {
            doneTextView.setText(titleRight);
            doneTextView.setVisibility(View.VISIBLE);
            doneImage.setVisibility(View.GONE);
        } else {
            doneTextView.setVisibility(View.GONE);
            doneImage.setVisibility(View.VISIBLE);
        }
    }

    private void onColorSelected(View colorView) {
        // Ignores null, such as when findColorView finds no match, and ignores the swatch that is
        // already highlighted.
        if (colorView == null) {
            return;
        }
        if (colorView.equals(mColorView)) {
            return;
        }
        if (mColorView != null) {
            mColorView.setScaleX(1f);
            mColorView.setScaleY(1f);
        }

        // The new swatch scales to 1.3x after the old one returns to 1x. Its tag colour, read by
        // getChooseColor, is pushed to the view, which also recolours a selected text item.
        mColorView = colorView;
        mColorView.setScaleX(1.3f);
        mColorView.setScaleY(1.3f);
        int color = getChooseColor();

        mDoodleView.setColor(new DoodleColor(color));
        // The tool icon takes the new colour, except the eraser and xianduan tools, which stay
        // black as set in onTypeSelected.
        if (mTypeView != null && mTypeView.getId() != R.id.iv_control_eraser && mTypeView.getId() != R.id.iv_control_xianduan) {
            ((ImageView) mTypeView).setImageTintList(ColorStateList.valueOf(color));
        }
    }

    private void onTypeSelected(@NonNull View view) {
        // Re-selecting the current tool does nothing. Otherwise the previous tool returns to 1x
        // scale and the default tint.
        if (view.equals(mTypeView)) {
            return;
        }
        if (mTypeView != null) {
            mTypeView.setScaleX(1f);
            mTypeView.setScaleY(1f);
            ((ImageView) mTypeView).setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(
                    this, R.color.media_doodle_control_default
            )));
        }

        mTypeView = view;
        mTypeView.setScaleX(1.2f);
        mTypeView.setScaleY(1.2f);

        // The icon tint follows the view's current colour, cast to DoodleColor, except for eraser
        // and xianduan, which are tinted black.
        IDoodleColor color = mDoodleView.getColor();
        int colorInt;

        if (mTypeView.getId() == R.id.iv_control_eraser || mTypeView.getId() == R.id.iv_control_xianduan) {
            colorInt = Color.BLACK;
        } else {
            colorInt = ((DoodleColor) color).getColor();
        }
        ((ImageView) mTypeView).setImageTintList(ColorStateList.valueOf(colorInt));
        // Only the eraser shows the disable overlay over the colour row.
        mColorDisableView.setVisibility(
                view.getId() == R.id.iv_control_eraser ? View.VISIBLE : View.GONE
        );
    }

    /**
     * Matches swatches by parsing each child's string tag as a colour and skips children without a
     * tag. A tag that fails to parse or is not a String stops the search, and the method returns
     * null.
     */
    public View findColorView(int color) {
        int childCount = vgColorGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            try {
                View child = vgColorGroup.getChildAt(i);
                if (child == null || child.getTag() == null) {
                    continue;
                }
                int eColorInt = Color.parseColor((String) child.getTag());
                if (color == eColorInt) {
                    return child;
                }
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In edit mode, Back only leaves edit mode and consumes the key. Otherwise normal back
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mDoodleView.isEditMode()) {
                mDoodleView.setEditMode(false);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // onCancel is reported after the default back handling. The close buttons also reach this
        // point through onClick.
        super.onBackPressed();
        if (MediaDoodleModel.mediaDoodleListener != null) {
            MediaDoodleModel.mediaDoodleListener.onCancel();
        }
    }

    /**
     * 根据颜色值从布局中获取颜色
     */
    private int getChooseColor() {
        // Falls back to red when no swatch is selected, when its tag is missing, or when the tag
        // does not parse.
        if (mColorView == null || mColorView.getTag() == null) {
            return Color.RED;
        }
        try {
            return Color.parseColor((String) mColorView.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Color.RED;
    }


    private void createDoodleText(final DoodleText selectedItem, final float x, final float y) {
        // No dialog is shown while the activity is finishing.
        if (isFinishing()) {
            return;
        }

        String text = selectedItem == null ? null : selectedItem.getText();
        showInputTextDialog(this, text, v -> {
            // The dialog passes the trimmed text in the enter button's tag. An empty result
            // removes the item being edited.
            String text1 = ("" + v.getTag()).trim();
            if (TextUtils.isEmpty(text1)) {
                mDoodleView.removeItem(selectedItem);
            } else {
                DoodleText doodleText;
                if (selectedItem == null) {
                    // A new text takes the view's current size and a copy of its colour at the tap
                    // point, and it becomes the selection.
                    doodleText = new DoodleText(mDoodleView, text1, mDoodleView.getSize(), mDoodleView.getColor().copy(), x, y);
                    mDoodleView.addItem(doodleText);
                    mTouchGestureListener.setSelectedItem(doodleText);
                } else {
                    // The edited text is removed and added again, so addItem runs once more: it
                    // re-marks the item editable and refreshes the undo and redo tints.
                    mDoodleView.removeItem(selectedItem);
                    selectedItem.setText(text1);
                    mDoodleView.addItem(selectedItem);
                    mTouchGestureListener.setSelectedItem(selectedItem);
                }
                mDoodleView.refresh();
            }
        }, null);
    }


    private void showInputTextDialog(final Activity activity, String oldText, final View.OnClickListener enterListener, final View.OnClickListener cancelListener) {
        // Opens a full-screen translucent dialog that the soft keyboard resizes. A tap on the root
        // view dismisses it without calling either listener.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.show();

        final ViewGroup root = (ViewGroup) View.inflate(activity, R.layout.media_doodle_dialog_doodle_create_text, null);
        root.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(root);

        final EditText editText = root.findViewById(R.id.doodle_selectable_edit);
        final View cancelBtn = root.findViewById(R.id.doodle_text_cancel_btn);
        final TextView enterBtn = root.findViewById(R.id.doodle_text_enter_btn);

        // A null old text shows an empty field.
        editText.setText(oldText == null ? "" : oldText);
        editText.requestFocus();

        cancelBtn.setOnClickListener(v -> {
            dialog.dismiss();
            if (cancelListener != null) {
                cancelListener.onClick(cancelBtn);
            }
        });
        // Enter dismisses the dialog first and then hands the trimmed text over through the button
        // tag. Cancel passes the cancel button itself.
        enterBtn.setOnClickListener(v -> {
            dialog.dismiss();
            if (enterListener != null) {
                enterBtn.setTag(("" + editText.getText()).trim());
                enterListener.onClick(enterBtn);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Title buttons return early. Every other click first leaves edit mode, then switches pen
        // and shape and highlights the tool.
        if (id == R.id.iv_close || id == R.id.tv_close) {
            onBackPressed();
            return;
        } else if (id == R.id.iv_done || id == R.id.tv_done) {
            // If an item is selected, the selection is cleared and the done button is disabled for
            // 300 ms before saving. Otherwise saving starts at once.
            if (mTouchGestureListener.getSelectedItem() != null) {
                mTouchGestureListener.setSelectedItem(null);
                mDoodleView.setEditMode(false);
                v.setEnabled(false);
                v.postDelayed(() -> {
                    v.setEnabled(true);
                    mDoodleView.save();
                }, 300);
            } else {
                mDoodleView.save();
            }
            return;
        }

        mDoodleView.setEditMode(false);
        if (id == R.id.iv_control_brush) {
            mDoodleView.setPen(DoodlePen.BRUSH);
            mDoodleView.setShape(DoodleShape.HAND_WRITE);
            onTypeSelected(v);
        } else if (id == R.id.iv_control_text) {
            mDoodleView.setPen(DoodlePen.TEXT);
            onTypeSelected(v);
        } else if (id == R.id.iv_control_arrow) {
            mDoodleView.setPen(DoodlePen.BRUSH);
            mDoodleView.setShape(DoodleShape.ARROW);
            onTypeSelected(v);
        } else if (id == R.id.iv_control_hollow_rect) {
            mDoodleView.setPen(DoodlePen.BRUSH);
            mDoodleView.setShape(DoodleShape.HOLLOW_RECT);
            onTypeSelected(v);
        } else if (id == R.id.iv_control_hollow_circle) {
            mDoodleView.setPen(DoodlePen.BRUSH);
            mDoodleView.setShape(DoodleShape.HOLLOW_CIRCLE);
            onTypeSelected(v);
        } else if (id == R.id.iv_control_eraser) {
            mDoodleView.setPen(DoodlePen.ERASER);
            mDoodleView.setShape(DoodleShape.HAND_WRITE);
            onTypeSelected(v);
        } else if (id == R.id.iv_control_xianduan) {
            onTypeSelected(v);
        } else if (id == R.id.iv_control_back) {
            mDoodleView.undo();
        } else if (id == R.id.iv_control_forward) {
            mDoodleView.redo(1);
        } else if (vgColorGroup.indexOfChild(v) >= 0) {
            onColorSelected(v);
        }
    }
}
