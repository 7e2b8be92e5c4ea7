/*
 * Collects load settings through the nested Builder, where each method sets one field and returns
 * the builder for chaining. build() copies every field into the public finals of a new options
 * object, which the image engine reads.
 */
package com.bratetia.library.uikit.image;

/**
 * What a load asks for: the scale type, Bitmap or File result, size, rounded corners, fade.
 */
public class ImageLoaderOptions {

    /**
     * SCALE_NONE is the Builder's default, so a request that calls no scale method carries 0.
     */
    public static final int SCALE_NONE = 0;
    public static final int SCALE_FIT_XY = 1;
    public static final int SCALE_FIT_CENTER = 2;
    public static final int SCALE_CENTER_CROP = 3;
    public static final int SCALE_CENTER_INSIDE = 4;

    public final int scaleType;
    public final boolean asBitmap;
    public final boolean downloadOnly;
    public final int width;
    public final int height;
    public final boolean roundCorner;
    /**
     * Top-left, top-right, bottom-right, bottom-left.
     */
    public final float[] rounds;
    public final boolean crossFade;

    private ImageLoaderOptions(Builder builder) {
        scaleType = builder.scaleType;
        asBitmap = builder.asBitmap;
        downloadOnly = builder.downloadOnly;
        width = builder.width;
        height = builder.height;
        roundCorner = builder.roundCorner;
        // Shares the builder's current array, but setRounds assigns a fresh array instead of
        // writing into the old one, so a later setRounds on the builder leaves this object's radii
        // unchanged.
        rounds = builder.rounds;
        crossFade = builder.crossFade;
    }

    public static class Builder {
        private int scaleType = SCALE_NONE;
        private boolean asBitmap;
        private boolean downloadOnly;
        /**
         * Width and height stay 0 when override is never called.
         */
        private int width;
        private int height;
        private boolean roundCorner;
        /**
         * Four zeros by default, so roundCorner() without setRounds yields zero radii on every
         * corner.
         */
        private float[] rounds = new float[4];
        private boolean crossFade;

        /**
         * The scale methods overwrite one another and the last call wins: centerCrop().fitXy()
         * leaves SCALE_FIT_XY.
         */
        public Builder fitXy() {
            scaleType = SCALE_FIT_XY;
            return this;
        }

        public Builder fitCenter() {
            scaleType = SCALE_FIT_CENTER;
            return this;
        }

        public Builder centerCrop() {
            scaleType = SCALE_CENTER_CROP;
            return this;
        }

        public Builder centerInside() {
            scaleType = SCALE_CENTER_INSIDE;
            return this;
        }

        /**
         * The result is a Bitmap (else a Drawable, or a File with downloadOnly alone).
         */
        public Builder asBitmap() {
            asBitmap = true;
            return this;
        }

        /**
         * Loads to the cache without showing; the result is a File unless asBitmap.
         */
        public Builder downloadOnly() {
            downloadOnly = true;
            return this;
        }

        public Builder override(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setRounds(float radius) {
            // setRounds(8f) stores {8, 8, 8, 8}.
            return setRounds(radius, radius, radius, radius);
        }

        public Builder setRounds(float topLeft, float topRight, float bottomRight, float bottomLeft) {
            rounds = new float[]{topLeft, topRight, bottomRight, bottomLeft};
            return this;
        }

        /**
         * Applies the radii of setRounds.
         */
        public Builder roundCorner() {
            roundCorner = true;
            return this;
        }

        public Builder crossFade() {
            crossFade = true;
            return this;
        }

        /**
         * Each call makes a new object, so one builder can produce several options objects.
         */
        public ImageLoaderOptions build() {
            return new ImageLoaderOptions(this);
        }
    }
}
