/*
 * Checks that a first launch with nothing saved opens the QR scan screen and shows its prompt to
 * start scanning.
 */
package fr.alrorel.android

import android.widget.TextView
import fr.alrorel.android.ui.QRScanActivitySimple
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.Phone

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun firstStartNotRegisteredOpensQrScreen() {
        val screen = Phone.start()

        assertTrue(screen is QRScanActivitySimple)
        assertEquals("Appuyez sur 'Scanner QR' pour commencer", screen.findViewById<TextView>(R.id.tv_status).text)
    }
}
