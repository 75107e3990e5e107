// Stand-in for Firebase Dynamic Links: no link service, so the link of an intent is simply the
// intent's own data URI. Not the real SDK.
package com.google.firebase.dynamiclinks

import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.Task

class FirebaseDynamicLinks private constructor() {

    // The result is null when the intent carries no data URI.
    fun getDynamicLink(intent: Intent): Task<PendingDynamicLinkData?> =
        Task.forResult(intent.data?.let { PendingDynamicLinkData(it) })

    internal companion object {
        val instance = FirebaseDynamicLinks()
    }
}

class PendingDynamicLinkData internal constructor(val link: Uri?)
