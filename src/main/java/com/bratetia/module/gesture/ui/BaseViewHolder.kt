/*
 * Caches child-view lookups per holder: getView calls findViewById once per id and then reuses the
 * view from a SparseArray, and setText returns the holder for chaining.
 */
package com.bratetia.module.gesture.ui

import android.util.SparseArray
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val views = SparseArray<View>()

    @Suppress("UNCHECKED_CAST")
    fun <T : View> getView(id: Int): T {
        return (views.get(id) ?: itemView.findViewById<View>(id).also { views.put(id, it) }) as T
    }

    fun setText(id: Int, text: CharSequence?): BaseViewHolder {
        getView<TextView>(id).text = text
        return this
    }
}
