/*
 * Exercises the configuration screen of a registered child. It covers the account summary, the two
 * permission buttons and their state after a trip to system settings, and the rescan and logout
 * dialogs with what each one clears.
 */
package fr.alrorel.android

import android.app.AppOpsManager
import android.content.DialogInterface
import android.net.Uri
import android.os.Process
import android.provider.Settings
import fr.alrorel.android.ui.ConfigurationActivity
import fr.alrorel.android.ui.MainActivity
import fr.alrorel.android.ui.QRScanActivitySimple
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import stubs.Phone

@RunWith(RobolectricTestRunner::class)
class ConfigurationTest {
    @get:Rule
    val family = Family()

    /**
     * Registers the phone as Léo through the Family rule, then opens the screen from the drawer.
     */
    private fun openConfiguration() = family.register("Léo").drawerItem(R.id.nav_configuration) as ConfigurationActivity

    @Test
    fun showsTheAccountAndThePermissionsRefreshedOnReturn() {
        val screen = openConfiguration()
        assertEquals("Bonjour, Léo", screen.text(R.id.tv_member_name))
        // The device id and sync UUID are shown cut short, each followed by an ellipsis.
        assertEquals("ID Appareil: 9e7b2468...\nUUID: 72e19b40...", screen.text(R.id.tv_device_info))
        assertEquals("❌ Statistiques d'utilisation (requis)", screen.text(R.id.btn_usage_stats))
        assertEquals("❌ Affichage superposé (requis)", screen.text(R.id.btn_overlay))

        screen.click(R.id.btn_usage_stats)
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, Phone.outside.single().action)
        // Grants usage access as the user would in settings. The label checked after Phone.back()
        // shows that the screen reads the permission again on return, not just when it is created.
        shadowOf(screen.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), screen.packageName, AppOpsManager.MODE_ALLOWED)
        Phone.back()
        assertEquals("✅ Statistiques d'utilisation (accordé)", screen.text(R.id.btn_usage_stats))

        screen.click(R.id.btn_overlay)
        // The overlay request must carry this app's package: Uri as its data, not only the
        // settings action.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Phone.outside.single().action)
        assertEquals(Uri.parse("package:fr.alrorel.android"), Phone.outside.single().data)
        ShadowSettings.setCanDrawOverlays(true)
        Phone.back()
        assertEquals("✅ Affichage superposé (accordé)", screen.text(R.id.btn_overlay))

        screen.click(R.id.btn_app_access)
        assertEquals("Gestion des apps - À venir", toast())
    }

    @Test
    fun rescanAfterConfirmationForgetsTheRegistration() {
        val screen = openConfiguration()
        screen.click(R.id.btn_rescan_qr)
        // The positive answer leads to the QR screen. The configuration screen finishes, the saved
        // registration is gone, and a new launch also lands on the QR screen.
        assertTrue(dialog().answer(DialogInterface.BUTTON_POSITIVE) is QRScanActivitySimple)

        assertTrue(screen.isFinishing)
        assertFalse(app.preferencesManager.isDeviceRegistered())
        assertTrue(Phone.start() is QRScanActivitySimple)
    }

    @Test
    fun logoutAfterConfirmationClearsAllSavedData() {
        val screen = openConfiguration()
        screen.click(R.id.btn_logout)
        // A negative answer leaves the screen and the registration as they were.
        assertTrue(dialog().answer(DialogInterface.BUTTON_NEGATIVE) is ConfigurationActivity)
        assertTrue(app.preferencesManager.isDeviceRegistered())

        screen.click(R.id.btn_logout)
        assertTrue(dialog().answer(DialogInterface.BUTTON_POSITIVE) is QRScanActivitySimple)
        // A positive answer empties the whole file, api_url included, unlike rescan; 0 is
        // MODE_PRIVATE.
        assertTrue(app.getSharedPreferences("alrorel_prefs", 0).all.isEmpty())
        assertTrue(Phone.start() is QRScanActivitySimple)
    }
}
