/*
 * Declares the Koin dependency graph: presenters and the main interactor are built fresh on every
 * request, while the Firebase clients, Glide, the sticker pack manager and the preferences are
 * shared singletons. Each get() is filled by the type of the matching constructor parameter, and
 * Koin can satisfy it from a definition in any loaded module. The provider functions below build
 * the singletons that presenters receive through their constructors.
 */
package com.ej.customstickers.di

import android.content.Context
import android.content.SharedPreferences
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.ej.customstickers.R
import com.ej.customstickers.ui.main.contracts.MainContract
import com.ej.customstickers.ui.main.fragments.backgroundremover.contract.BackgroundRemoverContract
import com.ej.customstickers.ui.main.fragments.backgroundremover.impl.BackgroundRemoverPresenter
import com.ej.customstickers.ui.main.fragments.categories.contracts.CategoriesContract
import com.ej.customstickers.ui.main.fragments.categories.impl.CategoriesPresenter
import com.ej.customstickers.ui.main.fragments.categorypacks.contracts.CategoryPacksContract
import com.ej.customstickers.ui.main.fragments.categorypacks.impl.CategoryPacksPresenter
import com.ej.customstickers.ui.main.fragments.home.contracts.HomeContract
import com.ej.customstickers.ui.main.fragments.home.impl.HomePresenter
import com.ej.customstickers.ui.main.fragments.pack.contracts.PackContract
import com.ej.customstickers.ui.main.fragments.pack.impl.PackPresenter
import com.ej.customstickers.ui.main.impl.MainInteractor
import com.ej.customstickers.ui.main.impl.MainPresenter
import com.ej.customstickers.ui.splash.contracts.SplashContract
import com.ej.customstickers.ui.splash.impl.SplashPresenter
import com.ej.customstickers.util.Preferences
import com.ej.customstickers.util.stickers.StickerPacksManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.firebase.storage.FirebaseStorage
import org.koin.dsl.module

/**
 * factory builds a new presenter at each injection site, so presenters share no state with each
 * other.
 */
val appModules = module {
    factory<SplashContract.Presenter> {
        SplashPresenter(
            get(),
            get(),
            get()
        )
    }

    factory<MainContract.Presenter> {
        MainPresenter(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    factory<HomeContract.Presenter> {
        HomePresenter(
            get(),
            get(),
            get(),
            get()
        )
    }

    factory<CategoriesContract.Presenter> {
        CategoriesPresenter(
            get()
        )
    }

    factory<BackgroundRemoverContract.Presenter> {
        BackgroundRemoverPresenter(
            get(),
            get(),
            get()
        )
    }

    factory<CategoryPacksContract.Presenter> {
        CategoryPacksPresenter(
            get(),
            get()
        )
    }

    factory<PackContract.Presenter> {
        PackPresenter(
            get()
        )
    }

    // Also a factory, so each presenter that asks for an interactor receives its own instance.
    factory<MainContract.Interactor> {
        MainInteractor(
            get(),
            get(),
            get()
        )
    }
}

/**
 * single builds each object once, on its first request, and reuses it from then on.
 */
val networkModules = module {

    single { provideFirebaseDB() }
    single { provideFirebaseStorage() }
    // Needs the analytics and Glide singletons declared below. Koin resolves definitions lazily,
    // so declaring them later is fine.
    single {
        provideStickerPacksManager(
            get(),
            get()
        )
    }
    // get() here needs a Context definition registered in the container, and so does the Glide
    // provider.
    single { provideFirebaseAnalytics(get()) }
    single { provideRemoteConfig() }
    single { provideDynamicLinks() }
    single { provideGlide(get()) }
}

val preferencesModule = module {
    // Its SharedPreferences comes from the single on the next line.
    single { providePreferences(get()) }
    single { provideSettingsPreferences(get()) }
}

fun provideFirebaseDB(): FirebaseDatabase = FirebaseDatabase.getInstance()

fun provideFirebaseStorage(): FirebaseStorage = FirebaseStorage.getInstance()

fun provideFirebaseAnalytics(context: Context): FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

fun provideStickerPacksManager(
    analytics: FirebaseAnalytics,
    glide: RequestManager
) = StickerPacksManager(analytics, glide)

fun provideDynamicLinks() = Firebase.dynamicLinks

fun provideRemoteConfig(): FirebaseRemoteConfig {
    val remoteConfig = Firebase.remoteConfig
    // The block is empty, so every remote config setting stays at its library default.
    val configSettings = remoteConfigSettings {

    }
    // Both calls start tasks that are not awaited, so the instance can be returned before the
    // settings and XML defaults are applied.
    remoteConfig.setConfigSettingsAsync(configSettings)
    remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
    return remoteConfig
}

fun providePreferences(
    sharedPreferences: SharedPreferences
) = Preferences(sharedPreferences)

/**
 * The file name picks the stored data. Changing it would read a different, empty file and lose
 * saved values. MODE_PRIVATE keeps the file to this app.
 */
fun provideSettingsPreferences(
    context: Context
): SharedPreferences = context.getSharedPreferences(
    "custom_sticker_prefernces",
    Context.MODE_PRIVATE
)

/**
 * Glide.with ties the RequestManager's loads to the lifecycle of the given context.
 */
fun provideGlide(context: Context): RequestManager = Glide.with(context)
