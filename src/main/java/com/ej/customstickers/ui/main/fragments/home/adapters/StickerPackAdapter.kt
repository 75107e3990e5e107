/*
 * Shows each sticker pack as a list row with its title, publisher, an added mark or an add button,
 * and up to four preview images that Glide loads from the pack's image assets. ListAdapter
 * compares submitted lists with StickerPackCallback. Taps go through ViewHolder.onClick to the
 * OnClickedListener, which is the HomeFragment passed in. That listener is assigned only when a
 * holder is created, so no tap can reach it before then.
 */
package com.ej.customstickers.ui.main.fragments.home.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.ej.customstickers.R
import com.ej.customstickers.databinding.StickerPackRowBinding
import com.ej.customstickers.model.Sticker
import com.ej.customstickers.model.StickerPack
import com.ej.customstickers.ui.main.fragments.home.HomeFragment
import com.ej.customstickers.util.ImageUtils

class StickerPackAdapter(private val fragment: HomeFragment) :
    ListAdapter<StickerPack, StickerPackAdapter.ViewHolder>(StickerPackCallback()) {

    /**
     * Assigned in onCreateViewHolder. Reading it before any holder exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: OnClickedListener

    /**
     * Callbacks from a row to the screen. Removal passes the adapter position, while add and info
     * pass the pack itself.
     */
    interface OnClickedListener {
        fun removeStickerPack(position: Int)
        fun addStickerPack(stickerPack: StickerPack)
        fun stickerPackInfo(stickerPack: StickerPack)
    }

    inner class ViewHolder(private val binding: StickerPackRowBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        /**
         * Taken from the inflated row, so it is the parent RecyclerView's context.
         */
        val context: Context = binding.root.context

        fun bind(item: StickerPack) {
            binding.stickerPackRowTitle.text = item.name
            binding.stickerPackRowAuthor.text = item.publisher
            // Delete is wired on every row. Add and row taps are wired only for packs that are not
            // whitelisted.
            binding.stickerPackRowDelete.setOnClickListener(this)

            // Both controls are set either way, as rows are reused for other packs.
            if (item.isWhitelisted) {
                binding.stickerPackRowAddBtnContainer.visibility = View.GONE
                binding.stickerPackRowAddedIcon.visibility = View.VISIBLE
            } else {
                binding.stickerPackRowAddBtnContainer.visibility = View.VISIBLE
                binding.stickerPackRowAddedIcon.visibility = View.GONE
                binding.stickerPackRowAddContainer.setOnClickListener(this)
                binding.stickerPackRowContainer.setOnClickListener(this)
            }

            // Resource 0 empties the view. A reused row then shows no leftover previews, e.g. a
            // two-sticker pack leaves images 3 and 4 blank.
            binding.stickerPackRowImage1.setImageResource(0)
            binding.stickerPackRowImage2.setImageResource(0)
            binding.stickerPackRowImage3.setImageResource(0)
            binding.stickerPackRowImage4.setImageResource(0)

            // Only the first four stickers are shown as a preview
            item.stickers?.withIndex()?.forEach {
                val sticker = it.value
                // Every sticker is iterated, but indexes 4 and up match no branch and are ignored.
                when (it.index) {
                    0 -> {
                        loadImageIntoView(item, sticker, binding.stickerPackRowImage1, context)
                    }
                    1 -> {
                        loadImageIntoView(item, sticker, binding.stickerPackRowImage2, context)
                    }
                    2 -> {
                        loadImageIntoView(item, sticker, binding.stickerPackRowImage3, context)
                    }
                    3 -> {
                        loadImageIntoView(item, sticker, binding.stickerPackRowImage4, context)
                    }
                }
            }
        }

        /**
         * One handler serves the delete button, the add button and the row itself, and the clicked
         * view's id picks the callback. A row being removed has no position and takes no tap.
         */
        override fun onClick(v: View) {
            // Checked before any branch, so getItem is never called with NO_POSITION.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            when (v.id) {
                R.id.sticker_pack_row_delete -> {
                    listener.removeStickerPack(adapterPosition)
                }
                R.id.sticker_pack_row_add_container -> {
                    // The pack is read from the current list at tap time, not from the item
                    // captured in bind.
                    listener.addStickerPack(getItem(adapterPosition))
                }
                R.id.sticker_pack_row_container -> {
                    listener.stickerPackInfo(getItem(adapterPosition))
                }
            }
        }

        private fun loadImageIntoView(
            item: StickerPack,
            sticker: Sticker,
            view: ImageView,
            context: Context
        ) {
            // Glide loads asynchronously. Loading into the same view again replaces any earlier
            // request for it.
            Glide.with(binding.root.context)
                .load(
                    ImageUtils.getStickerImageAsset(
                        item.identifier,
                        sticker.imageFileName,
                        context
                    )
                )
                .into(view)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Reassigned on every holder creation. This compiles only because HomeFragment implements
        // OnClickedListener.
        listener = fragment
        return ViewHolder(StickerPackRowBinding.inflate(layoutInflater, parent, false))
    }

    /**
     * Binding uses the item at the given position in the list most recently submitted.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(getItem(position))
}
