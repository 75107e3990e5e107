/*
 * Shows the sticker packs of a category as RecyclerView rows, each with title, publisher, an add
 * or added state and up to four sticker previews. The ListAdapter compares lists with
 * StickerPackCallback. onCreateViewHolder casts the owning fragment to OnClickedListener and
 * stores it in listener, which each holder's onClick then calls. A tap on the row asks for pack
 * info, and a tap on the add container asks to add the pack. Preview images are loaded with Glide
 * from the asset path that ImageUtils builds.
 */
package com.ej.customstickers.ui.main.fragments.categorypacks.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ej.customstickers.R
import com.ej.customstickers.databinding.CatStickerPackRowBinding
import com.ej.customstickers.model.Sticker
import com.ej.customstickers.model.StickerPack
import com.ej.customstickers.ui.main.fragments.categorypacks.CategoryPacksFragment
import com.ej.customstickers.ui.main.fragments.home.adapters.StickerPackCallback
import com.ej.customstickers.util.ImageUtils

class CategoryStickerPackAdapter(val fragment: CategoryPacksFragment) :
    ListAdapter<StickerPack, CategoryStickerPackAdapter.ViewHolder>(StickerPackCallback()) {

    /**
     * Assigned in onCreateViewHolder, so it is set before any holder exists to receive a click.
     */
    lateinit var listener: OnClickedListener

    interface OnClickedListener {
        fun addStickerPack(stickerPack: StickerPack)
        fun stickerPackInfo(stickerPack: StickerPack)
    }

    inner class ViewHolder(private val binding: CatStickerPackRowBinding) :
        RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {

        /**
         * The inflated row's context, passed on to ImageUtils to resolve each sticker's asset.
         */
        val context: Context = binding.root.context

        init {
            // The whole-row listener is set once per holder. The add container's listener is set
            // in bind, because it only applies to packs that are not whitelisted.
            binding.catStickerPackContainer.setOnClickListener(this)
        }

        fun bind(item: StickerPack) {
            binding.catStickerPackRowTitle.text = item.name
            binding.catStickerPackRowAuthor.text = item.publisher

            // A whitelisted pack shows the added icon instead of the add button, and its add
            // container gets no click handler here. Both are set either way, as rows are reused.
            if (item.isWhitelisted) {
                binding.catStickerPackRowAddBtnContainer.visibility = View.GONE
                binding.catStickerPackRowAddedIcon.visibility = View.VISIBLE
            } else {
                binding.catStickerPackRowAddBtnContainer.visibility = View.VISIBLE
                binding.catStickerPackRowAddedIcon.visibility = View.GONE
                binding.catStickerPackRowAddContainer.setOnClickListener(this)
            }

            // Clears all four slots first, so a pack with fewer stickers does not keep images from
            // the pack this row showed before. For example, a pack with two stickers leaves slots
            // 3 and 4 empty.
            binding.catStickerPackRowImage1.setImageResource(0)
            binding.catStickerPackRowImage2.setImageResource(0)
            binding.catStickerPackRowImage3.setImageResource(0)
            binding.catStickerPackRowImage4.setImageResource(0)

            // Only the first four stickers are shown as a preview
            item.stickers?.forEachIndexed { index, sticker ->
                when (index) {
                    0 -> {
                        loadImageIntoView(
                            item,
                            sticker,
                            binding.catStickerPackRowImage1,
                            context
                        )
                    }
                    1 -> {
                        loadImageIntoView(
                            item,
                            sticker,
                            binding.catStickerPackRowImage2,
                            context
                        )
                    }
                    2 -> {
                        loadImageIntoView(
                            item,
                            sticker,
                            binding.catStickerPackRowImage3,
                            context
                        )
                    }
                    3 -> {
                        loadImageIntoView(
                            item,
                            sticker,
                            binding.catStickerPackRowImage4,
                            context
                        )
                    }
                }

            }
        }

        /**
         * Dispatches on the clicked view's id, and passes the item at the holder's current adapter
         * position rather than the position it was bound at.
         */
        override fun onClick(v: View) {
            when (v.id) {
                R.id.cat_sticker_pack_container -> listener.stickerPackInfo(getItem(adapterPosition))

                R.id.cat_sticker_pack_row_add_container -> listener.addStickerPack(getItem(adapterPosition))
            }

        }

        private fun loadImageIntoView(
            item: StickerPack, sticker: Sticker,
            imageView: ImageView, context: Context
        ) {
            // Loads into the given slot with Glide, which replaces any earlier request still
            // pending for that ImageView on a reused row.
            Glide
                .with(binding.root.context)
                .load(
                    ImageUtils.getStickerImageAsset(
                        item.identifier,
                        sticker.imageFileName,
                        context
                    )
                )
                .into(imageView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Casts on every holder creation. If the fragment does not implement OnClickedListener,
        // this throws ClassCastException.
        listener = fragment as OnClickedListener
        return ViewHolder(CatStickerPackRowBinding.inflate(layoutInflater, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // bind sets every field and visibility, so a recycled holder shows nothing from its
        // previous pack.
        holder.bind(getItem(position))
    }
}
