/*
 * Declares the roles for the categories screen: a view that receives the category list, a
 * presenter bound to that view that handles category clicks, and an empty interactor role.
 */
package com.ej.customstickers.ui.main.fragments.categories.contracts

import com.ej.customstickers.model.CategoryItem
import com.ej.customstickers.ui.base.BasePresenter
import com.ej.customstickers.ui.base.BaseView

interface CategoriesContract {

    interface View: BaseView{
        fun setAdapter(categories: MutableList<CategoryItem>)
    }

    interface Presenter: BasePresenter<View>{
        fun onCategoryClicked(category: CategoryItem)
    }

    interface Interactor
}
