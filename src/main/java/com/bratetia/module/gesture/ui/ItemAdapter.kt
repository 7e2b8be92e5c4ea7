/*
 * Binds a list of OtherWayParams to rows inflated from item_otherway and shows each title in
 * tvEventName. A tap on a titled row is passed to OnItemClickListener with that row's position.
 * The row count is params.size.
 */
package com.bratetia.module.gesture.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bratetia.module.biometric.OtherWayParams
import com.bratetia.module.biometric.R

class ItemAdapter(
        private val params: List<OtherWayParams>,
        private val onItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<BaseViewHolder>() {

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Items with a null title get empty text and no click listener.
        params[position].title?.let {
            holder.setText(R.id.tvEventName, it)
            holder.getView<TextView>(R.id.tvEventName).setOnClickListener {
                // The position is captured when the row is bound, not looked up again at click
                // time.
                onItemClickListener.onClick(position)
            }
        } ?: holder.getView<TextView>(R.id.tvEventName).run {
            text = ""
            // Holders are recycled, so without this reset a row last bound to a titled item would
            // keep its old text and listener.
            setOnClickListener(null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_otherway, parent, false)
        return BaseViewHolder(itemView)
    }

    override fun getItemCount(): Int = params.size

}
