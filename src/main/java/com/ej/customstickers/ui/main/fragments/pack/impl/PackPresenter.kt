/*
 * Presenter for the pack info screen that holds its view between attach and detach and logs one
 * analytics event describing a sticker pack.
 */
package com.ej.customstickers.ui.main.fragments.pack.impl

import android.os.Bundle
import com.ej.customstickers.model.StickerPack
import com.ej.customstickers.ui.main.fragments.pack.contracts.PackContract
import com.google.firebase.analytics.FirebaseAnalytics

class PackPresenter(val analytics: FirebaseAnalytics) : PackContract.Presenter {

    var view: PackContract.View? = null

    override fun onAttach(view: PackContract.View) {
        this.view = view
    }

    override fun packInfoViewAnalytics(pack: StickerPack?) {
        val params = Bundle()
        // A null pack or sticker list turns the count into the text null, while the string fields
        // below are put as null.
        params.putString("number_of_stickers", pack?.stickers?.size.toString())
        params.putString("pack_category", pack?.category)
        params.putString("pack_name", pack?.name)
        params.putString("publisher_name", pack?.publisher)
        analytics.logEvent("PACK_INFO_SCREEN_VIEW", params)
    }

    override fun onDetach() {
        this.view = null
    }
}
