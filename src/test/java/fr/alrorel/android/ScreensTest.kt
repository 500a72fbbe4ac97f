/*
 * Checks the demo tasks screen on its own. It also checks that the up button of each screen opened
 * from the main screen finishes that screen and returns to the same main screen.
 */
package fr.alrorel.android

import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import fr.alrorel.android.ui.MainActivity
import fr.alrorel.android.ui.TasksActivitySimple
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.Phone

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    @get:Rule
    val family = Family()

    @Test
    fun demoTasksScreenShowsItsTextRefreshesAndGoesBack() {
        // Built directly with Robolectric, with no registration or server behind it.
        val demo = Robolectric.buildActivity(TasksActivitySimple::class.java).setup().get()
        assertEquals(listOf("Retour", "Actualiser", "Version de démonstration\nLes tâches s'afficheront ici"), Phone.texts(demo.window.decorView))

        demo.findViewById<Button>(R.id.btn_refresh).performClick()
        assertEquals("Chargement des tâches - À implémenter", toast())
        demo.findViewById<Button>(R.id.btn_back).performClick()
        assertTrue(demo.isFinishing)
    }

    @Test
    fun upButtonsCloseTheirScreens() {
        val main = family.register("Léo") as MainActivity
        val screens = listOf(
            { main.drawerItem(R.id.nav_configuration) },
            { main.drawerItem(R.id.nav_shopping_list) },
            { main.findViewById<RecyclerView>(R.id.recycler_view_tasks).row("Préparer son cartable").performClick(); Phone.follow() },
        )
        // Each entry opens one screen from main: configuration, the shopping list, and a checklist
        // task's detail.
        for (open in screens) {
            val screen = open()!!
            screen.toolbarButton().performClick()
            assertTrue(screen.isFinishing)
            // === checks identity: the main screen in front must be the very instance the screens
            // were opened from.
            assertTrue(Phone.follow() === main)
        }
    }
}
