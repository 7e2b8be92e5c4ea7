/*
 * Runs an image editor that loads the picture named by the doodle parameters in the launching
 * intent and draws on it through an EditorDoodleView driven by a DoodleController and a
 * DoodleTouchDetector. The toolbar, colour swatches, pen buttons and undo/redo buttons all send
 * their clicks to one onClick dispatcher. Two views carry the selection: the chosen swatch, whose
 * tag holds its colour string, and the chosen control button; selectColor and selectControl scale
 * and tint them and push the colour into the doodle view. The inner view subclass remembers a size
 * per pen, forwards colour and size changes to the controller's selected item, and retints
 * undo/redo after each history change. Errors and cancellation are reported through the static
 * DoodleCallbacks.callback.
 */
package com.bratetia.module.media.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;

import app.media.module.edit.callback.DoodleCallbacks;
import app.media.module.edit.listener.ActivityBitmapCallback;
import app.media.module.edit.listener.ActivityDoodleListener;
import app.media.module.edit.listener.ActivityTouchListener;
import app.media.doodle.core.impl.ColorOption;
import app.media.doodle.core.impl.DoodleController;
import app.media.doodle.core.impl.DoodleListener;
import app.media.doodle.core.impl.DoodleParams;
import app.media.doodle.core.impl.DoodleTouchDetector;
import app.media.doodle.core.impl.PenType;
import app.media.doodle.core.impl.SaveBitmapTask;
import app.media.doodle.core.impl.ShapeType;
import app.media.doodle.core.impl.api.DoodleItem;
import app.media.doodle.core.impl.api.Pen;
import app.media.doodle.core.impl.api.PaintColor;
import app.common.utils.image.BitmapUtils;

import com.bratetia.library.media.doodle.DoodleView;
import com.bratetia.library.uikit.utils.DGResource;
import com.haoxinmaoming.elife.R;

import java.util.HashMap;
import java.util.Map;

public class MediaImageEditActivity extends AppCompatActivity implements View.OnClickListener {

    public DoodleView doodleView;
    public DoodleController controller;
    public DoodleParams params;
    public FrameLayout doodleContainer;

    public ViewGroup paintColorLayout;
    public ImageView redoButton, undoButton;
    public View selectedColorView, selectedControlView, colorDisableView;

    /**
     * Last size used with each pen, filled only by setPen and only while no item is selected; a
     * pen with no entry keeps whatever size is current when it is chosen.
     */
    public final Map<Pen, Float> penSizes = new HashMap<>();


    /**
     * Parses the selected swatch's tag string, for example "#FF0000" gives 0xFFFF0000, and falls
     * back to red when there is no swatch, no tag, or the string cannot be parsed.
     */
    public final int getSelectedColor() {
        int color = Color.RED;
        if (selectedColorView != null && selectedColorView.getTag() != null) {
            String colorString = (String) selectedColorView.getTag();
            try {
                color = Color.parseColor(colorString);// #AARRGGBB
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return color;
    }


    /**
     * Choosing the swatch that is already selected does nothing; otherwise the old swatch returns
     * to normal size and the new one grows to 1.3x.
     */
    public final void selectColor(View view) {
        if (view != null && view.equals(selectedColorView)) {
            return;
        }
        if (selectedColorView != null) {
            selectedColorView.setScaleX(1);
            selectedColorView.setScaleY(1);
        }
        selectedColorView = view;

        selectedColorView.setScaleX(1.3F);
        selectedColorView.setScaleY(1.3F);

        int color = getSelectedColor();
        // This call goes through the setColor override, so an item selected in the controller is
        // recoloured as well.
        doodleView.setColor(new ColorOption(color));

        if (selectedControlView != null) {
            // The eraser and xianduan buttons keep their own tint and are not recoloured with the
            // swatch.
            if (selectedControlView.getId() != R.id.iv_control_eraser && selectedControlView.getId() != R.id.iv_control_xianduan) {
                ((ImageView) selectedControlView).setImageTintList(ColorStateList.valueOf(color));
            }
        }
    }


    /**
     * Resets the previous control to scale 1 and the default tint, then enlarges the new one to
     * 1.2x and tints it with the current doodle colour, or black for the eraser and xianduan
     * buttons.
     */
    public final void selectControl(View view) {
        if (view.equals(selectedControlView)) {
            return;
        }
        if (selectedControlView != null) {
            selectedControlView.setScaleX(1);
            selectedControlView.setScaleY(1);
            ((ImageView) selectedControlView).setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.media_doodle_control_default)));
        }
        selectedControlView = view;

