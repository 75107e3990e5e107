/*
 * Shows category items as a list, where each row loads the item's image with Glide under a running
 * shimmer, shows the item's name and passes taps on the image to the owning fragment. The adapter
 * takes the fragment in its constructor, and the click listener is that same fragment cast to
 * OnClickedListener when each view holder is created. Bind sets the row's content and click
 * handler, and onClick later looks up the tapped item by the holder's current position.
 */
package com.ej.customstickers.ui.main.fragments.categories.adapters

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ej.customstickers.R
import com.ej.customstickers.databinding.CategoryItemBinding
import com.ej.customstickers.model.CategoryItem
import com.ej.customstickers.ui.main.fragments.categories.CategoriesFragment

class CategoryItemAdapter(val fragment: CategoriesFragment): 
    ListAdapter<CategoryItem, CategoryItemAdapter.ViewHolder>(CategoryItemCallback()){

    interface OnClickedListener{
        fun onCategoryClicked(category: CategoryItem)
    }

    /**
     * Reassigned in every onCreateViewHolder call; onClick can only run on a created holder, so
     * the property is set by the time it is read.
     */
    lateinit var listener: OnClickedListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Throws ClassCastException when the fragment does not implement OnClickedListener.
        listener = fragment as OnClickedListener
        val binding = CategoryItemBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    inner class ViewHolder(val binding: CategoryItemBinding):
        RecyclerView.ViewHolder(binding.root),
        View.OnClickListener{

            val context = itemView.context

            fun bind(item: CategoryItem){

                // Only the image view is clickable; taps on the text or the rest of the row do
                // nothing.
                binding.categoryItemImage.setOnClickListener(this)
                // The shimmer restarts on every bind, including rebinds of recycled holders.
                binding.categoryItemShimmer.startShimmer()

                Glide
                    .with(context).load(item.image)
                    .listener(object : RequestListener<Drawable>{
                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false lets Glide still put the loaded drawable into the
                            // image view.
                            binding.categoryItemShimmer.hideShimmer()
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false leaves failure handling to Glide; the shimmer is not
                            // hidden on this path.
                            return false
                        }

                    })
                    .into(binding.categoryItemImage)

                binding.categoryItemText.text = item.name
            }

            override fun onClick(v: View) {
                when(v.id){
                    R.id.category_item_image -> {
                        // Uses the holder's position at click time, so the item reported matches
                        // the list as it is now rather than as it was at bind time.
                        listener.onCategoryClicked(getItem(adapterPosition))
                    }
                }
            }
        }
}
