/*
 * Declares the pack screen's contract: an empty interactor, a base view, and a presenter that also
 * reports pack analytics.
 */
package com.ej.customstickers.ui.main.fragments.pack.contracts

import com.ej.customstickers.model.StickerPack
import com.ej.customstickers.ui.base.BasePresenter
import com.ej.customstickers.ui.base.BaseView

interface PackContract {
    interface Interactor
    interface View : BaseView
    interface Presenter : BasePresenter<PackContract.View> {
        fun packInfoViewAnalytics(pack: StickerPack?)
    }
}
