/*
 * Wraps five keys of one SharedPreferences. Every get reads the store again, giving false or 0
 * when the key is absent. Every set opens a new editor and calls apply(), so the value is visible
 * in memory at once and written to disk later. Nothing is cached, so two Preferences over the same
 * store always agree.
 */
package com.ej.customstickers.util

import android.content.SharedPreferences

/**
 * The app's stored settings, read and written straight through SharedPreferences.
 */
class Preferences(private val sharedPreferences: SharedPreferences) {

    var userCreateStickerPack: Boolean
        get() = sharedPreferences.getBoolean("user_create_sticker_pack", false)
        set(value) = sharedPreferences.edit().putBoolean("user_create_sticker_pack", value).apply()

    var disableRankUs: Boolean
        get() = sharedPreferences.getBoolean("disable_rank_us", false)
        set(value) = sharedPreferences.edit().putBoolean("disable_rank_us", value).apply()

    var rankUsLater: Boolean
        get() = sharedPreferences.getBoolean("rank_us_later", false)
        set(value) = sharedPreferences.edit().putBoolean("rank_us_later", value).apply()

    /**
     * The counter is only stored here; callers read it, change it and assign it back.
     */
    var rankUsCounter: Int
        get() = sharedPreferences.getInt("rank_us_counter", 0)
        set(value) = sharedPreferences.edit().putInt("rank_us_counter", value).apply()

    var dontShowAgain: Boolean
        get() = sharedPreferences.getBoolean("dont_show_again", false)
        set(value) = sharedPreferences.edit().putBoolean("dont_show_again", value).apply()
}
