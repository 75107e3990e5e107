/*
 * Drives MainActivity end to end under Robolectric. Each test launches the activity, taps views by
 * id and runs the main looper through idleUntil. It then checks the fragment on screen, lists,
 * dialogs, started intents and files in filesDir. writeDatabase sets the DATABASE_FILE system
 * property to a local JSON file of categories and packs, whose images a loopback HttpServer
 * serves. tearDown clears the property, stops the server and stops Koin after every test.
 */
package com.ej.customstickers.ui.main

import android.app.Activity
import android.content.ClipData
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ej.customstickers.BuildConfig
import com.ej.customstickers.R
import com.ej.customstickers.app
import com.ej.customstickers.createPack
import com.ej.customstickers.idleUntil
import com.ej.customstickers.koin
import com.ej.customstickers.manager
import com.ej.customstickers.model.StickerPack
import com.ej.customstickers.packFolder
import com.ej.customstickers.pictureFile
import com.ej.customstickers.ui.base.BaseActivity
import com.ej.customstickers.ui.main.fragments.categories.CategoriesFragment
import com.ej.customstickers.ui.main.fragments.categorypacks.CategoryPacksFragment
import com.ej.customstickers.ui.main.fragments.home.HomeFragment
import com.ej.customstickers.ui.main.fragments.pack.PackFragment
import com.ej.customstickers.util.Preferences
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.android.material.textfield.TextInputLayout
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * Native graphics mode gives Bitmap work, such as the PNG compression in pictureFile, real pixels.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {

    /**
     * Clearing the property keeps a later test that never calls writeDatabase from reading an old
     * file. Stopping Koin gives the next test a fresh context.
     */
    @After
    fun tearDown() {
        System.clearProperty(DATABASE_FILE)
        imageServer?.stop(0)
        stopKoin()
    }

    /**
     * setup() moves the activity through create, start and resume. idleUntil { true } then runs
     * one looper idle, which flushes work posted during launch.
     */
    private fun launch(intent: Intent = Intent(app, MainActivity::class.java)): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idleUntil { true }
        return activity
    }

    /**
     * The fragment in the main container shows which screen is current.
     */
    private fun MainActivity.screen(): Fragment? =
        supportFragmentManager.findFragmentById(R.id.main_fragment_container)

    private fun MainActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        idleUntil { true }
    }

    /**
     * The forced measure and 1000×2000 layout make the RecyclerView create holders for the rows
     * that fit, which clickRow and texts depend on.
     */
    private fun MainActivity.list(id: Int): RecyclerView =
        findViewById<RecyclerView>(id).apply { measure(0, 0); layout(0, 0, 1000, 2000) }

    private fun RecyclerView.clickRow(position: Int, id: Int) {
        // A row outside the forced layout has no holder, and the !! then fails the test.
        findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id).performClick()
        idleUntil { true }
    }

    /**
     * Every row is read, so all rows must fit inside the 2000-pixel layout.
     */
    private fun RecyclerView.texts(id: Int): List<String> = (0 until adapter!!.itemCount).map {
        findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(id).text.toString()
    }

    /**
     * This pops the next started activity, so repeated calls return successive intents in order.
     */
    private fun nextStarted(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    private var imageServer: HttpServer? = null

    /**
     * The database stand-in's file: two visible categories with packs, one hidden, one empty, and
     * a pack without stickers. Its image URLs point at pictures that a server on this machine hands
     * out.
     */
    private fun writeDatabase() {
        val folder = app.cacheDir
        // Port 0 lets the system choose a free port, which is read back through
        // server.address.port to build the URLs.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val bytes = File(folder, exchange.requestURI.path.removePrefix("/")).readBytes()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        imageServer = server
        // The picture is written before its URL is returned, so every URL in the JSON points at an
        // existing file.
        val image = { name: String ->
            pictureFile(name)
            "http://127.0.0.1:${server.address.port}/$name"
        }
        val file = File(app.cacheDir, "database.json")
        // The entries differ in index, hidden flag, pack count and timestamp.
        // categoriesThenTheirPacksThenPackInfo expects Birds before Animals and Puppies (9) before
        // Dogs (5), with Secret and Empty not listed.
        file.writeText(
            """{"categories": {
                "a": {"id": "animals", "name": "Animals", "image": "${image("animals.png")}", "index": 2},
                "b": {"id": "birds", "name": "Birds", "image": "${image("birds.png")}", "index": 1},
                "c": {"id": "secret", "name": "Secret", "index": 0, "hidden": true},
                "d": {"id": "empty", "name": "Empty", "index": 3}},
              "categoryPacks": {
                "p1": {"id": "dogs", "name": "Dogs", "author": "Ann", "category": "animals", "timestamp": 5,
                       "stickers": ["${image("dog1.png")}", "${image("dog2.png")}", "${image("dog3.png")}"]},
                "p2": {"id": "puppies", "name": "Puppies", "author": "Bob", "category": "animals", "timestamp": 9,
                       "stickers": ["${image("puppy1.png")}", "${image("puppy2.png")}", "${image("puppy3.png")}"]},
                "p3": {"id": "owls", "name": "Owls", "author": "Cy", "category": "birds", "timestamp": 1,
                       "stickers": ["${image("owl1.png")}", "${image("owl2.png")}", "${image("owl3.png")}"]},
                "p4": {"id": "secrets", "name": "Secrets", "author": "Di", "category": "secret", "timestamp": 1,
                       "stickers": ["${image("s1.png")}", "${image("s2.png")}", "${image("s3.png")}"]},
                "p5": {"id": "blank", "name": "Blank", "author": "Ed", "category": "birds", "timestamp": 3}}}"""
        )
        // launchWithDatabase relies on the app reading this property when it launches.
        System.setProperty(DATABASE_FILE, file.path)
    }

    private fun launchWithDatabase(intent: Intent = Intent(app, MainActivity::class.java)): MainActivity {
        writeDatabase()
        // The test waits until downloadProgress reaches 100.0, so all category packs are stored
        // before any assertion. A failed read gives -1.0 instead, which
        // aFailedReadShowsTheEmptyText waits for.
        return launch(intent).also { idleUntil { manager.downloadProgress == 100.0 } }
    }

    @Test
    fun startShowsTheWelcomeWhenThereAreNoPacks() {
        // This first proves the launcher intent resolves to MainActivity, then launches with it.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MainActivity::class.java.name, launcher.component!!.className)

        val activity = launch(launcher)

        assertTrue(activity.screen() is HomeFragment)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.home_welcome).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.home_arrow_down).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.home_rv).visibility)
    }

    @Test
    fun createAPackFromChosenImages() {
        val activity = launch()
        activity.click(R.id.home_fab)
        // The picker request is answered by hand: a ClipData with two file URIs is fed back
        // through receiveResult, as if the picker had returned.
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, request.action)
        val result = Intent().apply {
            clipData = ClipData.newRawUri("", Uri.fromFile(pictureFile("a.png"))).apply {
                addItem(ClipData.Item(Uri.fromFile(pictureFile("b.png"))))
            }
        }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result)
        idleUntil { true }
        // The latest dialog is the create-pack dialog that the picker result opened.
        val dialog = ShadowDialog.getLatestDialog()

        // A pack without a name is not created.
        dialog.findViewById<View>(R.id.create_pack_dialog_create_btn).performClick()
        assertNotNull(dialog.findViewById<TextInputLayout>(R.id.create_pack_dialog_name_layout).error)
        assertTrue(dialog.isShowing)

        dialog.findViewById<EditText>(R.id.create_pack_dialog_name).setText("Cats")
        dialog.findViewById<EditText>(R.id.create_pack_dialog_author).setText("Ann")
        dialog.findViewById<View>(R.id.create_pack_dialog_create_btn).performClick()
        idleUntil { true }

        // single() also proves that exactly one pack exists, since no database was loaded.
        val pack = manager.stickerPacksContainer.stickerPacks.single()
        assertEquals("Ann", pack.publisher)
        val files = packFolder(pack).list()!!.toSet()
        // Four files in total, covering both stickers and the tray image, as the next assertion
        // checks.
        assertEquals(4, files.size)
        assertTrue(files.containsAll(pack.stickers!!.map { it.imageFileName } + pack.trayImageFile))
        assertTrue(File(app.filesDir, "stickersPacks/contents.json").readText().contains(pack.identifier))
        assertEquals(listOf("Cats"), activity.list(R.id.home_rv).texts(R.id.sticker_pack_row_title))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.home_welcome).visibility)
        // Creating a pack sets the flag that the rate-us tests set by hand.
        assertTrue(koin<Preferences>().userCreateStickerPack)
    }

    @Test
    fun removeAPackOnlyWhenConfirmed() {
        // After cancel, the folder and the row must stay. After delete, the folder and the
        // contents.json entry go, while the packs loaded from the database file remain.
        val pack = createPack("Cats", "cat.png")
        val activity = launchWithDatabase()
        val rows = activity.list(R.id.home_rv)
        // The row view is kept from before the deletion, so taps on it can be tried afterwards.
        val row = rows.findViewHolderForAdapterPosition(0)!!.itemView

        rows.clickRow(0, R.id.sticker_pack_row_delete)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.remove_pack_dialog_cancel_btn).performClick()
        assertTrue(packFolder(pack).exists())
        assertEquals(1, rows.adapter!!.itemCount)

        rows.clickRow(0, R.id.sticker_pack_row_delete)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.remove_pack_dialog_delete_btn).performClick()
        idleUntil { true }
        assertFalse(packFolder(pack).exists())
        assertFalse(File(app.filesDir, "stickersPacks/contents.json").readText().contains(pack.identifier))
        assertEquals("the categories' packs stay", 4, manager.stickerPacksContainer.stickerPacks.size)
        // The removed row takes no more taps.
        row.findViewById<View>(R.id.sticker_pack_row_container).performClick()
        row.findViewById<View>(R.id.sticker_pack_row_delete).performClick()
        // Stale taps change neither the screen nor the list.
        assertTrue(activity.screen() is HomeFragment)
        assertEquals(0, activity.list(R.id.home_rv).adapter!!.itemCount)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.home_welcome).visibility)
    }

    @Test
    fun packInfoShowsThePackAndAnEnlargedSticker() {
        createPack("Cats", "cat1.png", "cat2.png")
        val activity = launch()

        activity.list(R.id.home_rv).clickRow(0, R.id.sticker_pack_row_container)

        assertTrue(activity.screen() is PackFragment)
        assertEquals("Cats", activity.findViewById<TextView>(R.id.pack_title).text.toString())
        // createPack passes "Tester" as the author, hence the "By: Tester" line.
        assertEquals("By: Tester", activity.findViewById<TextView>(R.id.pack_author).text.toString())
        val grid = activity.list(R.id.pack_rv)
        assertEquals(2, grid.adapter!!.itemCount)
        // Tapping a sticker opens the dialog with the enlarged image.
        grid.clickRow(0, R.id.pack_item_iv)
        assertNotNull(ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_image_iv))
    }

    @Test
    fun addAPackToWhatsApp() {
        val pack = createPack("Cats", "cat.png")
        // Registering an activity for ACTION_ENABLE_STICKER_PACK lets the add tap resolve an app
        // to send the pack to.
        val whatsApp = ComponentName("com.whatsapp", "com.whatsapp.AddStickerPackActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(whatsApp)
        shadowOf(app.packageManager)
            .addIntentFilterForActivity(whatsApp, IntentFilter(MainActivity.ACTION_ENABLE_STICKER_PACK).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
            })
        val activity = launch()

        activity.list(R.id.home_rv).clickRow(0, R.id.sticker_pack_row_add_container)

        // The extras carry the pack id, its name and the authority the receiving app will query.
        val sent = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(MainActivity.ACTION_ENABLE_STICKER_PACK, sent.action)
        assertEquals(pack.identifier, sent.getStringExtra(MainActivity.EXTRA_STICKER_PACK_ID))
        assertEquals("Cats", sent.getStringExtra(MainActivity.EXTRA_STICKER_PACK_NAME))
        val authority = sent.getStringExtra(MainActivity.EXTRA_STICKER_PACK_AUTHORITY)
        assertEquals(BuildConfig.CONTENT_PROVIDER_AUTHORITY, authority)
        // WhatsApp's part: it reads the pack back through the content provider.
        val metadata = Uri.parse("content://$authority/metadata/${pack.identifier}")
        app.contentResolver.query(metadata, null, null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals("Cats", it.getString(it.getColumnIndexOrThrow("sticker_pack_name")))
        }
        // trayImageFile is in the pack's list of allowed names, so openAssetFile serves it.
        val tray = Uri.parse("content://$authority/stickers_asset/${pack.identifier}/${pack.trayImageFile}")
        assertTrue(app.contentResolver.openInputStream(tray)!!.use { it.readBytes() }.isNotEmpty())
        activity.list(R.id.home_rv).rebindShowsTheAddControl(R.id.sticker_pack_row_add_btn_container, R.id.sticker_pack_row_added_icon)
    }

    /** Binds row 0 to its pack once added to WhatsApp, then not added, as a reused row is bound. */
    @Suppress("UNCHECKED_CAST")
    private fun RecyclerView.rebindShowsTheAddControl(addId: Int, addedId: Int) {
        // bindViewHolder is called directly, which mimics recycling without a new layout pass.
        val adapter = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val holder = findViewHolderForAdapterPosition(0)!!
        // The listed pack is changed in place, so the next bind reads the new isWhitelisted value
        // without a new list being submitted.
        val pack = (adapter as ListAdapter<*, *>).currentList[0] as StickerPack
        pack.isWhitelisted = true
        adapter.bindViewHolder(holder, 0)
        assertEquals(View.VISIBLE, holder.itemView.findViewById<View>(addedId).visibility)
        pack.isWhitelisted = false
        adapter.bindViewHolder(holder, 0)
        // Both directions are checked, so a row reused from an added pack must not keep the added
        // icon.
        assertEquals(View.VISIBLE, holder.itemView.findViewById<View>(addId).visibility)
        assertEquals(View.GONE, holder.itemView.findViewById<View>(addedId).visibility)
    }

    @Test
    fun withoutWhatsAppAMessageIsShown() {
        createPack("Cats", "cat.png")
        val activity = launch()
        activity.list(R.id.home_rv).clickRow(0, R.id.sticker_pack_row_container)

        activity.click(R.id.pack_btn)

        assertTrue(activity.supportFragmentManager.findFragmentByTag("message") is BaseActivity.MessageDialogFragment)
        assertEquals(null, shadowOf(activity).nextStartedActivityForResult)
    }

    @Test
    fun shareAPackAsACstickersFile() {
        createPack("Cats", "cat.png")
        val activity = launch()
        activity.list(R.id.home_rv).clickRow(0, R.id.sticker_pack_row_container)

        activity.click(R.id.main_activity_share)
        // Sharing finishes in the background, so the test waits until a started activity is
        // queued.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }

        val chooser = nextStarted(activity)
        // The chooser wraps an ACTION_SEND. Its stream is a file-provider URI for
        // filesDir/Cats.cstickers, named after the pack.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val stream = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.ej.customstickers.fileprovider", stream.authority)
        assertTrue(stream.path!!.endsWith("Cats.cstickers"))
        assertTrue(File(app.filesDir, "Cats.cstickers").length() > 0)
    }

    @Test
    fun openingACstickersFileImportsThePack() {
        val notAPack = File(app.cacheDir, "notes.cstickers").apply { writeText("notes") }
        // A .cstickers file that holds no pack just opens on the home screen.
        assertTrue(launch(Intent(Intent.ACTION_VIEW, Uri.fromFile(notAPack))).screen() is HomeFragment)

        val pack = createPack("Cats", "cat.png")
        val file = manager.makeShareFile(pack)
        // Deleting index 0 removes the only pack, so the following launch must import it again
        // from the share file.
        manager.deleteStickerPack(0)

        val activity = launch(Intent(Intent.ACTION_VIEW, Uri.fromFile(file)))

        // An imported pack lands in category "none", with its sticker files back in the pack
        // folder.
        assertEquals(pack.identifier, manager.stickerPacksContainer.getPacksByCategory("none")!!.single().identifier)
        assertTrue(File(packFolder(pack), pack.stickers!![0].imageFileName).exists())
        assertTrue(activity.screen() is PackFragment)
        assertEquals("Cats", activity.findViewById<TextView>(R.id.pack_title).text.toString())
    }

    @Test
    fun categoriesThenTheirPacksThenPackInfo() {
        val activity = launchWithDatabase()

        activity.click(R.id.main_activity_categories_container)

        assertTrue(activity.screen() is CategoriesFragment)
        val categories = activity.list(R.id.category_rv)
        // Birds (index 1) comes before Animals (index 2). The hidden Secret and the pack-less
        // Empty are not listed. Row 1 is Animals.
        assertEquals(listOf("Birds", "Animals"), categories.texts(R.id.category_item_text))
        categories.clickRow(1, R.id.category_item_image)
        assertTrue(activity.screen() is CategoryPacksFragment)
        val packs = activity.list(R.id.category_packs_rv)
        assertEquals(listOf("Puppies", "Dogs"), packs.texts(R.id.cat_sticker_pack_row_title))
        val row = packs.findViewHolderForAdapterPosition(0)!!.itemView
        // Non-zero widths show that the title and author were laid out and not collapsed.
        assertTrue(row.findViewById<View>(R.id.cat_sticker_pack_row_title).width > 0)
        assertTrue(row.findViewById<View>(R.id.cat_sticker_pack_row_author).width > 0)
        // dog1.png, as served, is expected to be stored as dog1.webp in the pack folder.
        assertTrue(File(app.filesDir, "stickersPacks/dogs/dog1.webp").exists())
        packs.rebindShowsTheAddControl(R.id.cat_sticker_pack_row_add_btn_container, R.id.cat_sticker_pack_row_added_icon)
        // Row 1 is Dogs, the older of the two packs.
        packs.clickRow(1, R.id.cat_sticker_pack_container)
        assertEquals("Dogs", activity.findViewById<TextView>(R.id.pack_title).text.toString())
    }

    @Test
    fun aFailedReadShowsTheEmptyText() {
        val activity = launch()
        idleUntil { manager.downloadProgress == -1.0 }

        activity.click(R.id.main_activity_categories_container)
        idleUntil { activity.screen() is CategoriesFragment }

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.category_no_cats_text).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.category_rv).visibility)
    }

    @Test
    fun aCategoryLinkOpensItsPacksAndBackLeadsToCategories() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://deeplinks.example/cat/animals"))
        val activity = launchWithDatabase(link)

        assertTrue(activity.screen() is CategoryPacksFragment)
        activity.onBackPressed()
        idleUntil { true }
        assertTrue(activity.screen() is CategoriesFragment)
        activity.onBackPressed()
        idleUntil { true }
        assertTrue(activity.screen() is HomeFragment)
    }

    @Test
    fun aNotificationPackOpensThatPack() {
        val notification = Intent(app, MainActivity::class.java).putExtra(MainActivity.EXTRA_PACK, "owls")
        val activity = launchWithDatabase(notification)

        assertTrue(activity.screen() is PackFragment)
        assertEquals("Owls", activity.findViewById<TextView>(R.id.pack_title).text.toString())
    }

    @Test
    fun rateUsAfterAPackWasCreated() {
        koin<Preferences>().userCreateStickerPack = true
        val activity = launch()

        ShadowDialog.getLatestDialog().findViewById<View>(R.id.popup_star_rate_now).performClick()

        assertEquals(Uri.parse("market://details?id=com.ej.customstickers"), nextStarted(activity).data)
        assertTrue(koin<Preferences>().disableRankUs)
    }

    @Test
    fun maybeLaterWaitsForTheRemoteCounter() {
        val preferences = koin<Preferences>()
        preferences.userCreateStickerPack = true
        preferences.rankUsLater = true

        // RANK_US_COUNTER in remote_config_defaults.xml is 3 launches.
        repeat(2) { launch() }
        assertEquals(0, ShadowDialog.getShownDialogs().size)
        launch()
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        assertEquals(0, preferences.rankUsCounter)
    }

    @Test
    fun infoDialogOpensItsEntries() {
        val activity = launch()
        activity.click(R.id.main_activity_info)
        val dialog = ShadowDialog.getLatestDialog()

        dialog.findViewById<View>(R.id.information_dialog_instagram_container).performClick()
        assertEquals(app.getString(R.string.instagram_url), nextStarted(activity).dataString)
        dialog.findViewById<View>(R.id.information_dialog_facebook_container).performClick()
        assertEquals(app.getString(R.string.facebook_url), nextStarted(activity).dataString)
        dialog.findViewById<View>(R.id.information_dialog_oss).performClick()
        assertEquals(OssLicensesMenuActivity::class.java.name, nextStarted(activity).component!!.className)
    }

    @Test
    fun backFromPackInfoReturnsHomeThenLeaves() {
        createPack("Cats", "cat.png")
        val activity = launch()
        activity.list(R.id.home_rv).clickRow(0, R.id.sticker_pack_row_container)

        activity.click(R.id.main_activity_arrow_back)
        assertTrue(activity.screen() is HomeFragment)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    private companion object {
        /**
         * The system property name shared by writeDatabase and tearDown.
         */
        const val DATABASE_FILE = "customstickers.database.file"
    }
}
