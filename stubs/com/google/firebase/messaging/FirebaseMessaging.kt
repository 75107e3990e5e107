// Stand-in for Firebase Cloud Messaging: there is no server to subscribe with, so
// subscribeToTopic just gives a completed task. Not the real SDK.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task

class FirebaseMessaging private constructor() {

    fun subscribeToTopic(topic: String): Task<Void?> = Task.forResult(null)

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
