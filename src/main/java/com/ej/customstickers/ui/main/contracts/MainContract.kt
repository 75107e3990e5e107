/*
 * Declares the MVP contract for the main screen. View holds the calls a presenter makes to show
 * progress, add packs, share files and navigate between home, categories and pack info. Presenter
 * holds what the view triggers: clicks, deep links, notification targets, pack creation and
 * analytics. Interactor fetches dynamic links, categories and stickers, and reports back through
 * onComplete and onFailure lambdas instead of return values.
 */
package com.ej.customstickers.ui.main.contracts

import android.content.Intent
import android.net.Uri
import com.ej.customstickers.model.CategoryItem
import com.ej.customstickers.model.StickerPack
import com.ej.customstickers.ui.base.BasePresenter
import com.ej.customstickers.ui.base.BaseView
import java.io.File
import java.util.ArrayList

interface MainContract {

    interface View: BaseView {

        fun setProgressVisibility(visibility: Boolean)

        fun initStickersPacks()

        fun addStickerPackDialog()

        fun stickerPackAdded(stickerPacks: List<StickerPack>)

        /**
         * Default values declared on these interface methods apply to every implementation,
         * because Kotlin does not let an override declare its own defaults.
         */
        fun navigateToStickerInfo(stickerPack: StickerPack, removeExitAnimation: Boolean = false)

        fun checkPackInfoDeepLink(stickerPack: StickerPack)

        fun shareFile(file: File)

        fun goBack()

        fun navigateToHomeFragment()

        /**
         * Both deep-link arguments are optional, so a plain categories call passes only the list.
         */
        fun navigateToCategories(categories: List<CategoryItem>, catDeepLink: List<String>? = null, replaceDeepLinkScreen: Boolean = false)

        fun goBackAndNavigateToCategories()
    }

    /**
     * Extending BasePresenter<View> makes onAttach take a MainContract.View.
     */
    interface Presenter: BasePresenter<View> {

        fun setCategoryFromNotification(categoryId: String)

        fun setPackFromNotification(packId: String)

        fun resetNotificationsDeepLinks()

        fun saveStickerPack(stickerPack: StickerPack)

        /**
         * catDeepLink may be omitted, but country has no default and must always be passed, even
         * as null.
         */
        fun getDataFromFB(catDeepLink: List<String>? = null, country: String?)

        fun getStickerPack(packId: String)

        fun addStickersClicked()

        fun initStickerPack()

        fun categoriesClicked()

        fun getPackFromUri(data: Uri?)

        fun setStickerPackCreated()

        fun sendAnalyticsNavigateCategories()

        fun sendAnalyticsNavigateDeepLink(path: String, name: String)

        /**
         * When the caller omits them, the pack is named Stickers with publisher You.
         */
        fun createStickerPack(uries: ArrayList<Uri>, name: String = "Stickers", publisher: String = "You")

        fun checkInfoIfFromDeepLink(stickerPack: StickerPack, data: Uri?)

        fun checkIfFromDeepLink(data: Uri?)

        fun addStickerPackToApp(identifier: String, stickerPackName: String)

        fun onSharePressed()

        fun infoDialogClicked()

        fun checkIfDataExists(country: String?)

        fun getDynamicLinks(intent: Intent?, country: String?)

        fun instagramClicked()

        fun facebookClicked()

        fun backgroundRemoverClicked()

        fun ossClicked()
    }

    interface Interactor {
        /**
         * onFailure defaults to a no-op for dynamic links and stickers, so callers may ignore
         * failures there, while getCategoriesFromFB requires an explicit failure handler.
         */
        fun getDynamicLinks(intent: Intent?, onComplete: (deepLink: Uri?) -> Unit, onFailure: (String) -> Unit = {})

        fun getCategoriesFromFB(onComplete: (List<CategoryItem>) -> Unit, onFailure: (String) -> Unit)

        fun getStickersFromFB(onComplete: () -> Unit, onFailure: (String) -> Unit = {})
    }
}
