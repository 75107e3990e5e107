/*
 * Holds one sticker pack's metadata and its stickers, and lets the pack travel between Android
 * components as a Parcelable or through Java serialization. CREATOR rebuilds a pack through the
 * private Parcel constructor, which reads back by position exactly what writeToParcel wrote, so
 * the two must change together. setStickers is the one path here that keeps totalSize equal to the
 * sum of the sticker sizes. equals, hashCode and toString are written out by hand over all sixteen
 * properties.
 */
package com.ej.customstickers.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class StickerPack @JvmOverloads constructor(
    val identifier: String,
    val name: String,
    val publisher: String? = null,
    var trayImageFile: String,
    val publisherEmail: String? = null,
    val publisherWebsite: String? = null,
    val privacyPolicyWebsite: String? = null,
    val licenseAgreementWebsite: String? = null,
    var timestamp : Long = 0,
    var hidden : Boolean = false,
    var iosAppStoreLink : String = "",
    var stickers : List<Sticker>? = null,
    var androidPlayStoreLink : String = "https://play.google.com/store/apps/details?id=com.ej.customstickers",
    var category: String = "none",
    var isWhitelisted : Boolean = false,

    var totalSize: Long = 0
) : Parcelable, Serializable {

    // Replaces the stickers and recomputes the total size from them
    internal fun setStickers(stickers: List<Sticker>) {
        // Assigning the stickers property directly or through the constructor leaves totalSize as
        // given, so callers that need a correct total go through this method.
        this.stickers = stickers
        // Resetting first means a second call replaces the old total instead of adding to it, e.g.
        // stickers of sizes 100 and 250 give 350 however many times this runs.
        this.totalSize = 0
        for (sticker in stickers) {
            totalSize += sticker.size
        }
    }

    /**
     * Reads must follow writeToParcel's order one for one. A null identifier, name or
     * trayImageFile throws here through !!, while a null iosAppStoreLink, androidPlayStoreLink or
     * category turns into the text "null" through toString().
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readBoolean(),
        parcel.readString().toString(),
        parcel.createTypedArrayList(Sticker.CREATOR),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readByte() != 0.toByte(),
        parcel.readLong()
    )

    /**
     * hidden goes out as a boolean and isWhitelisted as a single 1 or 0 byte, and the constructor
     * reads each back the same way it was written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(identifier)
        dest.writeString(name)
        dest.writeString(publisher)
        dest.writeString(trayImageFile)
        dest.writeString(publisherEmail)
        dest.writeString(publisherWebsite)
        dest.writeString(privacyPolicyWebsite)
        dest.writeString(licenseAgreementWebsite)
        dest.writeLong(timestamp)
        dest.writeBoolean(hidden)
        dest.writeString(iosAppStoreLink)
        // A null stickers list is written as a null marker, which createTypedArrayList turns back
        // into null rather than an empty list.
        dest.writeTypedList(stickers)
        dest.writeString(androidPlayStoreLink)
        dest.writeString(category)
        dest.writeByte((if (isWhitelisted) 1 else 0).toByte())
        dest.writeLong(totalSize)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StickerPack> = object : Parcelable.Creator<StickerPack> {
            override fun createFromParcel(parcel: Parcel): StickerPack {
                return StickerPack(parcel)
            }

            override fun newArray(size: Int): Array<StickerPack?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Compares all sixteen properties, including the derived totalSize, so two packs with equal
     * stickers but different stored totals are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StickerPack) return false

        if (this.identifier != other.identifier) return false
        if (this.name != other.name) return false
        if (this.publisher != other.publisher) return false
        if (this.trayImageFile != other.trayImageFile) return false
        if (this.publisherEmail != other.publisherEmail) return false
        if (this.publisherWebsite != other.publisherWebsite) return false
        if (this.privacyPolicyWebsite != other.privacyPolicyWebsite) return false
        if (this.licenseAgreementWebsite != other.licenseAgreementWebsite) return false
        if (this.iosAppStoreLink != other.iosAppStoreLink) return false
        if (this.stickers != other.stickers) return false
        if (this.totalSize != other.totalSize) return false
        if (this.androidPlayStoreLink != other.androidPlayStoreLink) return false
        if (this.category != other.category) return false
        if (this.hidden != other.hidden) return false
        if (this.isWhitelisted != other.isWhitelisted) return false
        if (this.timestamp != other.timestamp) return false

        return true
    }

    /**
     * Uses the same sixteen properties as equals, so equal packs hash alike. Nullable fields add 0
     * when null, and each step multiplies the running result by 31.
     */
    override fun hashCode(): Int {
        var result = identifier.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (publisher?.hashCode() ?: 0)
        result = 31 * result + trayImageFile.hashCode()
        result = 31 * result + (publisherEmail?.hashCode() ?: 0)
        result = 31 * result + (publisherWebsite?.hashCode() ?: 0)
        result = 31 * result + (privacyPolicyWebsite?.hashCode() ?: 0)
        result = 31 * result + (licenseAgreementWebsite?.hashCode() ?: 0)
        result = 31 * result + iosAppStoreLink.hashCode()
        result = 31 * result + (stickers?.hashCode()?: 0)
        result = 31 * result + totalSize.hashCode()
        result = 31 * result + androidPlayStoreLink.hashCode()
        result = 31 * result + category.hashCode()
        result = 31 * result + hidden.hashCode()
        result = 31 * result + isWhitelisted.hashCode()
        result = 31 * result + timestamp.hashCode()
        return result
    }

    /**
     * The output embeds the whole stickers list, so its length grows with the number of stickers.
     */
    override fun toString(): String {
        return "StickerPack(identifier=$identifier, name=$name, publisher=$publisher, trayImageFile=$trayImageFile, publisherEmail=$publisherEmail, publisherWebsite=$publisherWebsite, privacyPolicyWebsite=$privacyPolicyWebsite, licenseAgreementWebsite=$licenseAgreementWebsite, timestamp=$timestamp, hidden=$hidden, iosAppStoreLink=$iosAppStoreLink, stickers=$stickers, androidPlayStoreLink=$androidPlayStoreLink, category=$category, isWhitelisted=$isWhitelisted, totalSize=$totalSize)"
    }


}
