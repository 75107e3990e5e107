package com.ej.customstickers.ui.base

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Delegate for fragment bindings. The factory turns the fragment's View into its binding.
 */
fun <T : ViewBinding> Fragment.viewBinding(viewBindingFactory: (View) -> T):
        FragmentViewBindingDelegate<T> =
    FragmentViewBindingDelegate(this, viewBindingFactory)
