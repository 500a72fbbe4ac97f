/*
 * Shows the signed-in member's task list with a navigation drawer, and sends a device that is not
 * registered to the QR scan screen first. onCreate reads the member's name and id from
 * preferences, then sets up views, toolbar and drawer before the first loadTasks call, because
 * loadTasks uses swipeRefresh and the adapter. loadTasks fetches tasks with the stored auth token
 * and member id and hands them to the adapter. validateTask, fired by the adapter's item callback,
 * posts a validation and reloads the list when it succeeds. The drawer opens other screens, clears
 * the registration for a rescan, or shows account details.
 */
package fr.alrorel.android.ui

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.navigation.NavigationView

import fr.alrorel.android.AlroRelApp
import fr.alrorel.android.R
import fr.alrorel.android.network.models.Task
import fr.alrorel.android.network.models.TasksRequest
import fr.alrorel.android.network.models.ValidateTaskRequest
import fr.alrorel.android.ui.adapter.TaskAdapter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivity : AppCompatActivity() {
    
    private lateinit var app: AlroRelApp
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var navigationView: NavigationView
    private lateinit var toolbar: MaterialToolbar
    private lateinit var recyclerView: RecyclerView
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var taskAdapter: TaskAdapter
    
    /**
     * Set in onCreate from preferences; the empty name and zero id stay only when onCreate returns
     * early for a device that is not registered.
     */
    private var memberName: String = ""
    private var memberId: Int = 0
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        
        // This cast requires AlroRelApp to be the application class, or it throws
        // ClassCastException.
        app = application as AlroRelApp
        
        // Vérifier si l'appareil est enregistré
        if (!app.preferencesManager.isDeviceRegistered()) {
            // The early return skips initViews, so the lateinit views are never assigned; finish()
            // closes this screen so nothing else touches them.
            startActivity(Intent(this, QRScanActivitySimple::class.java))
            finish()
            return
        }
        
        // Récupérer les informations utilisateur
        memberName = app.preferencesManager.getString("member_name") ?: "Utilisateur"
        // This id goes into every tasks request and every validation request from this screen.
        memberId = app.preferencesManager.getInt("member_id")
        
        // Order matters: setupToolbar needs toolbar, setupNavigationDrawer needs navigationView
        // and drawerLayout, and loadTasks needs swipeRefresh and taskAdapter, all assigned in
        // initViews.
        initViews()
        setupToolbar()
        setupNavigationDrawer()
        loadTasks()
    }
    
    private fun initViews() {
        drawerLayout = findViewById(R.id.drawer_layout)
        navigationView = findViewById(R.id.navigation_view)
        toolbar = findViewById(R.id.toolbar)
        recyclerView = findViewById(R.id.recycler_view_tasks)
        swipeRefresh = findViewById(R.id.swipe_refresh)
        
        // RecyclerView setup
        taskAdapter = TaskAdapter { task ->
            // Valider une tâche
            validateTask(task)
        }
        
        recyclerView.apply {
            layoutManager = LinearLayoutManager(this@MainActivity)
            adapter = taskAdapter
        }
        
        // Setup SwipeRefresh
        swipeRefresh.setOnRefreshListener {
            // Pull-to-refresh reruns the same request; loadTasks sets and clears the refresh
            // indicator itself.
            loadTasks()
        }
    }
    
    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            // The home button shows a menu icon instead of the up arrow, and onOptionsItemSelected
            // opens the drawer when it is tapped.
            setHomeAsUpIndicator(R.drawable.ic_menu)
            title = "Mes Tâches"
        }
    }
    
    private fun setupNavigationDrawer() {
        // Header avec informations utilisateur
        val headerView = navigationView.getHeaderView(0)
        // nameText is nullable, so a header without this id leaves the name unset instead of
        // failing.
        val nameText = headerView.findViewById<TextView>(R.id.nav_header_name)
        nameText?.text = memberName
        
        // Afficher/masquer l'espace parental selon le rôle
        val parentSpaceItem = navigationView.menu.findItem(R.id.nav_parent_space)
        // Non-parents never see this item, so only parents can reach openParentSpace from the
        // drawer.
        parentSpaceItem?.isVisible = app.preferencesManager.isParent()
        
        navigationView.setNavigationItemSelectedListener { menuItem ->
            when (menuItem.itemId) {
                R.id.nav_shopping_list -> {
                    startActivity(Intent(this, ShoppingListActivity::class.java))
                }
                R.id.nav_parent_space -> {
                    openParentSpace()
                }
                R.id.nav_configuration -> {
                    startActivity(Intent(this, ConfigurationActivity::class.java))
                }
                R.id.nav_rescan_qr -> {
                    // Réinitialiser et rescanner
                    app.preferencesManager.clearDeviceRegistration()
                    startActivity(Intent(this, QRScanActivitySimple::class.java))
                    finish()
                }
                R.id.nav_info -> {
                    showAccountInfo()
                }
            }
            // Every selection closes the drawer and returns true, including ids that no branch
            // matches.
            drawerLayout.closeDrawer(GravityCompat.START)
            true
        }
    }
    
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                drawerLayout.openDrawer(GravityCompat.START)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
    
    private fun loadTasks() {
        swipeRefresh.isRefreshing = true
        
        // The request runs on the IO dispatcher. Every UI change (the refresh indicator, the
        // adapter, the toasts) is switched back to Main with withContext. It is cancelled when the
        // activity is destroyed; a recreated one loads its tasks again.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // A missing token is sent as an empty string, and the server's response decides
                // the outcome.
                val token = app.preferencesManager.getString("auth_token") ?: ""
                val response = app.apiClient.apiService.getTasks(
                    TasksRequest(token, memberId)
                )
                
                withContext(Dispatchers.Main) {
                    swipeRefresh.isRefreshing = false
                    
                    // body() is null for error responses, so both checks are needed before the
                    // non-null assertion on the next line.
                    if (response.isSuccessful && response.body() != null) {
                        val tasks = response.body()!!.tasks
                        taskAdapter.submitList(tasks)
                        
                        // Afficher un message si aucune tâche
                        if (tasks.isEmpty()) {
                            Toast.makeText(this@MainActivity, "Aucune tâche pour aujourd'hui 🎉", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        Toast.makeText(this@MainActivity, "Erreur lors du chargement des tâches", Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: Exception) {
                // Network and parsing exceptions end up here; the indicator is cleared on this
                // path too so the spinner never stays on.
                withContext(Dispatchers.Main) {
                    swipeRefresh.isRefreshing = false
                    Toast.makeText(this@MainActivity, "Erreur réseau: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
    
    private fun validateTask(task: Task) {
        // The list is not changed locally: a successful validation calls loadTasks on Main, which
        // starts its own request, so the list shown reflects what the server returns.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val token = app.preferencesManager.getString("auth_token") ?: ""
                val response = app.apiClient.apiService.validateTask(
                    ValidateTaskRequest(token, task.id, memberId)
                )
                
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        Toast.makeText(this@MainActivity, "✅ ${task.title} validée !", Toast.LENGTH_SHORT).show()
                        loadTasks() // Recharger les tâches
                    } else {
                        Toast.makeText(this@MainActivity, "Erreur lors de la validation", Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(this@MainActivity, "Erreur: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
    
    private fun showAccountInfo() {
        val deviceId = app.preferencesManager.getString("device_id") ?: "Inconnu"
        val syncUuid = app.preferencesManager.getString("sync_uuid") ?: "Aucun"
        val role = app.preferencesManager.getMemberRole()
        val isParent = app.preferencesManager.isParent()
        
        // trimIndent removes the shared leading indentation, so each line of the dialog starts at
        // the left edge.
        val info = """
            Nom: $memberName
            ID Membre: $memberId
            Rôle: $role ${if (isParent) "(Parent)" else "(Enfant)"}
            ID Appareil: ${deviceId.takeLast(8)}...
            UUID: ${syncUuid.takeLast(8)}...
        """.trimIndent()
        
        AlertDialog.Builder(this)
            .setTitle("Informations du compte")
            .setMessage(info)
            .setPositiveButton("OK", null)
            .show()
    }
    
    private fun openParentSpace() {
        val intent = Intent(this, ParentSpaceActivity::class.java)
        startActivity(intent)
    }
    
    override fun onBackPressed() {
        // Back closes an open drawer first; only a second back press runs the default behavior and
        // leaves the screen.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }
}
