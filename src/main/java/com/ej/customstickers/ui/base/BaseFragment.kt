/*
 * Empty abstract base for fragments, adding nothing to Fragment itself.
 */
package com.ej.customstickers.ui.base

import androidx.fragment.app.Fragment

abstract class BaseFragment: Fragment()
