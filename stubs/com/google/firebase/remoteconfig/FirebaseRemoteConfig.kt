// Stand-in for Firebase Remote Config: there is no server, so values come only from the defaults
// XML resource (<entry><key>..</key><value>..</value></entry>) loaded by setDefaultsAsync, read
// through the context kept by FirebaseApp.initializeApp. Not the real SDK.
package com.google.firebase.remoteconfig

import android.content.res.XmlResourceParser
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig private constructor() {

    @Volatile
    private var defaults: Map<String, String> = emptyMap()

    /**
     * The settings are ignored; the real client applies their fetch timeout and minimum fetch
     * interval.
     */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> = Task.forResult(null)

    // Loads at once; a new set of defaults replaces the old one.
    fun setDefaultsAsync(resourceId: Int): Task<Void?> = try {
        val parser = FirebaseApp.getInstance().applicationContext.resources.getXml(resourceId)
        try {
            defaults = readEntries(parser)
        } finally {
            parser.close()
        }
        Task.forResult(null)
    } catch (e: Exception) {
        Task.forException(e)
    }

    // Nothing to fetch, so nothing new is activated.
    fun fetchAndActivate(): Task<Boolean> = Task.forResult(false)

    fun getString(key: String): String = defaults[key] ?: ""

    fun getLong(key: String): Long = defaults[key]?.trim()?.toLongOrNull() ?: 0L

    /**
     * Only "true", in any case, counts; the real Remote Config also reads 1, t, yes, y and on as
     * true.
     */
    fun getBoolean(key: String): Boolean = defaults[key]?.trim().equals("true", ignoreCase = true)

    private fun readEntries(parser: XmlResourceParser): Map<String, String> {
        val entries = LinkedHashMap<String, String>()
        var tag: String? = null
        var key: String? = null
        var value: String? = null
        var event = parser.eventType
        while (event != XmlPullParser.END_DOCUMENT) {
            when (event) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.TEXT -> when (tag) {
                    "key" -> key = parser.text.trim()
                    "value" -> value = parser.text
                }
                XmlPullParser.END_TAG -> {
                    if (parser.name == "entry") {
                        key?.let { entries[it] = value ?: "" }
                        key = null
                        value = null
                    }
                    tag = null
                }
            }
            event = parser.next()
        }
        return entries
    }

    internal companion object {
        val instance = FirebaseRemoteConfig()
    }
}

class FirebaseRemoteConfigSettings private constructor() {

    class Builder {
        fun build(): FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings()
    }
}
