package com.bratetia.library.uikit.easyfloat.data

import android.view.Gravity
import android.view.View
import com.bratetia.library.uikit.easyfloat.OnFloatAnimator
import com.bratetia.library.uikit.easyfloat.OnFloatCallbacks
import com.bratetia.library.uikit.easyfloat.enums.SidePattern

/**
 * One float's settings, filled by EasyFloat.Builder.
 */
data class FloatConfig(
    var layoutView: View? = null,
    var floatTag: String? = null,
    var dragEnable: Boolean = true,
    var sidePattern: SidePattern = SidePattern.DEFAULT,
    var gravity: Int = Gravity.START or Gravity.TOP,
    var offsetPair: Pair<Int, Int> = Pair(0, 0),
    /** Pair(0, 0) means not set: the float is placed by gravity and offset instead. */
    var locationPair: Pair<Int, Int> = Pair(0, 0),
    var callbacks: OnFloatCallbacks? = null,
    var floatAnimator: OnFloatAnimator? = null
)
