package com.bratetia.libiary.license.stamp

import android.content.Context
import android.util.TypedValue

object StampUtils {

    val converter = Converter()

    class Converter {
        fun toPx(context: Context, dp: Float): Int =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()
    }
}
