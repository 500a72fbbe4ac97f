/*
 * The start example (README "Start"): the phone stand-in taps the app's icon and prints the screen
 * that shows, with a screenshot in target/screen.png.
 */
package stubs

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneStart {
    @Test
    fun start() {
        Phone.start()
        Phone.print()
        Phone.screenshot(File("target/screen.png"))
    }
}
