/*
 * Callback that ItemAdapter invokes with the tapped row's position.
 */
package com.bratetia.module.gesture.ui

interface OnItemClickListener {

    fun onClick(position: Int)

}
