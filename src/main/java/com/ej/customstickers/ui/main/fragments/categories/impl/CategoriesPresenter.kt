/*
 * Sends analytics for the categories screen: a screen-view event each time a view attaches, and a
 * click event carrying the category's id and name. The view reference is held only between
 * onAttach and onDetach.
 */
package com.ej.customstickers.ui.main.fragments.categories.impl

import android.os.Bundle
import com.ej.customstickers.model.CategoryItem
import com.ej.customstickers.ui.main.fragments.categories.contracts.CategoriesContract
import com.google.firebase.analytics.FirebaseAnalytics

class CategoriesPresenter(private val analytics: FirebaseAnalytics): CategoriesContract.Presenter {

    /**
     * Holds a value only between onAttach and onDetach and is null outside that span.
     */
    var view: CategoriesContract.View? = null

    override fun onAttach(view: CategoriesContract.View) {
        this.view = view
        analytics.logEvent("CATEGORIES_SCREEN_VIEW", null)
    }

    override fun onDetach() {
        this.view = null
    }

    override fun onCategoryClicked(category: CategoryItem) {
        val bundle = Bundle()
        bundle.putString("category_id", category.id)
        // Both values are stored as strings in the bundle that goes with the click event.
        bundle.putString("category_name", category.name)
        analytics.logEvent("CATEGORY_CLICKED", bundle)
    }
}
