/*
 * Empty marker interface that view contracts such as MainContract.View extend.
 */
package com.ej.customstickers.ui.base

interface BaseView
