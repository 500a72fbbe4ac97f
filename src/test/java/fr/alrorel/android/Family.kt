/*
 * Shared test helpers. Each user action (click, drawer item, dialog answer, pull) is done on the
 * view and then followed by Phone.follow(), whose activity it returns, so a test can chain actions
 * and check the screen that comes out.
 */
package fr.alrorel.android

import android.app.Activity
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.navigation.NavigationView
import org.junit.rules.ExternalResource
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.FamilyServer
import stubs.Phone

/** The family server stub on a free port for each test, and the phone registered on it as one of its members. */
class Family : ExternalResource() {
    /**
     * Port 0 lets the system pick a free port; apiUrl reads the port actually bound.
     */
    val server = FamilyServer().start(0)

    override fun after() {
        // ExternalResource runs this after each test, whether the test passed or failed.
        server.stop()
    }

    /**
     * Takes the first member with that exact name; an unknown name throws NoSuchElementException.
     */
    fun qr(name: String) = server.qrText(server.members.first { it.name == name })

    fun register(name: String): Activity {
        Phone.start()
        // The !! fails the test at once if the scan leads to no screen.
        return Phone.scan(qr(name))!!
    }
}

val app get() = Phone.app as AlroRelApp

fun toast(): String? = ShadowToast.getTextOfLatestToast()

fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

fun Activity.click(id: Int): Activity? {
    findViewById<View>(id).performClick()
    return Phone.follow()
}

/** The toolbar's navigation button (the menu button on the main screen, up elsewhere). */
fun Activity.toolbarButton(): View {
    val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
    // Throws NoSuchElementException when the toolbar has no ImageButton child.
    return (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }
}

fun Activity.drawerItem(id: Int): Activity? {
    // Runs the menu item's action without opening the drawer first.
    findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(id, 0)
    return Phone.follow()
}

/** The dialog in front, as its message and its positive and negative buttons. */
fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

/**
 * AlertDialog puts its message text in a TextView with the id android.R.id.message.
 */
fun AlertDialog.message() = findViewById<TextView>(android.R.id.message)!!.text.toString()

fun AlertDialog.answer(button: Int): Activity? {
    getButton(button).performClick()
    return Phone.follow()
}

/** The row of a list that shows the given text. */
fun RecyclerView.row(text: String): View =
    (0 until childCount).map { getChildAt(it) }.first { row -> Phone.texts(row).contains(text) }

/**
 * The user pulls the list down. Under Robolectric the spinner's end animation never calls back
 * (View.onAnimationEnd), so the layout's refresh listener is called as that callback would call it.
 */
fun SwipeRefreshLayout.pull() {
    // Reads the private mListener field by reflection, so a library release that renames that
    // field breaks this helper.
    val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(this)
    (listener as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    Phone.follow()
}
