/*
 * Wraps a Koin lookup in a function object, so it can be passed wherever a () ->
 * BackgroundRemoverContract.Presenter is expected.
 */
package com.ej.customstickers.ui.main.fragments.backgroundremover

import android.content.ComponentCallbacks
import com.ej.customstickers.ui.main.fragments.backgroundremover.contract.BackgroundRemoverContract
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class BackgroundRemoverPresenterProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> BackgroundRemoverContract.Presenter {
    // Resolves the presenter from the Koin scope of the given component
    override operator fun invoke(): BackgroundRemoverContract.Presenter {
        // Nothing is cached here; each invoke asks the scope again with the stored qualifier and
        // parameters.
        return callbacks.getKoinScope().get(BackgroundRemoverContract.Presenter::class, qualifier, parameters)
    }
}