        selectedControlView.setScaleX(1.2F);
        selectedControlView.setScaleY(1.2F);
        PaintColor paintColor = doodleView.getColor();
        // The cast assumes the doodle view's colour is a ColorOption, as set by selectColor.
        int colorInt = view.getId() != R.id.iv_control_eraser && selectedControlView.getId() != R.id.iv_control_xianduan
                ? ((ColorOption) paintColor).color : Color.BLACK;
        ((ImageView) selectedControlView).setImageTintList(ColorStateList.valueOf(colorInt));
        // The colour-disable view is shown only while the eraser is chosen.
        colorDisableView.setVisibility(view.getId() == R.id.iv_control_eraser ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_activity_image_edit);

        // The doodle parameters arrive as a parcelable extra, and the extras bundle is expected to
        // be present.
        params = getIntent().getExtras().getParcelable("key_doodle_params");

        undoButton = findViewById(R.id.iv_control_back);
        redoButton = findViewById(R.id.iv_control_forward);
        colorDisableView = findViewById(R.id.v_color_disable);
        paintColorLayout = findViewById(R.id.ll_paint_color);
        doodleContainer = findViewById(R.id.fl_doodle);
        ViewGroup paintSizeLayout = findViewById(R.id.ll_paint_size);
        ViewGroup penLayout = findViewById(R.id.ll_control);

