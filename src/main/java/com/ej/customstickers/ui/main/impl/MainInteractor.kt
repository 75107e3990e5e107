/*
 * Reads categories and sticker packs from Firebase Realtime Database and resolves Firebase dynamic
 * links for the main screen. Categories come back filtered and sorted on the main thread. For
 * stickers, every pack under categoryPacks has its images downloaded through StickerPacksManager.
 * Fully downloaded packs are then registered in its container, its JSON store and the content
 * provider while download progress is updated. Results and errors reach the caller only through
 * the onComplete and onFailure lambdas.
 */
package com.ej.customstickers.ui.main.impl

import android.content.Intent
import android.net.Uri
import com.ej.customstickers.model.CategoryItem
import com.ej.customstickers.model.Sticker
import com.ej.customstickers.model.StickerPack
import com.ej.customstickers.model.StickerPackDao
import com.ej.customstickers.ui.main.contracts.MainContract
import com.ej.customstickers.util.stickers.StickerPacksManager
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import durdinapps.rxfirebase2.RxFirebaseDatabase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class MainInteractor(
        val db: FirebaseDatabase,
        val stickerPacksManager: StickerPacksManager,
        val dynamicLinks: FirebaseDynamicLinks
) : MainContract.Interactor {

    /**
     * Reads the categories node once; if no value arrives within five seconds the read fails with
     * a timeout, and either outcome is delivered on the main thread.
     */
    override fun getCategoriesFromFB(onComplete: (categories: List<CategoryItem>) -> Unit,
                                     onFailure: (error: String) -> Unit) {
        RxFirebaseDatabase.observeSingleValueEvent(db.reference.child("categories"))
                .timeout(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val categories = ArrayList<CategoryItem>()
                    // A child is kept only when it deserializes and its hidden flag is exactly
                    // false, so undecodable, hidden or null-flagged entries are dropped.
                    it.children.mapNotNullTo(categories) { snapshotChild ->
                       val category = snapshotChild.getValue(CategoryItem::class.java)
                       if (category?.hidden == false) {
                           return@mapNotNullTo category
                       }
                        return@mapNotNullTo null
                    }

                    // sortBy orders ascending by index and keeps database order for equal indexes;
                    // for example indexes 3, 1, 2 become 1, 2, 3.
                    if (categories.size > 1) {
                        categories.sortBy { categoryItem ->
                            categoryItem.index
                        }
                    }

                    onComplete(categories)
                }, { error ->
                    onFailure(error.toString())
                })
    }

    override fun getStickersFromFB(onComplete: () -> Unit,
                                   onFailure: (error: String) -> Unit) {
        // No timeout or schedulers are applied here, so the handlers run on whatever thread the
        // read emits on.
        RxFirebaseDatabase.observeSingleValueEvent(db.reference.child("categoryPacks"))
                .subscribe({
                    var packagesIndex = 1
                    // Each pack is worth an equal share of 100; with 4 packs that is 25.0, and
                    // since packagesIndex starts at 1 the first finished pack already reports
                    // 25.0.
                    val eachProgress: Double = 100.0 / it.childrenCount.toInt()
                    // Every child pack finishes once, saved, skipped or failed. packagesIndex counts
                    // packs in completion order. For example, the third finished pack of 4 sets 75.0.
                    // onComplete fires once, after every child pack has finished.
                    fun packFinished() {
                        stickerPacksManager.downloadProgress = eachProgress * packagesIndex
                        if (packagesIndex == it.childrenCount.toInt()) {
                            onComplete()
                        }
                        // Incrementing after the check makes the comparison use this pack's own
                        // completion position.
                        packagesIndex += 1
                    }
                    it.children.forEach { snapshotChild ->
                        val stickers = ArrayList<Sticker>()
                        var trayImage = ""
                        val categoryPack = snapshotChild.getValue(StickerPackDao::class.java)

                        // A child that fails to deserialize is skipped, and so is a pack with an
                        // empty sticker list.
                        if (categoryPack != null && categoryPack.stickers.isNotEmpty()) {
                            // imageIndex counts download callbacks for this pack as they run, not
                            // positions in the URL list.
                            var imageIndex = 1
                            categoryPack.stickers.forEach { imageUrl ->
                                val urlFileName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1, imageUrl.length)
                                // keep only letters, digits and dots in the file name
                                val image = urlFileName.replace(Regex("[^A-Za-z0-9.]"), "")
                                // For a URL ending in /cat-01.png the file name is cat-01.png,
                                // cleaning gives cat01.png, the part before the first dot is
                                // cat01, the sticker is saved as cat01.webp and the tray name
                                // would be cat01.png.
                                val imageTrimmedName = image.substring(0, image.indexOf("."))
                                val imageFileName = "$imageTrimmedName.webp"
                                // Files are saved under the pack id, the same id later given to
                                // deleteStickersFromFolder.
                                stickerPacksManager.saveStickerFromFB(
                                        imageUrl,
                                        categoryPack.id,
                                        imageFileName
                                ) { uri ->
                                    // A failed download gives null and adds no sticker.
                                    val sticker = Sticker(imageFileName, null)
                                    if (uri != null) stickers.add(sticker)
                                    // The tray name comes from the image whose callback runs
                                    // first.
                                    if (imageIndex == 1) {
                                        trayImage = "$imageTrimmedName.png"
                                    }
                                    // Once as many callbacks have run as the pack has URLs, the
                                    // pack is kept only if every download gave a uri.
                                    if (imageIndex == categoryPack.stickers.size) {
                                        if (stickers.size == categoryPack.stickers.size) {
                                            // Every pack field plus the collected stickers and
                                            // tray name are checked; a non-null result is the
                                            // known pack to reuse.
                                            val existingPack = stickerPacksManager.stickerPacksContainer
                                                    .isStickerPackExists(
                                                            categoryPack.id,
                                                            categoryPack.hidden,
                                                            categoryPack.category,
                                                            categoryPack.author,
                                                            categoryPack.timestamp,
                                                            categoryPack.name,
                                                            stickers,
                                                            trayImage
                                                    )

                                            if (existingPack == null) {
                                                // stickers[0] always exists here, because this
                                                // branch needs every URL downloaded and the pack has
                                                // at least one URL.
                                                val stickerPack = StickerPack(
                                                        categoryPack.id,
                                                        categoryPack.name,
                                                        categoryPack.author,
                                                        stickers[0].imageFileName,
                                                        "",
                                                        "",
                                                        "",
                                                        "",
                                                        categoryPack.timestamp
                                                )
                                                stickerPack.setStickers(stickers)
                                                stickerPack.category = categoryPack.category
                                                stickerPack.trayImageFile = trayImage
                                                stickerPack.hidden = categoryPack.hidden
                                                // The tray icon is built from imageUrl, the URL of
                                                // the sticker whose callback completed the pack.
                                                stickerPacksManager.createStickerPackTrayIconFileFromFB(
                                                        categoryPack.id,
                                                        trayImage,
                                                        imageUrl
                                                )
                                                // Adding to the container comes before saving to
                                                // JSON so the saved file includes the new pack; the
                                                // content provider insert follows.
                                                stickerPacksManager.stickerPacksContainer.addStickerPack(stickerPack)
                                                stickerPacksManager.saveStickerPacksToJson(stickerPacksManager.stickerPacksContainer)
                                                stickerPacksManager.insertStickerPackInContentProvider(stickerPack)
                                            } else {
                                                // A known pack is not added again; its tray icon is
                                                // recreated, the container is saved, and the
                                                // existing pack object is inserted into the content
                                                // provider.
                                                stickerPacksManager.createStickerPackTrayIconFileFromFB(
                                                        categoryPack.id,
                                                        trayImage,
                                                        imageUrl
                                                )
                                                stickerPacksManager.saveStickerPacksToJson(stickerPacksManager.stickerPacksContainer)
                                                stickerPacksManager.insertStickerPackInContentProvider(existingPack)
                                            }

                                            packFinished()
                                        } else {
                                            // A partly downloaded pack still counts toward
                                            // progress; packFinished runs before the deletion, so
                                            // onComplete may fire before that pack's files are
                                            // removed.
                                            packFinished()
                                            stickerPacksManager.deleteStickersFromFolder(categoryPack.id)
                                        }
                                    }
                                    imageIndex += 1
                                }
                            }
                        } else {
                            // Without this call the finished count would stay short of
                            // childrenCount and onComplete would never fire.
                            packFinished()
                        }
                    }
                }, {
                    // Any read error is reported with a fixed message rather than the error
                    // itself.
                    onFailure("Failed to get images list")
                })
    }

    override fun getDynamicLinks(intent: Intent?, onComplete: (uri: Uri?) -> Unit,
                                 onFailure: (error: String) -> Unit) {
        if (intent != null) {
            // A null result or a result without a link makes onComplete receive null.
            dynamicLinks.getDynamicLink(intent).addOnSuccessListener {
                val uri = it?.link
                onComplete(uri)
            }.addOnFailureListener {
                onFailure(it.toString())
            }
        } else {
            // A null intent fails at once, without calling Firebase.
            onFailure("Problem to get dynamic links")
        }
    }
}
