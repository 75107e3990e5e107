/*
 * Keeps an ordered list of sticker packs with two indexes built from it: a set of pack identifiers
 * and a map from category to that category's packs, which starts with an empty "none" entry. The
 * init block fills both indexes from the constructor list. Add, update and remove each change the
 * list and the indexes together so they stay in step. getPacksByCategory reads the map, while
 * getPackById scans the list.
 */
package com.ej.customstickers.util.stickers

import com.ej.customstickers.model.Sticker
import com.ej.customstickers.model.StickerPack

class StickerPacksContainer(
     var androidPlayStoreLink: String,
     var iosAppStoreLink: String,
     var stickerPacks: MutableList<StickerPack>
) {
    @Transient
    private var stickerPackSet: MutableSet<String>? = HashSet()

    @Transient
    private var stickerPacksCategory: MutableMap<String, MutableList<StickerPack>>? = mutableMapOf(
        Pair("none", ArrayList()))

    init {
        for (stickerPack in stickerPacks) {
            // Packs in the same category share one list; a category seen for the first time gets a
            // new list, which is stored on the next put.
            val stickerList = stickerPacksCategory?.get(stickerPack.category) ?: ArrayList()
            stickerList.add(stickerPack)
            stickerPacksCategory?.put(stickerPack.category, stickerList)
            stickerPackSet?.add(stickerPack.identifier)
        }
    }

    fun addStickerPack(stickerPack: StickerPack) {
        if (!stickerPackSet!!.contains(stickerPack.identifier)) {
            // stickerPackSet holds the identifiers of the packs already known,
            // so only packs that are not there yet get added

            val stickerList = stickerPacksCategory?.get(stickerPack.category) ?: ArrayList()
            stickerList.add(stickerPack)
            stickerPacksCategory?.put(stickerPack.category, stickerList)
            stickerPackSet?.add(stickerPack.identifier)

            // New packs go to the front of the main list but to the end of their category list.
            stickerPacks.add(0, stickerPack)
        }
    }

    fun getPacksByCategory(category: String?): List<StickerPack>? {
        if (category == null) return null

        // Other categories get a filtered copy without hidden packs, while "none" returns the
        // stored list itself, so the sort below reorders the map's list in place.
        val list = if (category != "none") {
            stickerPacksCategory?.get(category)?.filter { !it.hidden }?.toMutableList()
        } else {
            stickerPacksCategory?.get(category)
        }

        // Newest first, e.g. timestamps 5, 9, 7 become 9, 7, 5.
        if (list != null && list.size > 1) {
            list.sortByDescending { stickerPack -> stickerPack.timestamp }
        }

        return list
    }

    fun getPackById(packId: String): StickerPack? {
        for (stickerPack in stickerPacks) {
            if (stickerPack.identifier == packId) return stickerPack
        }
        return null
    }

    // Replaces the pack with the given identifier by an updated copy and moves it
    // to another category list when its category changed
    fun isStickerPackExists(stickerPackId: String, hidden: Boolean, category: String, author: String, timestamp: Long, name: String, stickers: List<Sticker>, trayName: String): StickerPack? {
        val currentPack = stickerPacks.firstOrNull { it.identifier == stickerPackId }
        val currentIndex = stickerPacks.indexOfFirst { it.identifier == currentPack?.identifier }

        if (currentPack != null && currentIndex >= 0) {

            // The copy keeps the identifier and every field not passed here.
            val updatedPack = currentPack.copy(name = name, trayImageFile = trayName,
                publisher = author, timestamp = timestamp, hidden = hidden, stickers = stickers, category = category)

            val list = stickerPacksCategory?.get(currentPack.category)

            val currentIndexOfPackInList = list?.indexOfFirst { it.identifier == currentPack.identifier }
            if (currentIndexOfPackInList != null && currentIndexOfPackInList >= 0) {

                // On a category change the pack leaves its old list, that key is dropped once
                // empty, and the pack goes to the front of the target list.
                if (currentPack.category != category) {
                    list?.removeAt(currentIndexOfPackInList)
                    if (list?.isEmpty() == true) {
                        stickerPacksCategory?.remove(currentPack.category)
                    }

                    val newList = stickerPacksCategory?.get(category)
                    if (newList == null) {
                        stickerPacksCategory?.put(category, mutableListOf(updatedPack))
                    } else {
                        newList.add(0, updatedPack)
                    }
                } else {
                    list?.set(currentIndexOfPackInList, updatedPack)
                }
            }

            // The main list is replaced even when the category list did not hold the pack.
            stickerPacks[currentIndex] = updatedPack
        }

        return if (currentIndex >= 0) stickerPacks[currentIndex] else null
    }

    fun removeStickerPack(index: Int) : StickerPack {
        // An out-of-range index throws here, before either index is touched.
        val removed = stickerPacks.removeAt(index)
        stickerPackSet?.remove(removed.identifier)

        val list = stickerPacksCategory?.get(removed.category)
        val indexInCategory = list!!.indexOfFirst { it.identifier == removed.identifier }
        if (indexInCategory >= 0) {
            list.removeAt(indexInCategory)
        }
        // The list is stored back even when empty, unlike the update path, which drops empty
        // categories.
        stickerPacksCategory?.put(removed.category, list)

        return removed
    }
}
