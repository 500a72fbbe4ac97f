/*
 * Works through the shopping list screen of a registered child. It covers the list spinner with
 * its placeholder, the items of the chosen list, adding an item, a pull that shows another phone's
 * addition, and refused additions.
 */
package fr.alrorel.android

import android.widget.EditText
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import fr.alrorel.android.network.models.AddShoppingItemRequest
import fr.alrorel.android.ui.ShoppingListActivity
import fr.alrorel.android.ui.adapter.ShoppingListAdapter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.Phone

@RunWith(RobolectricTestRunner::class)
class ShoppingListTest {
    @get:Rule
    val family = Family()

    private fun openShoppingList(): ShoppingListActivity {
        return family.register("Léo").drawerItem(R.id.nav_shopping_list) as ShoppingListActivity
    }

    private fun ShoppingListActivity.pick(position: Int) {
        findViewById<Spinner>(R.id.list_spinner).setSelection(position)
        // Followed by Phone.follow(), as after any other user action, before the test reads the
        // items.
        Phone.follow()
    }

    /**
     * The texts of the items the adapter currently holds, in display order.
     */
    private fun ShoppingListActivity.items() =
        (findViewById<RecyclerView>(R.id.recycler_view_shopping).adapter as ShoppingListAdapter).currentList.map { it.text }

    @Test
    fun listsAreShownPickedAddedToAndRefreshed() {
        val screen = openShoppingList()
        val spinner = screen.findViewById<Spinner>(R.id.list_spinner)
        // Position 0 is a placeholder; the server's lists follow in its order.
        assertEquals(listOf("Sélectionne une liste...", "Courses de la semaine", "Anniversaire de Léo", "Bricolage"),
            (0 until spinner.count).map { spinner.getItemAtPosition(it) })

        screen.pick(1)
        assertEquals(listOf("Lait", "Pain", "Pommes"), screen.items())
        assertEquals("📦 3 articles", screen.text(R.id.item_count_text))

        // Leading and trailing spaces are trimmed, so the added item reads Œufs, and the field is
        // emptied afterwards.
        screen.findViewById<EditText>(R.id.new_item_input).setText("  Œufs ")
        screen.click(R.id.add_button)
        assertEquals("✅ Ajouté !", toast())
        assertEquals(listOf("Lait", "Pain", "Pommes", "Œufs"), screen.items())
        assertEquals("", screen.text(R.id.new_item_input))

        // another phone of the family adds to the same list; a pull shows it
        runBlocking {
            // Member 2 must be the token's own member, Léo, or the server answers 401; runBlocking
            // waits for the call to end.
            app.apiClient.apiService.addShoppingItem(1, AddShoppingItemRequest(app.preferencesManager.getString("auth_token")!!, 2, "Beurre"))
        }
        screen.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).pull()
        // Lait, Pain, Pommes and Œufs make 4, and Beurre makes 5, so the pull reloaded the list
        // from the server.
        assertEquals("📦 5 articles", screen.text(R.id.item_count_text))

        // The third list, Bricolage, has no items, so the count becomes an empty-list text; going
        // back to the placeholder asks for a list.
        screen.pick(3)
        assertEquals("Liste vide", screen.text(R.id.item_count_text))
        screen.pick(0)
        assertEquals("Choisis une liste", screen.text(R.id.item_count_text))
    }

    @Test
    fun emptyTextAndNoChosenListAreRefused() {
        val screen = openShoppingList()

        // Blank text is refused even with no list chosen; text with no list chosen is refused
        // next.
        screen.findViewById<EditText>(R.id.new_item_input).setText("   ")
        screen.click(R.id.add_button)
        assertEquals("✏️ Écris quelque chose !", toast())

        screen.findViewById<EditText>(R.id.new_item_input).setText("Farine")
        screen.click(R.id.add_button)
        assertEquals("📋 Choisis une liste d'abord !", toast())
    }
}
