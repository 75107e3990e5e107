package com.ej.customstickers.ui.splash.impl

import com.ej.customstickers.ui.splash.contracts.SplashContract
import com.ej.customstickers.util.Preferences
import com.ej.customstickers.util.stickers.StickerPacksManager
import com.google.firebase.analytics.FirebaseAnalytics

class SplashPresenter(
    val stickerPacksManager: StickerPacksManager,
    val analytics: FirebaseAnalytics,
    val preferences: Preferences
) : SplashContract.Presenter {

    var view: SplashContract.View? = null

    override fun onAttach(view: SplashContract.View) {
        this.view = view
    }

    override fun onDetach() {
        view = null
    }
}
