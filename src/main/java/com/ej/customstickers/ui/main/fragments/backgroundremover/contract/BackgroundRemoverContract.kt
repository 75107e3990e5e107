/*
 * Pairs a background-remover View with a Presenter typed to that View through BasePresenter. Both
 * flood-fill requests hand their result to an onComplete callback as a BooleanArray pixel mask
 * rather than returning it. The View side exposes bitmap scaling, saving with a don't-show-again
 * flag, and a progress indicator.
 */
package com.ej.customstickers.ui.main.fragments.backgroundremover.contract

import android.graphics.Point

import com.ej.customstickers.ui.base.BasePresenter
import com.ej.customstickers.ui.base.BaseView

interface BackgroundRemoverContract {

    interface View : BaseView {
        fun setBitmap(scaled: Boolean, scaleSize: Int)
        fun saveImage(dontShowAgain: Boolean)
        fun setProgressVisibility(isProgress: Boolean)
    }

    interface Presenter : BasePresenter<View> {

        fun checkFloodFillType()
        fun saveImage()
        fun imageSavedClicked()
        fun setDontShowAgain(dontShowAgain: Boolean)

        /**
         * Pixels, width and height describe one image row-major; point is the seed.
         * selectionThreshold is a colour-distance limit.
         */
        fun floodFill(pixels: IntArray, width: Int, height: Int, point: Point,
                      fillColor: Int, tappedColor: Int, selectionThreshold: Double,
                      onComplete: (BooleanArray) -> Unit)

        /**
         * Takes the same inputs as floodFill except tappedColor.
         */
        fun newFloodFill(pixels: IntArray, width: Int, height: Int, point: Point,
                         fillColor: Int, selectionThreshold: Double,
                         onComplete: (BooleanArray) -> Unit)
    }

    interface Interactor {

    }

}
