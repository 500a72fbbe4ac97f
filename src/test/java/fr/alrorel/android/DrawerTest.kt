/*
 * Covers the main screen's navigation drawer: opening and closing it, the member shown in its
 * header, the info dialog for a parent and for a child, the parent-only site entry, and rescanning
 * from it.
 */
package fr.alrorel.android

import android.webkit.WebView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import fr.alrorel.android.ui.MainActivity
import fr.alrorel.android.ui.ParentSpaceActivity
import fr.alrorel.android.ui.QRScanActivitySimple
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.Phone

@RunWith(RobolectricTestRunner::class)
class DrawerTest {
    @get:Rule
    val family = Family()

    private val MainActivity.drawerOpen get() = findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.START)
    private val MainActivity.parentSpaceShown get() =
        findViewById<NavigationView>(R.id.navigation_view).menu.findItem(R.id.nav_parent_space).isVisible

    @Test
    fun menuButtonOpensTheDrawerAndBackClosesItBeforeTheScreen() {
        val main = family.register("Claire") as MainActivity

        main.toolbarButton().performClick()
        Phone.follow()
        assertTrue(main.drawerOpen)
        val header = main.findViewById<NavigationView>(R.id.navigation_view).getHeaderView(0)
        assertEquals("Claire", header.findViewById<TextView>(R.id.nav_header_name).text)
        assertTrue(main.parentSpaceShown)

        // The first back only closes the drawer; only the second one finishes the main screen.
        Phone.back()
        assertFalse(main.drawerOpen)
        assertFalse(main.isFinishing)
        Phone.back()
        assertTrue(main.isFinishing)
    }

    @Test
    fun infoShowsTheAccountOfAParentAndOfAChild() {
        val parent = family.register("Claire")
        parent.drawerItem(R.id.nav_info)
        // Claire is member 1 with role ADMIN and is a parent; the ids are cut short as on the
        // configuration screen.
        assertEquals("Nom: Claire\nID Membre: 1\nRôle: ADMIN (Parent)\nID Appareil: 9e7b2468...\nUUID: 5d3c8f17...", dialog().message())

        // Rescanning from the drawer forgets Claire, so the next scan registers the same phone as
        // Léo, a child, and the parent space entry is hidden for him.
        parent.drawerItem(R.id.nav_rescan_qr)
        val child = Phone.scan(family.qr("Léo")) as MainActivity
        assertFalse(child.parentSpaceShown)
        child.drawerItem(R.id.nav_info)
        assertEquals("Nom: Léo\nID Membre: 2\nRôle: CHILD (Enfant)\nID Appareil: 9e7b2468...\nUUID: 72e19b40...", dialog().message())
    }

    @Test
    fun parentSpaceShowsTheFamilySiteOfTheServerAndCloses() {
        val space = family.register("Claire").drawerItem(R.id.nav_parent_space) as ParentSpaceActivity

        // The site is the api_url without its api/ path, the same root that ParentSpaceActivity
        // builds from the scheme and authority.
        val site = family.server.apiUrl.removeSuffix("api/")
        assertEquals(site, shadowOf(space.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        // Closing returns to the main screen left below.
        assertTrue(space.click(R.id.btn_close) is MainActivity)
        assertTrue(space.isFinishing)
    }

    @Test
    fun rescanFromTheDrawerForgetsTheRegistration() {
        val screen = family.register("Léo").drawerItem(R.id.nav_rescan_qr)

        assertTrue(screen is QRScanActivitySimple)
        assertFalse(app.preferencesManager.isDeviceRegistered())
        // The sync UUID is removed along with the registration, not just the token.
        assertEquals(null, app.preferencesManager.getString("sync_uuid"))
        assertTrue(Phone.start() is QRScanActivitySimple)
    }
}
