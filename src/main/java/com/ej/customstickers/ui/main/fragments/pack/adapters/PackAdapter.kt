/*
 * Binds a pack's stickers into a list. ListAdapter diffs each submitted list with
 * PackItemCallback. Each holder loads its sticker image with Glide from
 * ImageUtils.getStickerImageAsset, keyed by the pack id and the file name. Tapping an image opens
 * a dialog that loads the same image on a transparent window.
 */
package com.ej.customstickers.ui.main.fragments.pack.adapters

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ej.customstickers.R
import com.ej.customstickers.databinding.DialogImageBinding
import com.ej.customstickers.databinding.PackItemBinding
import com.ej.customstickers.model.Sticker
import com.ej.customstickers.util.ImageUtils

/**
 * packId is fixed for the adapter's life and used in every image lookup.
 */
class PackAdapter(
    val packId: String
) : ListAdapter<Sticker, PackAdapter.ViewHolder>(PackItemCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = PackItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    inner class ViewHolder(private val binding: PackItemBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        /**
         * The listener is set once per holder, not on every bind. The clicked item is looked up
         * when the click happens, so a recycled holder shows its current sticker.
         */
        init {
            binding.packItemIv.setOnClickListener(this)
        }

        fun bind(item: Sticker) {
            Glide.with(itemView.context).load(
                ImageUtils.getStickerImageAsset(packId, item.imageFileName, itemView.context)
            ).into(binding.packItemIv)
        }

        override fun onClick(v: View) {
            when(v.id) {
                R.id.pack_item_iv -> {
                    // adapterPosition is the holder's position in the adapter at the moment of the
                    // click.
                    val item = getItem(adapterPosition)
                    val builder = AlertDialog.Builder(itemView.context, R.style.DialogSizeTheme)
                    val bindingDialog = DialogImageBinding.inflate(LayoutInflater.from(itemView.context))
                    builder.setView(bindingDialog.root)

                    val dialog = builder.create()
                    Glide.with(itemView.context).load(
                        ImageUtils.getStickerImageAsset(packId, item.imageFileName, itemView.context)
                    ).into(bindingDialog.dialogImageIv)
                    // Made transparent so that only the dialog layout's own content is visible.
                    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                    dialog.show()
                }
            }
        }
    }
}
