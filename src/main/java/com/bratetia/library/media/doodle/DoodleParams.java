package com.bratetia.library.media.doodle;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The markup editor's settings, handed to it in its intent.
 */
public class DoodleParams implements Parcelable {
    /** The picture to mark up. */
    public String mImagePath;
    /** The folder the result is written to (the app's files/Doodle when empty). */
    public String mSavePath;
    /** Also save the result to the album, in {@link #mSaveToAlbumDir}. */
    public boolean mNeedSaveToAlbum;
    public String mSaveToAlbumDir;
    public int mPaintColor = Color.RED;
    /** The paint size in picture pixels (used when mPaintUnitSize is not set). */
    public float mPaintPixelSize = -1;
    /** The paint size in units of the board ({@link com.bratetia.library.media.doodle.core.IDoodle#getUnitSize()}). */
    public float mPaintUnitSize = -1;
    public float mZoomerScale = 2.5f;
    public long mChangePanelVisibilityDelay = 800;
    public boolean mOptimizeDrawing = true;
    public boolean mIsDrawableOutside;
    public boolean mSupportScaleItem = true;
    public float mMinScale = 1f;
    public float mMaxScale = 5f;

    public DoodleParams() {
    }

    protected DoodleParams(Parcel in) {
        mImagePath = in.readString();
        mSavePath = in.readString();
        mNeedSaveToAlbum = in.readInt() == 1;
        mSaveToAlbumDir = in.readString();
        mPaintColor = in.readInt();
        mPaintPixelSize = in.readFloat();
        mPaintUnitSize = in.readFloat();
        mZoomerScale = in.readFloat();
        mChangePanelVisibilityDelay = in.readLong();
        mOptimizeDrawing = in.readInt() == 1;
        mIsDrawableOutside = in.readInt() == 1;
        mSupportScaleItem = in.readInt() == 1;
        mMinScale = in.readFloat();
        mMaxScale = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mImagePath);
        dest.writeString(mSavePath);
        dest.writeInt(mNeedSaveToAlbum ? 1 : 0);
        dest.writeString(mSaveToAlbumDir);
        dest.writeInt(mPaintColor);
        dest.writeFloat(mPaintPixelSize);
        dest.writeFloat(mPaintUnitSize);
        dest.writeFloat(mZoomerScale);
        dest.writeLong(mChangePanelVisibilityDelay);
        dest.writeInt(mOptimizeDrawing ? 1 : 0);
        dest.writeInt(mIsDrawableOutside ? 1 : 0);
        dest.writeInt(mSupportScaleItem ? 1 : 0);
        dest.writeFloat(mMinScale);
        dest.writeFloat(mMaxScale);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DoodleParams> CREATOR = new Creator<DoodleParams>() {
        @Override
        public DoodleParams createFromParcel(Parcel in) {
            return new DoodleParams(in);
        }

        @Override
        public DoodleParams[] newArray(int size) {
            return new DoodleParams[size];
        }
    };
}
