package com.ej.customstickers.ui.main.fragments.pack.adapters

import androidx.recyclerview.widget.DiffUtil
import com.ej.customstickers.model.Sticker

class PackItemCallback : DiffUtil.ItemCallback<Sticker>() {
    override fun areItemsTheSame(oldItem: Sticker, newItem: Sticker) =
        oldItem.imageFileName == newItem.imageFileName

    override fun areContentsTheSame(oldItem: Sticker, newItem: Sticker) = oldItem == newItem
}
