// Stand-in for FirebaseApp: only keeps the application context for the other Firebase stand-ins
// (Remote Config reads its XML defaults through it). Not the real SDK, which initializes itself;
// here the app's Application class must call FirebaseApp.initializeApp(this) first.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(internal val applicationContext: Context) {

    companion object {
        @Volatile
        private var instance: FirebaseApp? = null

        // Each call keeps the newest context, so a fresh Application (as in each test) replaces
        // the old one.
        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp =
            FirebaseApp(context.applicationContext ?: context).also { instance = it }

        internal fun getInstance(): FirebaseApp = instance
            ?: throw IllegalStateException("FirebaseApp is not initialized: call FirebaseApp.initializeApp(context) first")
    }
}
