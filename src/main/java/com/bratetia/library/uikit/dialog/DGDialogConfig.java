/*
 * Holds an immutable, parcelable snapshot of a dialog's look and buttons, copied once from a
 * DGDialogFragment.Builder or rebuilt from a Parcel. The builder constructor merges the builder's
 * button list with its optional negative and positive buttons into one array, so readers only ever
 * see the buttons array. writeToParcel and the Parcel constructor share one fixed field order, and
 * the nested Button type is written and read inside that stream through its own CREATOR. Style
 * defines the int values NORMAL and BANNER.
 */
package com.bratetia.library.uikit.dialog;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

@Keep
public class DGDialogConfig implements Parcelable {

    public final String icon;
    public final int iconRes;
    public final int iconWidth;
    public final int iconHeight;
    public final String title;
    public final String content;
    public final boolean maskClosable;
    public final String titleColor;
    public final String contentColor;
    public final String separatorColor;
    public final int contentGravity;
    public final int width;
    public final int height;
    public final int maxHeight;
    public final int maxWidth;
    public final String backgroundColor;
    public final String maskColor;
    public final int buttonHeight;
    public final int zIndex;
    public final int cornerRadius;
    /**
     * Final order is the builder's list first, then the negative button, then the positive one; it
     * is parcelled as a typed array.
     */
    public final Button[] buttons;
    public final boolean autoDismiss;
    public final int contentTopOffset;
    /**
     * Plain int copied and parcelled as given; the Style annotation below defines NORMAL as 0 and
     * BANNER as 1.
     */
    public final int style;
    public final int labelIconRes;
    public final String bannerImage;
    public final int headerPaddingLeft;
    public final int headerPaddingRight;
    public final int headerPaddingTop;
    public final int headerPaddingBottom;
    public final int titleContentSpacing;
    public final int iconTextSpacing;

    /**
     * Copies each builder field one to one, and only buttons is derived; nothing is validated, so
     * nulls and zero sizes pass through unchanged.
     */
    public DGDialogConfig(DGDialogFragment.Builder builder) {
        this.icon = builder.icon;
        this.iconRes = builder.iconRes;
        this.iconWidth = builder.iconWidth;
        this.iconHeight = builder.iconHeight;
        this.title = builder.title;
        this.contentGravity = builder.contentGravity;
        this.content = builder.content;
        this.cornerRadius = builder.cornerRadius;
        this.width = builder.width;
        this.height = builder.height;
        this.maxWidth = builder.maxWidth;
        this.maxHeight = builder.maxHeight;
        this.contentTopOffset = builder.contentTopOffset;
        this.headerPaddingLeft = builder.headerPaddingLeft;
        this.headerPaddingRight = builder.headerPaddingRight;
        this.headerPaddingTop = builder.headerPaddingTop;
        this.headerPaddingBottom = builder.headerPaddingBottom;
        this.titleContentSpacing = builder.titleContentSpacing;
        this.iconTextSpacing = builder.iconTextSpacing;
        this.backgroundColor = builder.backgroundColor;
        this.maskColor = builder.maskColor;
        this.titleColor = builder.titleColor;
        this.contentColor = builder.contentColor;
        this.separatorColor = builder.separatorColor;
        this.maskClosable = builder.maskClosable;
        this.zIndex = builder.zIndex;
        this.buttonHeight = builder.buttonHeight;

        // When the builder has a list, the extra buttons are appended to that same list object;
        // otherwise a fresh list is used. Example: list [A], negative N and positive P give the
        // array [A, N, P]; no list and only P gives [P].
        List<Button> buttons = builder.buttons;
        if (buttons == null) {
            buttons = new ArrayList<>();
        }
        Button negativeButton = builder.negativeButton;
        if (negativeButton != null) {
            buttons.add(negativeButton);
        }
        Button positiveButton = builder.positiveButton;
        if (positiveButton != null) {
            buttons.add(positiveButton);
        }
        // An empty list yields a zero-length array, not null, so buttons is never null when built
        // through this constructor.
        this.buttons = buttons.toArray(new Button[0]);

        this.autoDismiss = builder.autoDismiss;
        this.labelIconRes = builder.labelIconRes;
        this.bannerImage = builder.bannerImage;
        this.style = builder.style;
    }

