/*
 * Declares the home screen's MVP contract. The presenter pushes pack lists, updated lists after
 * removal, and rank-us popup requests to the View. The View forwards loads, removals, rank-us
 * choices and info taps to the Presenter. Interactor declares no members.
 */
package com.ej.customstickers.ui.main.fragments.home.contracts

import com.ej.customstickers.model.StickerPack
import com.ej.customstickers.ui.base.BasePresenter
import com.ej.customstickers.ui.base.BaseView

interface HomeContract {
    interface View : BaseView {
        fun setStickers(stickers: List<StickerPack>)
        /**
         * Receives both the removed row's position and the list as it stands after deletion.
         */
        fun removeStickerPackFromPosition(position: Int, stickersPacks: List<StickerPack>)
        fun showRankUsPopup()
        fun stickersPacksUpdated(position: Int, stickersPacks: List<StickerPack>)
    }

    interface Presenter : BasePresenter<View> {
        fun getStickers()
        fun removeStickerPack(position: Int)
        fun checkPreferences()
        fun disableRankUs()
        fun setRankUsMaybeLater()
        fun stickerPackInfoClicked(stickerPack: StickerPack)
    }

    /**
     * Declares no members.
     */
    interface Interactor
}
