/*
 * The start example (README "Start"): the phone stand-in taps the app's icon and prints the screen
 * that shows, with a screenshot in target/screen.png. Given a QR text (-Dqr=...), it then does the
 * scanner's part too and prints the screen that follows.
 */
package stubs

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Launches the app, scans the qr property's text if set, then prints and screenshots.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneStart {
    @Test
    fun start() {
        Phone.start()
        Phone.print()
        System.getProperty("qr")?.let { qr ->
            Phone.scan(qr)
            Phone.print()
        }
        Phone.screenshot(File("target/screen.png"))
    }
}
