/*
 * Shows the items of one shopping list chosen from a spinner and lets the user add items to it.
 * onCreate reads the member id and wires the views, then fetches the member's lists to fill the
 * spinner. Picking a list stores selectedListId and fetches that list's items. Adding an item
 * posts it and then fetches the list again. Each request runs in an IO coroutine with the stored
 * auth token and switches to Main before touching views or reading selectedListId.
 */
package fr.alrorel.android.ui

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.MaterialToolbar
import fr.alrorel.android.AlroRelApp
import fr.alrorel.android.R
import fr.alrorel.android.network.models.AddShoppingItemRequest
import fr.alrorel.android.network.models.ShoppingListDetailRequest
import fr.alrorel.android.network.models.ShoppingListRequest
import fr.alrorel.android.ui.adapter.ShoppingListAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShoppingListActivity : AppCompatActivity() {

    private lateinit var app: AlroRelApp
    /**
     * Read once in onCreate and sent with every request this screen makes.
     */
    private var memberId: Int = 0
    /**
     * Null means no list is chosen. The add button and pull-to-refresh check it, and
     * loadListDetail compares its listId against it to drop responses that are no longer wanted.
     */
    private var selectedListId: Int? = null
    
    private lateinit var toolbar: MaterialToolbar
    private lateinit var listSpinner: Spinner
    private lateinit var itemCountText: TextView
    private lateinit var newItemInput: EditText
    private lateinit var addButton: Button
    private lateinit var recyclerView: RecyclerView
    private lateinit var swipeRefresh: SwipeRefreshLayout
    
    /**
     * Kept in the same order as the spinner entries, shifted by one because the spinner's entry 0
     * is a prompt.
     */
    private val availableLists = mutableListOf<Pair<Int, String>>() // listId -> title
    private lateinit var shoppingAdapter: ShoppingListAdapter

    /**
     * initViews must run first: setupToolbar needs toolbar, and loadAvailableLists sets
     * swipeRefresh.isRefreshing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shopping_list)
        
        app = application as AlroRelApp
        memberId = app.preferencesManager.getInt("member_id")
        
        initViews()
        setupToolbar()
        loadAvailableLists()
    }

    private fun initViews() {
        toolbar = findViewById(R.id.toolbar)
        listSpinner = findViewById(R.id.list_spinner)
        itemCountText = findViewById(R.id.item_count_text)
        newItemInput = findViewById(R.id.new_item_input)
        addButton = findViewById(R.id.add_button)
        recyclerView = findViewById(R.id.recycler_view_shopping)
        swipeRefresh = findViewById(R.id.swipe_refresh)
        
        shoppingAdapter = ShoppingListAdapter()
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = shoppingAdapter
        
        // A pull reloads only the chosen list's items; the set of lists itself is fetched only
        // once, from onCreate.
        swipeRefresh.setOnRefreshListener {
            selectedListId?.let { listId -> loadListDetail(listId) }
            // With no list chosen nothing loads, so the pull's spinner is stopped here.
            if (selectedListId == null) swipeRefresh.isRefreshing = false
        }
        
        addButton.setOnClickListener {
            // Input is trimmed first, so "   " becomes "" and gets the empty-input toast instead
            // of being sent.
            val text = newItemInput.text.toString().trim()
            if (text.isEmpty()) {
                Toast.makeText(this, "✏️ Écris quelque chose !", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (selectedListId == null) {
                Toast.makeText(this, "📋 Choisis une liste d'abord !", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            addItem(text)
        }
        
        listSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 0 is the prompt. With lists [(7, "Courses"), (9, "Bricolage")] the
                // spinner shows the prompt, Courses, Bricolage, so position 2 maps to
                // availableLists[1] and list id 9.
                if (position > 0 && availableLists.isNotEmpty()) {
                    val listId = availableLists[position - 1].first
                    selectedListId = listId
                    loadListDetail(listId)
                } else {
                    // Going back to the prompt clears both the shown items and the chosen list, so
                    // adding is refused until a list is picked again.
                    selectedListId = null
                    shoppingAdapter.submitList(emptyList())
                    itemCountText.text = "Choisis une liste"
                }
            }
            // Only the chosen id is reset here; the items and count text already shown stay as
            // they are.
            override fun onNothingSelected(parent: AdapterView<*>?) {
                selectedListId = null
            }
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "🛒 Liste de courses"
        toolbar.setNavigationOnClickListener { finish() }
    }

    /**
     * Fills availableLists and the spinner from the server. The refresh indicator is turned off on
     * every path: success, error response or exception.
     */
    private fun loadAvailableLists() {
        swipeRefresh.isRefreshing = true
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // A missing token is sent as an empty string rather than skipping the request.
                val token = app.preferencesManager.getString("auth_token") ?: ""
                val response = app.apiClient.apiService.getShoppingLists(
                    ShoppingListRequest(token, memberId)
                )
                withContext(Dispatchers.Main) {
                    swipeRefresh.isRefreshing = false
                    // A non-success response or a null body leaves availableLists and the spinner
                    // as they were and only shows a toast.
                    if (response.isSuccessful && response.body() != null) {
                        // Cleared before refilling so a second load does not leave duplicate
                        // entries.
                        availableLists.clear()
                        response.body()!!.lists.forEach { list ->
                            availableLists.add(Pair(list.id, list.title))
                        }
                        
                        // The prompt goes first, which creates the offset of one that
                        // onItemSelected undoes.
                        val spinnerData = mutableListOf("Sélectionne une liste...")
                        spinnerData.addAll(availableLists.map { it.second })
                        
                        val adapter = ArrayAdapter(
                            this@ShoppingListActivity,
                            android.R.layout.simple_spinner_dropdown_item,
                            spinnerData
                        )
                        listSpinner.adapter = adapter
                        
                        // With no lists, the spinner still gets an adapter holding just the
                        // prompt.
                        if (availableLists.isEmpty()) {
                            Toast.makeText(this@ShoppingListActivity, "📝 Aucune liste disponible", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        Toast.makeText(this@ShoppingListActivity, "Erreur lors du chargement des listes", Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    swipeRefresh.isRefreshing = false
                    // If the exception has no message, the string template prints "null".
                    Toast.makeText(this@ShoppingListActivity, "Erreur réseau: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Called from the spinner, the pull-to-refresh and addItem. Each call starts its own
     * coroutine, so overlapping calls can finish in either order. That is why the stale check
     * follows.
     */
    private fun loadListDetail(listId: Int) {
        swipeRefresh.isRefreshing = true
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val token = app.preferencesManager.getString("auth_token") ?: ""
                val response = app.apiClient.apiService.getShoppingListDetail(
                    listId,
                    ShoppingListDetailRequest(token, memberId)
                )
                withContext(Dispatchers.Main) {
                    // The indicator is stopped before the stale check, so it also stops when this
                    // response is discarded.
                    swipeRefresh.isRefreshing = false
                    // A list picked meanwhile loads its own items; this one's are no longer shown.
                    if (listId != selectedListId) return@withContext
                    if (response.isSuccessful && response.body() != null) {
                        val listDetail = response.body()!!
                        shoppingAdapter.submitList(listDetail.items)
                        val itemCount = listDetail.items.size
                        // Examples: 1 item gives "📦 1 article", 3 items give "📦 3 articles", and 0
                        // gives "Liste vide".
                        itemCountText.text = if (itemCount > 0) {
                            "📦 $itemCount article${if (itemCount > 1) "s" else ""}"
                        } else {
                            "Liste vide"
                        }
                    } else {
                        // On failure the previous items and count stay on screen.
                        Toast.makeText(this@ShoppingListActivity, "Erreur chargement détail", Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    swipeRefresh.isRefreshing = false
                    Toast.makeText(this@ShoppingListActivity, "Erreur: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Does nothing if no list is chosen at call time. Unlike the loads, it never shows the refresh
     * indicator.
     */
    private fun addItem(text: String) {
        selectedListId?.let { listId ->
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val token = app.preferencesManager.getString("auth_token") ?: ""
                    val response = app.apiClient.apiService.addShoppingItem(
                        listId,
                        AddShoppingItemRequest(token, memberId, text)
                    )
                    withContext(Dispatchers.Main) {
                        // Only success is checked; the body is not read. Success clears the input,
                        // and failure keeps the typed text so it can be sent again.
                        if (response.isSuccessful) {
                            newItemInput.text.clear()
                            Toast.makeText(this@ShoppingListActivity, "✅ Ajouté !", Toast.LENGTH_SHORT).show()
                            // Uses the listId captured when the add started, so the reload shows
                            // the list the item was sent to, unless another list was picked since.
                            loadListDetail(listId)
                        } else {
                            Toast.makeText(this@ShoppingListActivity, "Erreur lors de l'ajout", Toast.LENGTH_SHORT).show()
                        }
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        Toast.makeText(this@ShoppingListActivity, "Erreur: ${e.message}", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
