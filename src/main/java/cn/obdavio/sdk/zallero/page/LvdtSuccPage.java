/*
 * Shows a success screen whose image is either a bitmap decoded from caller-supplied bytes or a
 * fixed fallback drawable. The decoded bitmap is kept in avatar so that detaching the view from
 * its window can recycle it.
 */
package cn.obdavio.sdk.zallero.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.base.BasePage;

import androidx.annotation.Nullable;

public class LvdtSuccPage extends BasePage {
    public ImageView resultImage;

    @Override
    public int getInflateView() {
        return R.layout.wa_page_lvdt_succ;
    }

    public LvdtSuccPage(Context context) {
        super(context);
    }

    public LvdtSuccPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LvdtSuccPage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Bitmap avatar;

    /**
     * A null buffer shows the fallback drawable and leaves avatar unchanged. Either branch needs
     * initView to have set resultImage first.
     */
    public void setAvatar(byte[] buffer) {
        if (buffer != null) {
            avatar = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
            resultImage.setImageBitmap(avatar);
        } else {
            resultImage.setImageResource(R.drawable.wa_ic_lvdt_fail);
        }
    }

    @Override
    public void initView() {
        super.initView();
        resultImage = findViewById(R.id.pic_result);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The isRecycled check avoids recycling the same bitmap twice, and clearing the field lets
        // a later setAvatar start fresh.
        if (avatar != null && !avatar.isRecycled()) {
            avatar.recycle();
        }
        avatar = null;
    }
}
