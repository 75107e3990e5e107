/*
 * Runs flood-fill selections over an ARGB pixel array through RxJava chains and passes the
 * resulting BooleanArray mask to a caller-supplied callback, showing the view's progress indicator
 * for the duration of each run. checkFloodFillType reads remote config to choose which algorithm
 * floodFill uses and tells the view whether to scale its bitmap; until it runs, floodFill uses
 * NEW_SCAN. Every subscription is held in one CompositeDisposable, which onDetach clears before
 * dropping the view. Analytics events record the screen view, each fill outcome and the save
 * click.
 */
package com.ej.customstickers.ui.main.fragments.backgroundremover.impl

import android.graphics.Bitmap
import android.graphics.Point

import com.ej.customstickers.model.FloodFillType
import com.ej.customstickers.ui.main.fragments.backgroundremover.contract.BackgroundRemoverContract
import com.ej.customstickers.ui.main.fragments.backgroundremover.floodfill.QuickFill
import com.ej.customstickers.ui.main.fragments.backgroundremover.newFloodFill.FloodfillAlgorithm
import com.ej.customstickers.ui.main.fragments.backgroundremover.newFloodFill.Floodfiller
import com.ej.customstickers.util.Preferences
import com.ej.customstickers.util.rx.applyAPI
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

class BackgroundRemoverPresenter constructor(
        val analytics: FirebaseAnalytics,
        val preferences: Preferences,
        val remoteConfig: FirebaseRemoteConfig)
    : BackgroundRemoverContract.Presenter {

    /**
     * Set by onAttach and nulled by onDetach; every use goes through a safe call, so calls made
     * while detached do nothing.
     */
    var view: BackgroundRemoverContract.View? = null
    /**
     * Cleared rather than disposed in onDetach, so the same presenter can be attached again and
     * still accept new subscriptions.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Only floodFill reads this; newFloodFill always uses the scan algorithm.
     */
    var floodFillType: FloodFillType = FloodFillType.NEW_SCAN

    override fun onAttach(view: BackgroundRemoverContract.View) {
        this.view = view
        analytics.logEvent("BACKGROUND_REMOVER_SCREEN_VIEW", null)
    }

    /**
     * A fixed scan-algorithm fill with no timeout and no analytics events, unlike floodFill.
     */
    override fun newFloodFill(
            pixels: IntArray, width: Int, height: Int,
            point: Point, fillColor: Int, selectionThreshold: Double,
            onComplete: (result: BooleanArray) -> Unit
    ) {
        view?.setProgressVisibility(true)
        compositeDisposable.add(
            Observable
                .fromCallable {
                    // fillColor.toUInt() keeps the signed int's bits, so opaque white (-1) becomes
                    // 4294967295 (0xFFFFFFFF).
                    Floodfiller.create(
                    pixels,
                    width,
                    height,
                    floodNode = point,
                    targetColor = fillColor.toUInt(),
                    FloodfillAlgorithm.SCAN,
                    selectionThreshold
                ).fill()
            }
                .applyAPI()
                .subscribe({
                    onComplete(it)
                    view?.setProgressVisibility(false)
                }, {
                    view?.setProgressVisibility(false)
                })
        )
    }

    override fun floodFill(
            pixels: IntArray, width: Int, height: Int,
            point: Point, fillColor: Int, tappedColor: Int,
            selectionThreshold: Double,
            onComplete: (result: BooleanArray) -> Unit
    ) {
        view?.setProgressVisibility(true)
        // The when covers every FloodFillType value, so it can serve as an expression without an
        // else branch.
        val observable = when (floodFillType) {
            FloodFillType.OLD_FLOODFILL -> {
                // Each call copies the pixels into a new bitmap using width as the row stride, so
                // pixels must hold at least width * height entries.
                Observable.fromCallable {
                    // Only the old filler takes the tapped colour; the Floodfiller paths read it at
                    // the point and return just the mask.
                    QuickFill(
                        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                            .apply { setPixels(pixels, 0, width, 0, 0, width, height) },
                        tappedColor,
                        fillColor,
                        selectionThreshold
                    ).fill(point.x, point.y)
                }
            }
            FloodFillType.NEW_SCAN -> {
                Observable.fromCallable {
                    Floodfiller.create(
                        pixels,
                        width,
                        height,
                        floodNode = point,
                        targetColor = fillColor.toUInt(),
                        FloodfillAlgorithm.SCAN,
                        selectionThreshold
                    ).fill()
                }
            }
            FloodFillType.NEW_STACK -> {
                Observable.fromCallable {
                    Floodfiller.create(
                        pixels,
                        width,
                        height,
                        floodNode = point,
                        targetColor = fillColor.toUInt(),
                        FloodfillAlgorithm.STACK,
                        selectionThreshold
                    ).fill()
                }
            }
            FloodFillType.NEW_QUEUE -> {
                Observable.fromCallable {
                    Floodfiller.create(
                        pixels,
                        width,
                        height,
                        floodNode = point,
                        targetColor = fillColor.toUInt(),
                        FloodfillAlgorithm.QUEUE,
                        selectionThreshold
                    ).fill()
                }
            }
        }
        // If no mask arrives within 15 seconds, the timeout sends the chain to the error branch,
        // which logs FLOOD_FILL_FAILED and never calls onComplete.
        compositeDisposable.add(
            observable
                .timeout(15, TimeUnit.SECONDS)
                .applyAPI()
                .subscribe({
                    analytics.logEvent("FLOOD_FILL_SUCCESS", null)
                    onComplete(it)
                    view?.setProgressVisibility(false)
                }, {
                    analytics.logEvent("FLOOD_FILL_FAILED", null)
                    view?.setProgressVisibility(false)
                })
        )
    }

    // Picks the fill algorithm and bitmap scaling from remote config.
    override fun checkFloodFillType() {
        // Any value other than the three listed, including a missing key, falls back to NEW_SCAN.
        floodFillType = when (remoteConfig.getString("fill_type")) {
            "old" -> FloodFillType.OLD_FLOODFILL
            "new_stack" -> FloodFillType.NEW_STACK
            "new_queue" -> FloodFillType.NEW_QUEUE
            else -> FloodFillType.NEW_SCAN
        }
        val didIntendToScale = remoteConfig.getBoolean("scale")
        // toInt keeps only the low 32 bits of the Long, so an out-of-range config value wraps
        // instead of failing.
        val size = remoteConfig.getLong("scale_size").toInt()
        view?.setBitmap(didIntendToScale, size)
    }

    override fun imageSavedClicked() {
        analytics.logEvent("BACKGROUND_REMOVER_SUCCESS", null)
    }

    override fun setDontShowAgain(dontShowAgain: Boolean) {
        preferences.dontShowAgain = dontShowAgain
    }

    override fun saveImage() {
        // The view is told to skip the popup when either the user's stored choice or the remote
        // flag is true.
        view?.saveImage(preferences.dontShowAgain || remoteConfig.getBoolean("cancel_background_popup"))
    }

    override fun onDetach() {
        // Clearing disposes in-flight fills, so their callbacks do not reach a detached view or
        // the caller.
        compositeDisposable.clear()
        this.view = null
    }

}
