/*
 * Covers the QR scan screen: a scan that registers the phone on the server the QR names, the
 * camera permission request, and the statuses shown for cancelled, unreadable and refused scans.
 */
package fr.alrorel.android

import android.Manifest
import fr.alrorel.android.ui.MainActivity
import fr.alrorel.android.ui.QRScanActivitySimple
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.Phone

@RunWith(RobolectricTestRunner::class)
class RegistrationTest {
    @get:Rule
    val family = Family()

    @Test
    fun scanningTheQrCodeRegistersThePhoneOnTheServerItNames() {
        val screen = family.register("Léo")

        assertTrue(screen is MainActivity)
        assertEquals("Appareil enregistré pour Léo", toast())
        val prefs = app.preferencesManager
        assertTrue(prefs.isDeviceRegistered())
        // The saved device_id is the phone's ANDROID_ID, and member 2 is Léo, a child with the
        // role CHILD.
        assertEquals(Phone.ANDROID_ID, prefs.getString("device_id"))
        assertNotNull(prefs.getString("auth_token"))
        assertEquals(2, prefs.getInt("member_id"))
        assertEquals("Léo", prefs.getString("member_name"))
        assertFalse(prefs.isParent())
        assertEquals("CHILD", prefs.getMemberRole())
        // api_url comes from the QR text, so the app talks to whichever server the code named.
        assertEquals(family.server.apiUrl, prefs.getString("api_url"))
    }

    @Test
    fun aQrCodeWithAnApostropheInTheNameRegisters() {
        Phone.start()
        // The QR text is JSON built by Gson, so an apostrophe inside the quoted name must not
        // break its reading.
        assertTrue(Phone.scan(family.qr("Léo").replace("\"Léo\"", "\"Léo d'Arc\"")) is MainActivity)
    }

    @Test
    fun cameraIsAskedWhenMissingAndItsRefusalShown() {
        val screen = Phone.start()
        screen.click(R.id.btn_scan_qr)
        assertEquals(Manifest.permission.CAMERA, shadowOf(screen).lastRequestedPermission.requestedPermissions.single())

        // A refusal shows its status and launches no scanner.
        Phone.answerPermissions(granted = false)
        assertEquals("❌ Permission caméra refusée", screen.text(R.id.tv_status))
        assertTrue(Phone.outside.isEmpty())

        screen.click(R.id.btn_scan_qr)
        Phone.answerPermissions(granted = true)
        // Once the camera is granted, the scan is handed to the ZXing scanner through its SCAN
        // intent.
        assertEquals("com.google.zxing.client.android.SCAN", Phone.outside.single().action)
    }

    @Test
    fun cancelledInvalidAndRefusedScansShowTheirStatusAndCancelCloses() {
        val screen = Phone.start()

        // A null scan result is the case of a scan the user cancelled.
        Phone.scan(null)
        assertEquals("Scan annulé", screen.text(R.id.tv_status))

        Phone.scan("pas un QR code de la famille")
        assertEquals("❌ QR code invalide", screen.text(R.id.tv_status))

        // Relies on members[1] being Léo, so the UUID inside Léo's QR text is the one that gets
        // swapped.
        Phone.scan(family.qr("Léo").replace(family.server.members[1].syncUuid, "00000000-0000-0000-0000-000000000000"))
        assertEquals("❌ Erreur d'enregistrement", screen.text(R.id.tv_status))
        assertTrue(Phone.top is QRScanActivitySimple)
        // A refused registration keeps the QR screen in front and saves no registration.
        assertFalse(app.preferencesManager.isDeviceRegistered())

        screen.click(R.id.btn_cancel)
        assertTrue(screen.isFinishing)
    }
}
