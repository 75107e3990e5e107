package com.ej.customstickers

import android.app.Application
import com.ej.customstickers.di.appModules
import com.ej.customstickers.di.networkModules
import com.ej.customstickers.di.preferencesModule
import com.google.firebase.FirebaseApp
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class CustomStickersApp : Application() {

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        startKoin {
            androidContext(this@CustomStickersApp)
            modules(appModules, networkModules, preferencesModule)
        }
    }
}
