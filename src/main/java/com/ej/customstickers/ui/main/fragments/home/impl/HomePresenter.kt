/*
 * Drives the home screen from StickerPacksManager, Preferences, remote config and analytics. It
 * reads the "none" category list for display and maps a removed row back to the pack's index in
 * the full stored list. It decides whether to show the rank-us popup from saved flags and a
 * remote-config threshold, and it logs analytics events. The view is held only between onAttach
 * and onDetach, and every view call uses ?. so that calls made while detached still update storage
 * but skip the UI.
 */
package com.ej.customstickers.ui.main.fragments.home.impl

import android.os.Bundle

import com.ej.customstickers.model.StickerPack
import com.ej.customstickers.ui.main.fragments.home.contracts.HomeContract
import com.ej.customstickers.util.Preferences
import com.ej.customstickers.util.stickers.StickerPacksManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class HomePresenter(
    val stickerPacksManager: StickerPacksManager,
    val preferences: Preferences,
    val remoteConfig: FirebaseRemoteConfig,
    val analytics: FirebaseAnalytics
) : HomeContract.Presenter {
    /**
     * Null when detached.
     */
    var view: HomeContract.View? = null

    override fun onAttach(view: HomeContract.View) {
        this.view = view
        analytics.logEvent("HOME_SCREEN_VIEW", null)
    }

    override fun getStickers() {
        // When the lookup returns null, the view is simply not updated.
        val stickers = stickerPacksManager.stickerPacksContainer.getPacksByCategory("none")
        stickers?.let {
            view?.setStickers(it)
        }
    }

    override fun removeStickerPack(position: Int) {
        // position is the pack's row in the "none" list; the stored list also holds the packs of
        // the categories, so the pack's index there is looked up.
        val container = stickerPacksManager.stickerPacksContainer
        // The !! requires a non-null list for "none".
        val pack = container.getPacksByCategory("none")!![position]
        stickerPacksManager.deleteStickerPack(container.stickerPacks.indexOf(pack))
        // Re-read after deletion, e.g. rows [A, B, C] with position 1 deletes B and sends 1 with
        // [A, C].
        val stickerPacks = stickerPacksManager.stickerPacksContainer.getPacksByCategory("none")
        stickerPacks?.let {
            view?.removeStickerPackFromPosition(position, it)
        }
    }

    override fun checkPreferences() {
        val userCreated = preferences.userCreateStickerPack
        val disabledRankUs = preferences.disableRankUs
        val maybeLater = preferences.rankUsLater
        val rankUsCounter = preferences.rankUsCounter
        // Read on every call, though only the maybe-later branch compares against it.
        val rankUsCounterNumber = remoteConfig.getLong("RANK_US_COUNTER").toInt()
        // Without maybe-later, a counter of 1 or more is enough. E.g. counter 1 shows the popup
        // and resets it to 0.
        if (userCreated && !maybeLater && !disabledRankUs && rankUsCounter >= 1) {
            view?.showRankUsPopup()
            resetRankUsCounter()
        } else if (userCreated && maybeLater && rankUsCounter >= rankUsCounterNumber && !disabledRankUs) {
            view?.showRankUsPopup()
            resetRankUsCounter()
        }
    }

    override fun disableRankUs() {
        // Only stores the flag. Both branches of checkPreferences then stay closed.
        preferences.disableRankUs = true
    }

    override fun setRankUsMaybeLater() {
        preferences.rankUsLater = true
    }

    override fun stickerPackInfoClicked(stickerPack: StickerPack) {
        val params = Bundle()
        // A null sticker list yields the string "null", because toString on a nullable Int does
        // not throw.
        params.putString("number_of_stickers", stickerPack.stickers?.size.toString())
        params.putString("pack_category", stickerPack.category)
        params.putString("pack_name", stickerPack.name)
        params.putString("publisher_name", stickerPack.publisher)
        analytics.logEvent("STICKER_PACK_INFO_CLICKED", params)
    }

    /**
     * Zeroing the counter makes later checks wait for it to climb again.
     */
    private fun resetRankUsCounter() {
        preferences.rankUsCounter = 0
    }

    override fun onDetach() {
        this.view = null
    }
}
