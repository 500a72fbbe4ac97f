/*
 * Covers the main screen's list of today's tasks. It checks how simple, checklist and validated
 * tasks show, the toasts for no tasks and for server failures, ticking a simple task, and ticking
 * checklist items in the detail screen and validating there.
 */
package fr.alrorel.android

import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import fr.alrorel.android.ui.MainActivity
import fr.alrorel.android.ui.TaskDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.Phone

@RunWith(RobolectricTestRunner::class)
class TasksTest {
    @get:Rule
    val family = Family()

    private val MainActivity.tasks get() = findViewById<RecyclerView>(R.id.recycler_view_tasks)

    @Test
    fun todaysTasksOfTheMemberAreListed() {
        val tasks = (family.register("Léo") as MainActivity).tasks

        // A simple task shows a star; a checklist task shows a clipboard and its progress; a task
        // validated by a parent shows a thumbs-up line.
        assertEquals(listOf("⭐", "Ranger sa chambre"), Phone.texts(tasks.row("Ranger sa chambre")))
        assertEquals(listOf("📋", "Préparer son cartable", "0 / 3 items complétés"), Phone.texts(tasks.row("Préparer son cartable")))
        assertEquals(listOf("⭐", "Mettre la table", "👍 Validée par papa/maman"), Phone.texts(tasks.row("Mettre la table")))
        assertEquals(4, tasks.childCount)
    }

    @Test
    fun noTasksAndServerFailuresGiveToasts() {
        val screen = family.register("Claire")
        // Claire has no assignment, so the day's list is empty and a toast says so.
        assertEquals("Aucune tâche pour aujourd'hui 🎉", toast())

        app.preferencesManager.saveString("auth_token", "révoqué")
        // An unknown token makes the server answer 401, which the app shows as a loading error.
        screen.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).pull()
        assertEquals("Erreur lors du chargement des tâches", toast())

        family.server.stop()
        screen.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).pull()
        // With the server stopped, the call fails outright and the toast starts with the network
        // error prefix.
        assertTrue(toast()!!.startsWith("Erreur réseau: "))
    }

    @Test
    fun tickingASimpleTaskValidatesItOnTheServer() {
        val tasks = (family.register("Léo") as MainActivity).tasks

        tasks.row("Ranger sa chambre").findViewById<CheckBox>(R.id.checkbox_task).performClick()
        // Ticking the box sends the validation; the toast and the row's ✅ Bravo ! line show that
        // the server accepted it.
        Phone.follow()

        assertEquals("✅ Ranger sa chambre validée !", toast())
        assertTrue(Phone.texts(tasks.row("Ranger sa chambre")).contains("✅ Bravo !"))
    }

    @Test
    fun checklistItemsAreTickedAndTheTaskValidatedOnTheServer() {
        val tasks = (family.register("Léo") as MainActivity).tasks
        tasks.row("Préparer son cartable").performClick()
        val detail = Phone.follow() as TaskDetailActivity
        val items = detail.findViewById<RecyclerView>(R.id.recycler_view_checklist)
        assertEquals(listOf("Cahiers", "Trousse", "Goûter"), Phone.texts(items))
        assertEquals("0 / 3 items complétés", detail.text(R.id.progress_text))

        items.row("Cahiers").findViewById<CheckBox>(R.id.checkbox_item).performClick()
        Phone.follow()
        items.row("Goûter").findViewById<CheckBox>(R.id.checkbox_item).performClick()
        Phone.follow()
        // Two of three items are ticked, each sent to the server as it is ticked.
        assertEquals("2 / 3 items complétés", detail.text(R.id.progress_text))

        // Validating finishes the detail screen and returns to the main screen.
        assertTrue(detail.click(R.id.btn_validate_task) is MainActivity)
        assertEquals("Tâche validée !", toast())
        assertTrue(detail.isFinishing)

        val again = (Phone.start() as MainActivity).tasks
        // A new start reloads from the server, which kept both ticked items and the completion.
        assertEquals(listOf("📋", "Préparer son cartable", "2 / 3 items complétés", "✅ Bravo !"), Phone.texts(again.row("Préparer son cartable")))
    }

    @Test
    fun aRowReusedForADoneTaskShowsItsBoxAndOpensNoChecklist() {
        val main = family.register("Léo") as MainActivity
        main.tasks.row("Préparer son cartable").performClick()
        (Phone.follow() as TaskDetailActivity).click(R.id.btn_validate_task)
        // After the checklist task is validated and the list pulled, the simple task is ticked
        // too, so both rows are bound as done.
        main.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).pull()
        main.tasks.row("Ranger sa chambre").findViewById<CheckBox>(R.id.checkbox_task).performClick()
        Phone.follow()

        val done = main.tasks.row("Ranger sa chambre")
        assertTrue(done.findViewById<CheckBox>(R.id.checkbox_task).isShown)
        done.performClick()
        // Clicking a done row opens nothing; the main screen stays in front.
        assertTrue(Phone.follow() is MainActivity)
    }

    @Test
    fun checklistTaskStaysOpenWhenTheServerCannotValidateIt() {
        val tasks = (family.register("Léo") as MainActivity).tasks
        tasks.row("Préparer son cartable").performClick()
        val detail = Phone.follow() as TaskDetailActivity

        family.server.stop()
        detail.click(R.id.btn_validate_task)
        // With the server stopped, validating shows an error toast and the detail screen stays
        // open for another try.
        assertTrue(toast()!!.startsWith("Erreur: "))
        assertFalse(detail.isFinishing)
    }
}
