// Stand-in for Google Mobile Ads' banner AdView: an empty FrameLayout; loadAd shows no ad.
// Not the real SDK.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class AdView : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun loadAd(request: AdRequest) {
    }
}
