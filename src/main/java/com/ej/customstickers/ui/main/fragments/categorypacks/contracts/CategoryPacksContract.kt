/*
 * Defines the MVP contract for the category packs screen: the presenter loads the packs of a
 * category and records info clicks, and the view receives the resulting list.
 */
package com.ej.customstickers.ui.main.fragments.categorypacks.contracts

import com.ej.customstickers.model.StickerPack
import com.ej.customstickers.ui.base.BasePresenter
import com.ej.customstickers.ui.base.BaseView

interface CategoryPacksContract {

    interface Presenter : BasePresenter<View> {
        fun getStickers(category: String?)
        fun stickerPackInfoClicked(stickerPack: StickerPack)
    }

    interface View : BaseView {
        fun setStickers(stickers: List<StickerPack>)
    }

    interface Interactor
}
