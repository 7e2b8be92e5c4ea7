package com.bratetia.module.media.selector

import android.content.Context
import bh.PictureRes
import com.bratetia.module.media.R
import vh.AlbumWindowStyle
import vh.BottomNavBarStyle
import vh.ContactQuery
import vh.SelectMainStyle
import vh.TitleBarStyle
import w1.ColorCompat
import xh.DisplayUtils

/**
 * Drawable and string fields take resource ids. Color fields take color ints already resolved
 * through ColorCompat.getColor.
 */
private fun getSelectMainStyle(context: Context): SelectMainStyle? {
    val selectMainStyle = SelectMainStyle()
    // The grid shows the numbered select style, while the preview screen uses the plain select
    // style.
    selectMainStyle.isSelectNumberStyle = true
    selectMainStyle.isPreviewSelectNumberStyle = false
    selectMainStyle.isPreviewDisplaySelectGallery = true
    selectMainStyle.selectBackground = R.drawable.media_ps_cb_num_selector
    selectMainStyle.previewSelectBackground = R.drawable.media_ps_cb_preview_select_selector
    selectMainStyle.selectNormalBackgroundResources =
        R.drawable.media_ps_select_complete_normal_bg
    selectMainStyle.selectNormalTextColor =
        ColorCompat.getColor(context, PictureRes.Color.COMPLETE_TEXT_COLOR)
    selectMainStyle.adapterPreviewGalleryBackgroundResource = PictureRes.Title.BOTTOM_TEXT_COLOR
    selectMainStyle.adapterPreviewGalleryFrameResource = R.drawable.media_ps_preview_gallery_frame
    // The gallery width is given in dp and converted with the context, as is the right margin
    // below.
    selectMainStyle.adapterPreviewGalleryWidth = DisplayUtils.dp2px(context, 52.0f)
    selectMainStyle.previewSelectTextColor =
        ColorCompat.getColor(context, PictureRes.Color.NUMBER_COLOR)
    selectMainStyle.previewSelectMarginRight = DisplayUtils.dp2px(context, 6.0f)
    selectMainStyle.selectBackgroundResources = R.drawable.media_ps_select_complete_bg
    selectMainStyle.selectTextColor =
        ColorCompat.getColor(context, PictureRes.Color.NUMBER_COLOR)
    selectMainStyle.isCompleteSelectRelativeTop = false
    selectMainStyle.isPreviewSelectRelativeBottom = false
    selectMainStyle.isAdapterItemIncludeEdge = false
    selectMainStyle.selectNormalText = PictureRes.Nav.SELECT_NORMAL_TEXT
    selectMainStyle.previewSelectText = PictureRes.Nav.PREVIEW_SELECT_TEXT
    // This text comes from the module's own strings. The normal and preview texts come from
    // PictureRes.
    selectMainStyle.selectText = R.string.media_send_num

    return selectMainStyle
}

private fun getBottomNavBarStyle(context: Context): BottomNavBarStyle? {
    val bottomNavBarStyle = BottomNavBarStyle()
    bottomNavBarStyle.bottomNarBarBackgroundColor = PictureRes.Nav.NAV_BG_COLOR
    bottomNavBarStyle.bottomPreviewSelectText = PictureRes.Nav.NAV_TEXT_COLOR
    bottomNavBarStyle.bottomOriginalPictureCheckStyle = R.drawable.media_ps_cb_original_select_seletor
    bottomNavBarStyle.bottomOriginalPictureTextNormalColor =
        ColorCompat.getColor(context, PictureRes.Color.ORIGINAL_TEXT_COLOR)
    bottomNavBarStyle.bottomOriginalPictureTextCheckedColor =
        ColorCompat.getColor(context, PictureRes.Color.PREVIEW_TEXT_COLOR)
    bottomNavBarStyle.bottomEditorTextColor =
        ColorCompat.getColor(context, PictureRes.Color.NUMBER_COLOR)
    bottomNavBarStyle.bottomEditorTextSize = 14
    bottomNavBarStyle.bottomOriginalPictureTextSize = 14
    bottomNavBarStyle.isCompleteCountTips = false

    return bottomNavBarStyle
}

private fun getTitleBarStyle(context: Context): TitleBarStyle? {
    val titleBarStyle = TitleBarStyle()
    titleBarStyle.isDisplayTitleBar = true
    titleBarStyle.isDisplayBlackLeftBack = true
    // The same back icon is used on the title bar and on the preview screen, so both screens
    // match.
    val leftBack = PictureRes.Title.BACK_ICON
    titleBarStyle.leftBackIcon = leftBack
    titleBarStyle.titleBarBackgroundColor = PictureRes.Title.TITLE_BG_COLOR
    titleBarStyle.titleTextColor = PictureRes.Title.TITLE_TEXT_COLOR
    titleBarStyle.previewLeftBackIcon = leftBack

    return titleBarStyle
}

private fun getAlbumWindowStyle(context: Context): AlbumWindowStyle? {
    val albumWindowStyle = AlbumWindowStyle()
    // Icon that marks the currently selected folder in the album window.
    albumWindowStyle.selectResource = R.drawable.media_ps_album_folder_selected
    return albumWindowStyle
}

/**
 * Builds the selector style from the four builders below. Each call makes new style objects, so
 * callers never share one. Colors and dp sizes are resolved against the given context.
 */
fun getSelectorStyle(context: Context): ContactQuery {
    val style = ContactQuery()
    style.selectMainStyle = getSelectMainStyle(context)
    style.titleBarStyle = getTitleBarStyle(context)
    style.bottomNavBarStyle = getBottomNavBarStyle(context)
    style.albumWindowStyle = getAlbumWindowStyle(context)
    return style
}
