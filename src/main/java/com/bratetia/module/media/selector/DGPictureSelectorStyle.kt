/*
 * Builds the look of the picture selector. getSelectorStyle creates one PictureSelectorStyle and
 * fills its four parts from four private builders: the main selection style, the title bar, the
 * bottom bar and the album window. Each builder creates a fresh style object and sets drawables,
 * colours, sizes and texts on it. Colours are resolved through the given Context when the builder
 * runs, and dip sizes are converted with DensityUtil, so the result follows that context's
 * resources and screen density.
 */
package com.bratetia.module.media.selector

import android.content.Context
import androidx.core.content.ContextCompat as ColorCompat
import com.bratetia.module.media.R
import com.luck.picture.lib.R as PictureRes
import com.luck.picture.lib.style.AlbumWindowStyle
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.style.TitleBarStyle
import com.luck.picture.lib.utils.DensityUtil

/**
 * Configures how selection is shown. The grid uses numbered check boxes, while the preview uses a
 * plain select toggle with white text. A gallery strip of selected items appears under the
 * preview. The return type is nullable, but this function returns a new object on every call.
 */
private fun getSelectMainStyle(context: Context): SelectMainStyle? {
    val selectMainStyle = SelectMainStyle()
    selectMainStyle.isSelectNumberStyle = true
    selectMainStyle.isPreviewSelectNumberStyle = false
    selectMainStyle.isPreviewDisplaySelectGallery = true
    selectMainStyle.selectBackground = R.drawable.media_ps_cb_num_selector
    selectMainStyle.previewSelectBackground = R.drawable.media_ps_cb_preview_select_selector
    selectMainStyle.selectNormalBackgroundResources =
        R.drawable.media_ps_select_complete_normal_bg
    selectMainStyle.selectNormalTextColor =
        ColorCompat.getColor(context, PictureRes.color.ps_color_53575e)
    selectMainStyle.adapterPreviewGalleryBackgroundResource = PictureRes.color.ps_color_white
    selectMainStyle.adapterPreviewGalleryFrameResource = R.drawable.media_ps_preview_gallery_frame
    // The 52 dp size becomes about 52 × screen density in pixels, so a device with density 3.0
    // gets 156 px items.
    selectMainStyle.adapterPreviewGalleryItemSize = DensityUtil.dip2px(context, 52.0f)
    selectMainStyle.previewSelectTextColor =
        ColorCompat.getColor(context, PictureRes.color.ps_color_white)
    selectMainStyle.previewSelectMarginRight = DensityUtil.dip2px(context, 6.0f)
    selectMainStyle.selectBackgroundResources = R.drawable.media_ps_select_complete_bg
    selectMainStyle.selectTextColor =
        ColorCompat.getColor(context, PictureRes.color.ps_color_white)
    selectMainStyle.isCompleteSelectRelativeTop = false
    selectMainStyle.isPreviewSelectRelativeBottom = false
    selectMainStyle.isAdapterItemIncludeEdge = false
    // There are three labels. The complete button uses the library's send string in its normal
    // state and this module's media_send_num string once something is selected. The preview toggle
    // uses the library's select string.
    selectMainStyle.setSelectNormalText(PictureRes.string.ps_send)
    selectMainStyle.setPreviewSelectText(PictureRes.string.ps_select)
    selectMainStyle.setSelectText(R.string.media_send_num)

    return selectMainStyle
}

/**
 * The bottom bar has a grey background and an original-image toggle drawn with this module's
 * drawable. The editor and original labels both use text size 14. Setting isCompleteCountTips to
 * false turns off the count tip on the complete action.
 */
private fun getBottomNavBarStyle(context: Context): BottomNavBarStyle? {
    val bottomNavBarStyle = BottomNavBarStyle()
    bottomNavBarStyle.bottomNarBarBackgroundColor =
        ColorCompat.getColor(context, PictureRes.color.ps_color_grey)
    bottomNavBarStyle.setBottomPreviewSelectText(PictureRes.string.ps_preview_num)
    bottomNavBarStyle.bottomOriginalDrawableLeft = R.drawable.media_ps_cb_original_select_seletor
    bottomNavBarStyle.bottomOriginalTextColor =
        ColorCompat.getColor(context, PictureRes.color.ps_color_53575e)
    bottomNavBarStyle.bottomEditorTextColor =
        ColorCompat.getColor(context, PictureRes.color.ps_color_white)
    bottomNavBarStyle.bottomEditorTextSize = 14
    bottomNavBarStyle.bottomOriginalTextSize = 14
    bottomNavBarStyle.isCompleteCountTips = false

    return bottomNavBarStyle
}

/**
 * The title bar stays visible, with white text on grey. The same back icon is shared by the album
 * screen and the preview screen.
 */
private fun getTitleBarStyle(context: Context): TitleBarStyle? {
    val titleBarStyle = TitleBarStyle()
    titleBarStyle.isHideTitleBar = false
    val leftBack = PictureRes.drawable.ps_ic_back
    titleBarStyle.titleLeftBackResource = leftBack
    titleBarStyle.titleBackgroundColor = ColorCompat.getColor(context, PictureRes.color.ps_color_grey)
    titleBarStyle.titleTextColor = ColorCompat.getColor(context, PictureRes.color.ps_color_white)
    titleBarStyle.previewTitleLeftBackResource = leftBack

    return titleBarStyle
}

/**
 * Only the background of the selected folder in the album list is set here; every other
 * AlbumWindowStyle value keeps its default.
 */
private fun getAlbumWindowStyle(context: Context): AlbumWindowStyle? {
    val albumWindowStyle = AlbumWindowStyle()
    albumWindowStyle.albumAdapterItemSelectStyle = R.drawable.media_ps_album_folder_selected
    return albumWindowStyle
}

/**
 * Every call builds new style objects from the given context, so styles made from different
 * contexts are never shared.
 */
fun getSelectorStyle(context: Context): PictureSelectorStyle {
    val style = PictureSelectorStyle()
    style.selectMainStyle = getSelectMainStyle(context)
    style.titleBarStyle = getTitleBarStyle(context)
    style.bottomBarStyle = getBottomNavBarStyle(context)
    style.albumWindowStyle = getAlbumWindowStyle(context)
    return style
}