    /**
     * Rebuilds the config in exactly the order writeToParcel wrote it; adding, removing or moving
     * a field in one method without the other shifts every later read onto the wrong value.
     */
    public DGDialogConfig(Parcel in) {
        icon = in.readString();
        iconRes = in.readInt();
        iconWidth = in.readInt();
        iconHeight = in.readInt();
        title = in.readString();
        contentGravity = in.readInt();
        content = in.readString();
        cornerRadius = in.readInt();
        width = in.readInt();
        height = in.readInt();
        maxHeight = in.readInt();
        maxWidth = in.readInt();
        contentTopOffset = in.readInt();
        headerPaddingLeft = in.readInt();
        headerPaddingRight = in.readInt();
        headerPaddingTop = in.readInt();
        headerPaddingBottom = in.readInt();
        titleContentSpacing = in.readInt();
        iconTextSpacing = in.readInt();
        backgroundColor = in.readString();
        maskColor = in.readString();
        titleColor = in.readString();
        contentColor = in.readString();
        separatorColor = in.readString();
        // Booleans travel as one byte, 1 for true and 0 for false; any non-zero byte reads back as
        // true.
        maskClosable = in.readByte() != 0;
        zIndex = in.readInt();
        buttonHeight = in.readInt();
        autoDismiss = in.readByte() != 0;
        // Uses Button.CREATOR to rebuild each element; this read sits between autoDismiss and
        // labelIconRes to match the write order, which differs from the builder constructor's
        // assignment order.
        buttons = in.createTypedArray(Button.CREATOR);
        labelIconRes = in.readInt();
        bannerImage = in.readString();
        style = in.readInt();
    }

    /**
     * Lets Android recreate the config from a Parcel, for example when it is passed inside a
     * Bundle.
     */
    public static final Creator<DGDialogConfig> CREATOR = new Creator<DGDialogConfig>() {
        @Override
        public DGDialogConfig createFromParcel(Parcel in) {
            return new DGDialogConfig(in);
        }

        @Override
        public DGDialogConfig[] newArray(int size) {
            return new DGDialogConfig[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the wire format read back by the Parcel constructor; strings may be null,
     * since writeString and readString carry nulls.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(icon);
        dest.writeInt(iconRes);
        dest.writeInt(iconWidth);
        dest.writeInt(iconHeight);
        dest.writeString(title);
        dest.writeInt(contentGravity);
        dest.writeString(content);
        dest.writeInt(cornerRadius);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(maxHeight);
        dest.writeInt(maxWidth);
        dest.writeInt(contentTopOffset);
        dest.writeInt(headerPaddingLeft);
        dest.writeInt(headerPaddingRight);
        dest.writeInt(headerPaddingTop);
        dest.writeInt(headerPaddingBottom);
        dest.writeInt(titleContentSpacing);
        dest.writeInt(iconTextSpacing);
        dest.writeString(backgroundColor);
        dest.writeString(maskColor);
        dest.writeString(titleColor);
        dest.writeString(contentColor);
        dest.writeString(separatorColor);
        dest.writeByte((byte) (maskClosable ? 1 : 0));
        dest.writeInt(zIndex);
        dest.writeInt(buttonHeight);
        dest.writeByte((byte) (autoDismiss ? 1 : 0));
        // Writes the array length, then each Button through its own writeToParcel with the same
        // flags.
        dest.writeTypedArray(buttons, flags);
        dest.writeInt(labelIconRes);
        dest.writeString(bannerImage);
        dest.writeInt(style);
    }

    @Keep
    public static class Button implements Parcelable {
        public final String id;
        public final String text;
        public final String color;
        public final String bgColor;

        public final String highlightBgColor;

        /**
         * Set by the int-colour constructor; the string-colour constructor leaves it at 0, and the
         * int-colour constructor leaves color null.
         */
        public final int colorInt;

        /**
         * Text colour given as a string; both background colours stay null and colorInt stays 0.
         */
        public Button(String id, String text, String color) {
            this(id, text, color, null, null, 0);
        }

        /**
         * Text colour given as an int; all string colours stay null.
         */
        public Button(String id, String text, int color) {
            this(id, text, null, null, null, color);
        }

        public Button(String id, String text, String color, String bgColor, String highlightBgColor, int colorInt) {
            this.id = id;
            this.text = text;
            this.color = color;
            this.bgColor = bgColor;
            this.highlightBgColor = highlightBgColor;
            this.colorInt = colorInt;
        }

        /**
         * Reads colorInt right after color and before bgColor, mirroring writeToParcel rather than
         * the constructor's parameter order.
         */
        public Button(Parcel in) {
            id = in.readString();
            text = in.readString();
            color = in.readString();
            colorInt = in.readInt();
            bgColor = in.readString();
            highlightBgColor = in.readString();
        }

        public static final Creator<Button> CREATOR = new Creator<Button>() {
            @Override
            public Button createFromParcel(Parcel in) {
                return new Button(in);
            }

            @Override
            public Button[] newArray(int size) {
                return new Button[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(text);
            dest.writeString(color);
            dest.writeInt(colorInt);
            dest.writeString(bgColor);
            dest.writeString(highlightBgColor);
        }
    }

    /**
     * SOURCE retention drops the annotation at compile time; only the int constants remain usable
     * at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Style {
        /**
         * 正常风格
         */
        int NORMAL = 0;
        /**
         * 带图片 banner 的风格
         */
        int BANNER = 1;
    }
}
