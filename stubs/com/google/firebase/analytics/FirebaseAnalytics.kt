// Stand-in for Firebase Analytics: logEvent writes the event and its parameters to
// android.util.Log under the tag "FirebaseAnalytics"; nothing is sent. Not the real SDK.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {

    // For example: logEvent: STICKER_PACK_CREATED {pack_name=Cats, publisher_name=Me}
    fun logEvent(name: String, params: Bundle?) {
        @Suppress("DEPRECATION")
        val text = params?.keySet()?.sorted()?.joinToString(", ", " {", "}") { "$it=${params.get(it)}" } ?: ""
        Log.i("FirebaseAnalytics", "logEvent: $name$text")
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
