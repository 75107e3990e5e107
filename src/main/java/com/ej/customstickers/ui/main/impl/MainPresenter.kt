/*
 * Drives the main screen as its presenter, turning notification targets, dynamic links and user
 * actions into view calls, local sticker-pack storage and analytics events. Notification setters
 * store `cat` or `packId`, `getDynamicLinks` turns them into a path for `getDataFromFB`, and the
 * deep-link check methods clear them once used. `getDataFromFB` and `checkIfDataExists` share
 * `categories`, `isNavigatingToCategories` and the manager's `downloadProgress`, so a user who
 * asks for categories before the download ends is sent there when it completes. `onAttach`
 * supplies the view and `onDetach` drops it and disposes pending work, so later callbacks reach no
 * view.
 */
package com.ej.customstickers.ui.main.impl

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.ej.customstickers.model.CategoryItem
import com.ej.customstickers.model.StickerPack
import com.ej.customstickers.ui.main.contracts.MainContract
import com.ej.customstickers.util.FileUtils
import com.ej.customstickers.util.Preferences
import com.ej.customstickers.util.rx.applyAPI
import com.ej.customstickers.util.stickers.StickerPacksManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.io.IOException

class MainPresenter(private val stickerPacksManager: StickerPacksManager,
                    val analytics: FirebaseAnalytics,
                    val interactor: MainContract.Interactor,
                    private val remoteConfig: FirebaseRemoteConfig,
                    val preferences: Preferences): MainContract.Presenter {

    /**
     * Every use goes through `?.`, so callbacks that arrive after `onDetach` do nothing.
     */
    var view: MainContract.View? = null
    /**
     * Holds the share subscription so `onDetach` can dispose it.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Null until a download finishes; set to an empty list after either download fails.
     */
    var categories: List<CategoryItem>? = null
    /**
     * Set by `checkIfDataExists` when data was not ready; the download callbacks then navigate
     * instead of only storing categories.
     */
    var isNavigatingToCategories = false
    var cat: String? = null
    var packId: String? = null
    var stickerPack: StickerPack? = null

    override fun onAttach(view: MainContract.View) {
        this.view = view
    }

    override fun resetNotificationsDeepLinks() {
        cat = null
        packId = null
    }

    override fun setCategoryFromNotification(categoryId: String) {
        cat = categoryId
    }

    override fun setPackFromNotification(packId: String) {
        this.packId = packId
    }

    /**
     * Precedence is `cat`, then `packId`, then the intent's dynamic link. For example, `cat = "5"`
     * builds a URI whose path segments are ["cat", "5"]. A non-null `cat` yields Unit from its
     * `let`, so the later branches are skipped.
     */
    override fun getDynamicLinks(intent: Intent?, country: String?) {
        initStickerPack()

        cat?.let {
            navigateWithDynamicLink(Uri.parse("https://deeplinks.example/cat/$it"), country)
        } ?: packId?.let {
            navigateWithDynamicLink(Uri.parse("https://deeplinks.example/pack/$it"), country)
        } ?: interactor.getDynamicLinks(intent,
            {
                navigateWithDynamicLink(it, country)
            },
            {
                // A failed link lookup still loads the data, just without a deep-link target.
                getDataFromFB(null, country)
            })
    }

    private fun navigateWithDynamicLink(uri: Uri?, country: String?) {
        // Progress is shown only for a real link; a null URI still starts the download with null
        // segments.
        uri?.let { view?.setProgressVisibility(true) }
        getDataFromFB(uri?.pathSegments, country)
    }

    override fun initStickerPack() {
        view?.initStickersPacks()
        remoteConfig.fetchAndActivate()
    }

    /**
     * Precondition: `uries` must not be empty, since its first element becomes both the pack's URI
     * string and the tray icon source.
     */
    override fun createStickerPack(uries: ArrayList<Uri>, name: String, publisher: String) {
        val params = Bundle().apply {
            putString("number_of_stickers",uries.size.toString())
            putString("pack_category", "none")
            putString("pack_name", name)
            putString("publisher_name", publisher)
        }

        analytics.logEvent("STICKER_PACK_CREATED", params)
        // The creation time is stored in seconds, not milliseconds.
        var stickerPack = StickerPack(
            FileUtils.generateRandomIdentifier(),
            name,
            publisher,
            uries[0].toString(),
            "",
            "",
            "",
            "",
            System.currentTimeMillis()/1000
        )
        // Steps run in this order: save sticker files, write the tray icon, add to the container,
        // write JSON, then register with the content provider. The JSON is written after the add
        // so the new pack is included.
        stickerPack.stickers = stickerPacksManager.saveStickerPackLocally(stickerPack.identifier, uries)
        val trayImageFile = FileUtils.generateRandomIdentifier() + ".png"
        stickerPacksManager.createStickerPackTrayIconFile(uries[0], stickerPack.identifier, trayImageFile)
        stickerPack.trayImageFile = trayImageFile

        val stickerPackContainer = stickerPacksManager.stickerPacksContainer
        stickerPackContainer.addStickerPack(stickerPack)

        stickerPacksManager.saveStickerPacksToJson(stickerPackContainer)
        stickerPacksManager.insertStickerPackInContentProvider(stickerPack)
        // The view gets every pack in category "none", not just the new one; if that lookup
        // returns null the view is not told.
        stickerPacksManager.stickerPacksContainer.getPacksByCategory("none")?.let {
            view?.stickerPackAdded(it)
        }
    }

    override fun getDataFromFB(catDeepLink: List<String>?, country: String?) {
        // Reset to 0.0 so `checkIfDataExists` does not read an earlier 100.0 or -1.0 while this
        // fetch runs.
        stickerPacksManager.downloadProgress = 0.0

        if (country == "IL") {
            FirebaseMessaging.getInstance().subscribeToTopic("Israel")
        }

        // Stickers are fetched only after categories succeed; each stage has its own failure
        // handler and analytics event.
        interactor.getCategoriesFromFB({ categories ->
            interactor.getStickersFromFB({
                view?.setProgressVisibility(false)

                val validCategories = ArrayList<CategoryItem>()
                // Israeli categories are kept only when `country` is "IL"; others are kept for any
                // country; both need at least one pack. For example, an Israeli category with
                // three packs and country "US" is dropped.
                categories.forEach { category ->
                    val packs = stickerPacksManager.stickerPacksContainer.getPacksByCategory(category.id)
                    if (category.isIsraeliCategory && country == "IL") {
                        if (!packs.isNullOrEmpty()) {
                            validCategories.add(category)
                        }
                    } else if (!category.isIsraeliCategory) {
                        if (!packs.isNullOrEmpty()) {
                            validCategories.add(category)
                        }
                    }
                }

                this.categories = validCategories
                // Navigates when the user is waiting or a deep-link path is present, passing the
                // segments along.
                if (isNavigatingToCategories || !catDeepLink.isNullOrEmpty()) {
                    view?.navigateToCategories(validCategories, catDeepLink)
                }
            }, {
                // Marks the download failed with -1.0 and leaves an empty list, which lets
                // `checkIfDataExists` retry later.
                view?.setProgressVisibility(false)
                stickerPacksManager.downloadProgress = -1.0
                this.categories = ArrayList<CategoryItem>()
                if (isNavigatingToCategories) {
                    view?.navigateToCategories(this.categories!!)
                }

                analytics.logEvent("DOWNLOADING_STICKERS_CATEGORIES_FAILED", null)
            })
        }, {
            view?.setProgressVisibility(false)
            stickerPacksManager.downloadProgress = -1.0
            categories = ArrayList<CategoryItem>()
            if (isNavigatingToCategories) {
                view?.navigateToCategories(categories!!)
            }

            analytics.logEvent("DOWNLOADING_CATEGORIES_FAILED", null)
        })
    }

    override fun sendAnalyticsNavigateCategories() {
        analytics.logEvent("USER_NAVIGATE_TO_CATEGORIES", null)
    }

    override fun sendAnalyticsNavigateDeepLink(path:String, name: String) {
        val params = Bundle().apply {
            putString("sticker_pack_path", path)
            putString("sticker_pack_name", name)
        }

        analytics.logEvent("NAVIGATE_BY_DEEP_LINK", params)
    }

    override fun getStickerPack(packId: String) {
        stickerPacksManager.stickerPacksContainer.getPackById(packId)?.let {
            view?.navigateToStickerInfo(it, true)
        }
    }

    /**
     * For example, with progress 100.0 but no valid categories, the first case fails and the else
     * branch shows progress and waits.
     */
    override fun checkIfDataExists(country: String?) {
        // A download progress of 100.0 means finished, -1.0 means the download failed
        when {
            stickerPacksManager.downloadProgress == 100.0 && !categories.isNullOrEmpty() -> {
                view?.navigateToCategories(categories!!)
            }
            // Only a failed download with no categories starts a new fetch; the flag makes its
            // success callback navigate.
            stickerPacksManager.downloadProgress == -1.0 && categories.isNullOrEmpty() -> {
                view?.setProgressVisibility(true)
                getDataFromFB(null, country)
                isNavigatingToCategories = true
            }
            else -> {
                view?.setProgressVisibility(true)
                isNavigatingToCategories = true
            }
        }
    }

    override fun addStickersClicked() {
        analytics.logEvent("ADD_STICKERS_CLICKED", null)
    }

    override fun backgroundRemoverClicked() {
        analytics.logEvent("BACKGROUND_REMOVER_CLICKED", null)
    }

    override fun infoDialogClicked() {
        analytics.logEvent("INFO_DIALOG_CLICKED", null)
    }

    override fun ossClicked() {
        analytics.logEvent("INFO_DIALOG_OSS_CLICKED", null)
    }

    override fun instagramClicked() {
        analytics.logEvent("INFO_DIALOG_INSTAGRAM_CLICKED", null)
    }

    override fun facebookClicked() {
        analytics.logEvent("INFO_DIALOG_FACEBOOK_CLICKED", null)
    }

    override fun categoriesClicked() {
        analytics.logEvent("CATEGORIES_CLICKED", null)
    }

    override fun addStickerPackToApp(identifier: String, stickerPackName: String) {
        val params = Bundle().apply {
            putString("sticker_pack_name",stickerPackName)
        }

        analytics.logEvent("STICKER_PACK_ADDED_TO_APP", params)
    }

    override fun setStickerPackCreated() {
        preferences.userCreateStickerPack = true
    }

    /**
     * With no intent data and no stored notification target this is a plain back. Otherwise both
     * targets are cleared so they are not used again.
     */
    override fun checkIfFromDeepLink(data: Uri?) {
        if (data == null && cat == null && packId == null) {
            view?.goBack()
        } else {
            cat = null
            packId = null
            view?.goBackAndNavigateToCategories()
        }
    }

    /**
     * Same test as `checkIfFromDeepLink`; the boolean tells the view whether the pack was reached
     * by deep link.
     */
    override fun checkInfoIfFromDeepLink(stickerPack: StickerPack, data: Uri?) {
        if (data == null && cat == null && packId == null) {
            view?.navigateToStickerInfo(stickerPack, false)
        } else {
            cat = null
            packId = null
            view?.navigateToStickerInfo(stickerPack, true)
        }
    }

    /**
     * Kept for `onSharePressed`; null until this is called.
     */
    override fun saveStickerPack(stickerPack: StickerPack) {
        this.stickerPack = stickerPack
    }

    /**
     * The share file is built inside `fromCallable` and the subscription is tracked, so `onDetach`
     * disposes it.
     */
    override fun onSharePressed() {
        compositeDisposable.add(
            Observable.fromCallable { stickerPacksManager.makeShareFile(stickerPack) }.applyAPI().subscribe({ file ->
                view?.shareFile(file)
            }, {
                Log.d("bla", "bla")
            })
        )
    }

    /**
     * A URI that yields no pack, such as a file that is not a pack or one that is refused, is
     * ignored without notifying the view.
     */
    override fun getPackFromUri(data: Uri?) {
        // The `try` is an expression: an IOException yields null, so `?.let` skips the import.
        try {
            stickerPacksManager.getPackByUri(data)
        } catch (e: IOException) {
            null
        }?.let { stickerPackBytes ->
            val stickersPacks = stickerPacksManager.stickerPacksContainer
            // Uses the same persist order as `createStickerPack`, but opens the pack's info
            // instead of calling `stickerPackAdded`.
            stickersPacks.addStickerPack(stickerPackBytes.stickerPack)

            stickerPacksManager.saveStickerPacksToJson(stickersPacks)
            stickerPacksManager.insertStickerPackInContentProvider(stickerPackBytes.stickerPack)
            stickerPacksManager.stickerPacksContainer.getPacksByCategory("none")
            view?.navigateToStickerInfo(stickerPackBytes.stickerPack, true)
        }
    }

    override fun onDetach() {
        // `clear` disposes current subscriptions but leaves the container usable after a later
        // `onAttach`.
        compositeDisposable.clear()
        view = null
    }
}
