package com.bratetia.library.uikit.easyfloat.enums

/**
 * Where a float settles: DEFAULT stays where it is dropped, RESULT_HORIZONTAL moves to the
 * nearer left or right edge when the drag ends.
 */
enum class SidePattern {
    DEFAULT, RESULT_HORIZONTAL
}
