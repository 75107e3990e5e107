package com.ej.customstickers.ui.main.fragments.home.adapters

import androidx.recyclerview.widget.DiffUtil
import com.ej.customstickers.model.StickerPack

class StickerPackCallback : DiffUtil.ItemCallback<StickerPack>() {
    override fun areItemsTheSame(oldItem: StickerPack, newItem: StickerPack) =
        oldItem.identifier == newItem.identifier

    override fun areContentsTheSame(oldItem: StickerPack, newItem: StickerPack) = oldItem == newItem
}
