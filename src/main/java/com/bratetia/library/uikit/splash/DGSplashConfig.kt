package com.bratetia.library.uikit.splash

import java.util.concurrent.TimeUnit

/**
 * What DGSplashView shows: a lottie or an image, for countdown seconds between startDate and
 * endDate, with a skip button.
 */
class DGSplashConfig {
    var backgroundColor: String? = null
    var countdown: Int = 0
    var startDate: Long = 0
    var endDate: Long = 0
    var timeUnit: TimeUnit? = null
    var image: String? = null
    var lottie: String? = null
    /** DGSplashView.IMAGE_SCALE_FILL, IMAGE_SCALE_FIT or IMAGE_SCALE_CUSTOM */
    var imageFit: Int? = null
    /** dp */
    var imageWidth: Int? = null
    /** dp */
    var imageHeight: Int? = null
    var skippedBtnTitle: String? = null
    var skippedBtnTitleColor: String? = null
    var skippedBtnBackgroundColor: String? = null
    /** DGSplashView.POSITION_* */
    var skippedBtnPosition: Int? = null
    /** dp */
    var skippedBtnXOffset: Int? = null
    /** dp */
    var skippedBtnYOffset: Int? = null
}
