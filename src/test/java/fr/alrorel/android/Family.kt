package fr.alrorel.android

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.junit.rules.ExternalResource
import org.robolectric.shadows.ShadowToast
import stubs.FamilyServer
import stubs.Phone

/** The family server stub on a free port for each test, and the phone registered on it as one of its members. */
class Family : ExternalResource() {
    val server = FamilyServer().start(0)

    override fun after() {
        server.stop()
    }

    fun qr(name: String) = server.qrText(server.members.first { it.name == name })

    fun register(name: String): Activity {
        Phone.start()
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

/** The row of a list that shows the given text. */
fun RecyclerView.row(text: String): View =
    (0 until childCount).map { getChildAt(it) }.first { row -> Phone.texts(row).contains(text) }

/**
 * The user pulls the list down. Robolectric draws no frames, so the pull's end animation never
 * ends: the layout's refresh listener is called as that animation's end would call it.
 */
fun SwipeRefreshLayout.pull() {
    val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(this)
    (listener as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    Phone.follow()
}