        colorDisableView.setOnClickListener(this);
        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);


        int childCount = paintColorLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            paintColorLayout.getChildAt(i).setOnClickListener(this);
        }

        childCount = penLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            penLayout.getChildAt(i).setOnClickListener(this);
        }

        // If the image cannot be loaded, the error goes to the callback and the screen finishes
        // before any doodle view is built, so nothing below runs.
        Bitmap bitmap = BitmapUtils.loadBitmap(params.imagePath);
        if (bitmap == null) {
            if (DoodleCallbacks.callback != null) {
                DoodleCallbacks.callback.onError("图片资源不存在");
            }
            finish();
            return;
        }

        // The doodle view must exist before the controller, the detector and the selection calls
        // below, all of which use it.
        doodleView = new EditorDoodleView(this, bitmap, params.optimizeDrawing, new ActivityDoodleListener(this));
        controller = new DoodleController(doodleView, new ActivityTouchListener(this));
        DoodleTouchDetector detector = new DoodleTouchDetector(getApplicationContext(), controller);
        doodleView.setDefaultTouchDetector(detector);
        doodleView.setIsDrawableOutside(params.isDrawableOutside);

        // The view wraps its width, fills the height and is centred, with a 1dp padding on every
        // side.
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        flp.gravity = Gravity.CENTER;
        int padding = DGResource.dip2px(this, 1);
        doodleView.setPadding(padding, padding, padding, padding);
        doodleContainer.addView(doodleView, flp);

        doodleView.setDoodleMinScale(params.minScale);
        doodleView.setDoodleMaxScale(params.maxScale);


        Bundle bundle = getIntent().getExtras();

        View closeIconView = findViewById(R.id.iv_close);
        TextView closeTextView = findViewById(R.id.tv_close);
        View doneIconView = findViewById(R.id.iv_done);
        TextView doneTextView = findViewById(R.id.tv_done);

        closeIconView.setOnClickListener(this);
        closeTextView.setOnClickListener(this);
        doneIconView.setOnClickListener(this);
        doneTextView.setOnClickListener(this);

        // A non-empty title text replaces the matching icon; an empty or missing text leaves the
        // icon visible.
        String closeText = bundle.getString("key_doodle_title_left");
        String doneText = bundle.getString("key_doodle_title_right");
        if (!TextUtils.isEmpty(closeText)) {
            closeTextView.setText(closeText);
            closeIconView.setVisibility(View.GONE);
            closeTextView.setVisibility(View.VISIBLE);
        } else {
            closeIconView.setVisibility(View.VISIBLE);
            closeTextView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(doneText)) {
            doneTextView.setText(doneText);
            doneTextView.setVisibility(View.VISIBLE);
            doneIconView.setVisibility(View.GONE);
        } else {
            doneTextView.setVisibility(View.GONE);
            doneIconView.setVisibility(View.VISIBLE);
        }

        // The second swatch and the first control are the defaults; selectColor must run first
        // because selectControl reads the colour it sets on the doodle view.
        selectColor(paintColorLayout.getChildAt(1));
        selectControl(penLayout.getChildAt(0));

        // 异步生成图片调色板, 结果交给回调处理
        Palette.Builder paletteBuilder = new Palette.Builder(bitmap);
        ActivityBitmapCallback callback = new ActivityBitmapCallback(this);
        paletteBuilder.generate(callback);
    }

    /**
     * The close buttons also arrive here, so every cancel path reports onCancel after the default
     * back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (DoodleCallbacks.callback != null) {
            DoodleCallbacks.callback.onCancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The callback is static, so it is cleared when this screen is finishing, to stop it
        // outliving the screen, while a recreated screen keeps reporting.
        if (isFinishing()) {
            DoodleCallbacks.callback = null;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key onCreate reads from the intent extras.
        outState.putParcelable("key_doodle_params", params);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
        params = savedInstanceState.getParcelable("key_doodle_params");
    }

    /**
     * Pen buttons set the pen and, for brush-type tools, a shape before updating the selection;
     * the text pen keeps the current shape, and xianduan only changes the selection.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close || id == R.id.tv_close) {
            onBackPressed();

        } else if (id == R.id.iv_done || id == R.id.tv_done) {
            if (!doodleView.isSaving) {
                // 防止重复保存
                doodleView.isSaving = true;
                // Clicks on done are ignored while isSaving is set.
                new SaveBitmapTask(doodleView).execute();
            }

        } else if (id == R.id.iv_control_brush) {
            doodleView.setPen(PenType.BRUSH);
            doodleView.setShape(ShapeType.HAND_WRITE);
            selectControl(v);

        } else if (id == R.id.iv_control_text) {
            doodleView.setPen(PenType.TEXT);
            selectControl(v);

        } else if (id == R.id.iv_control_arrow) {
            doodleView.setPen(PenType.BRUSH);
            doodleView.setShape(ShapeType.ARROW);
            selectControl(v);

        } else if (id == R.id.iv_control_hollow_rect) {
            doodleView.setPen(PenType.BRUSH);
            doodleView.setShape(ShapeType.HOLLOW_RECT);
            selectControl(v);

        } else if (id == R.id.iv_control_hollow_circle) {
            doodleView.setPen(PenType.BRUSH);
            doodleView.setShape(ShapeType.HOLLOW_CIRCLE);
            selectControl(v);

        } else if (id == R.id.iv_control_eraser) {
            doodleView.setPen(PenType.ERASER);
            doodleView.setShape(ShapeType.HAND_WRITE);
            selectControl(v);

        } else if (id == R.id.iv_control_xianduan) {
            selectControl(v);
        } else if (id == R.id.iv_control_back) {
            doodleView.undo();
        } else if (id == R.id.iv_control_forward) {
            // Redo moves forward one step per click.
            doodleView.redo(1);
        } else if (paintColorLayout.indexOfChild(v) >= 0) {
            selectColor(v);
        }
    }

    /**
     * 切换画笔类型时记忆各画笔的大小, 并同步撤销/重做按钮的状态
     */
    public class EditorDoodleView extends DoodleView {

        public EditorDoodleView(@NonNull Context context, Bitmap bitmap, boolean optimizeDrawing, @NonNull DoodleListener listener) {
            super(context, bitmap, optimizeDrawing, listener);
        }

        /**
         * The previous pen is read before super.setPen replaces it, so its size can be stored
         * under that pen.
         */
        @MainThread
        @Override
        public void setPen(@NonNull Pen pen) {
            Pen lastPen = getPen();
            super.setPen(pen);
            // 未选中元素时, 保存上一个画笔的大小并恢复当前画笔的大小
            if (controller.selectedItem == null) {
                // Skipping this while an item is selected keeps setSize from resizing that item.
                // Example: brush at size 10, switch to eraser (no entry, stays 10), set 30, switch
                // back: the map holds BRUSH=10 and ERASER=30, and the brush returns to 10.
                penSizes.put(lastPen, getSize());
                Float lastPenSize = penSizes.get(pen);
                if (lastPenSize != null) {
                    doodleView.setSize(lastPenSize);
                }
            }

            // The brush and text pens reapply the swatch colour, which also reaches the setColor
            // override.
            if (pen == PenType.BRUSH || pen == PenType.TEXT) {
                doodleView.setColor(new ColorOption(getSelectedColor()));
            }
        }

        /**
         * A ColorOption colour is also applied to the selected item, through copy(), unless the
         * pen read before super.setColor is the eraser, bitmap, copy or mosaic pen.
         */
        @MainThread
        @Override
        public void setColor(@NonNull PaintColor color) {
            Pen lastPen = getPen();
            super.setColor(color);
            if (!(color instanceof ColorOption)) {
                return;
            }
            boolean isActivateColor = (lastPen != PenType.ERASER && lastPen != PenType.BITMAP && lastPen != PenType.COPY && lastPen != PenType.MOSAIC);
            if (isActivateColor) {
                DoodleItem doodleItem = controller.selectedItem;
                if (doodleItem != null) {
                    doodleItem.setColor(((ColorOption) getColor()).copy());
                }
            }
        }

        /**
         * The selected item receives getSize() after super.setSize, so it gets the size the view
         * stored.
         */
        @MainThread
        @Override
        public void setSize(float size) {
            super.setSize(size);
            DoodleItem doodleItem = controller.selectedItem;
            if (doodleItem != null) {
                doodleItem.setSize(getSize());
            }
        }

        @Override
        public boolean undo() {
            // 撤销前先取消选中
            controller.setSelectedItem(null);
            boolean succeeded = super.undo();
            // Redo is tinted enabled only while redo items remain, and undo only while the view
            // holds items.
            redoButton.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), getRedoItemCount() > 0 ? R.color.media_doodle_control_enable : R.color.media_doodle_control_disable)));
            undoButton.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), getItemCount() > 0 ? R.color.media_doodle_control_enable : R.color.media_doodle_control_disable)));
            return succeeded;
        }

        @Override
        public boolean redo(int count) {
            boolean succeeded = super.redo(count);
            redoButton.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), getRedoItemCount() > 0 ? R.color.media_doodle_control_enable : R.color.media_doodle_control_disable)));
            undoButton.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), getItemCount() > 0 ? R.color.media_doodle_control_enable : R.color.media_doodle_control_disable)));
            return succeeded;
        }

        @Override
        public void addItem(@NonNull DoodleItem item) {
            // Adding through addItemInternal and then clearing the redo stack means that after a
            // new item, earlier undone items can no longer be redone.
            super.addItemInternal(item);
            redoItemStack.clear();
            // Both buttons are retinted so they match the history right after the add.
            redoButton.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), getRedoItemCount() > 0 ? R.color.media_doodle_control_enable : R.color.media_doodle_control_disable)));
            undoButton.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), getItemCount() > 0 ? R.color.media_doodle_control_enable : R.color.media_doodle_control_disable)));
        }
    }
}
