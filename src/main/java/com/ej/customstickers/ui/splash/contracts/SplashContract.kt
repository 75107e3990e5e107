package com.ej.customstickers.ui.splash.contracts

import com.ej.customstickers.ui.base.BasePresenter
import com.ej.customstickers.ui.base.BaseView

interface SplashContract {
    interface View : BaseView
    interface Presenter : BasePresenter<View>
}
