/*
 * Drives the category packs screen. onAttach stores the view and logs a screen-view event.
 * getStickers asks the manager's container for a category's packs and passes them to the view.
 * stickerPackInfoClicked logs an analytics event that describes the pack. The view is cleared in
 * onDetach, so later calls no longer reach it.
 */
package com.ej.customstickers.ui.main.fragments.categorypacks.impl

import android.os.Bundle
import com.ej.customstickers.model.StickerPack
import com.ej.customstickers.ui.main.fragments.categorypacks.contracts.CategoryPacksContract
import com.ej.customstickers.util.stickers.StickerPacksManager
import com.google.firebase.analytics.FirebaseAnalytics

class CategoryPacksPresenter(
    val stickerPacksManager: StickerPacksManager,
    val analytics: FirebaseAnalytics
) :
    CategoryPacksContract.Presenter {

    var view: CategoryPacksContract.View? = null

    override fun onAttach(view: CategoryPacksContract.View) {
        this.view = view
        analytics.logEvent("CATEGORY_PACKS_SCREEN_VIEW", null)
    }

    override fun getStickers(category: String?) {

        val packs = stickerPacksManager.stickerPacksContainer.getPacksByCategory(category)

        // If the container returns null, the view is left unchanged.
        packs?.let {
            view?.setStickers(packs)
        }
    }

    override fun stickerPackInfoClicked(stickerPack: StickerPack) {
        val bundle = Bundle()
        // With a null sticker list, the safe call gives null, and toString turns it into the
        // string "null".
        bundle.putString("number_of_stickers", stickerPack.stickers?.size.toString())
        bundle.putString("pack_category", stickerPack.category)
        bundle.putString("pack_name", stickerPack.name)
        bundle.putString("publisher_name", stickerPack.publisher)
        analytics.logEvent("STICKER_PACK_INFO_CLICKED", bundle)
    }

    override fun onDetach() {
        view = null
    }
}
