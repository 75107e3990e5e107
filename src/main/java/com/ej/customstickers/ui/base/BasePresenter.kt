/*
 * Presenter contract: onAttach binds a view of type T, onDetach releases it.
 */
package com.ej.customstickers.ui.base

interface BasePresenter <in T> {

    fun onAttach(view : T)

    fun onDetach()
}
