package com.ej.customstickers.ui.main.fragments.categories.adapters

import androidx.recyclerview.widget.DiffUtil
import com.ej.customstickers.model.CategoryItem

class CategoryItemCallback : DiffUtil.ItemCallback<CategoryItem>() {
    override fun areItemsTheSame(oldItem: CategoryItem, newItem: CategoryItem) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: CategoryItem, newItem: CategoryItem) = oldItem == newItem
}
