package com.bratetia.module.global.window

/**
 * The float window of one Activity: its position and the EasyFloat tag it is shown under.
 */
data class FloatMessage(var x: Int, var y: Int, val tag: String)
