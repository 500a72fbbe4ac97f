/*
 * Shows one task assignment's checklist, built from JSON passed in the launching intent, and lets
 * the user tick items and validate the assignment through the API service. onCreate reads the
 * member id from preferences and the assignment data from intent extras, wires the views, then
 * fills the adapter once. The adapter's current list is the only local copy of checklist state;
 * each successful toggle replaces the changed item and recomputes the progress line. Both network
 * actions run in coroutines on the IO dispatcher, read the auth token from preferences at call
 * time, and switch to the main thread before touching views or toasts.
 */
package fr.alrorel.android.ui

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.MaterialToolbar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import fr.alrorel.android.AlroRelApp
import fr.alrorel.android.R
import fr.alrorel.android.network.models.ChecklistItem
import fr.alrorel.android.network.models.Task
import fr.alrorel.android.network.models.ToggleChecklistItemRequest
import fr.alrorel.android.network.models.ValidateTaskRequest
import fr.alrorel.android.ui.adapter.ChecklistAdapter

import java.time.LocalDateTime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TaskDetailActivity : AppCompatActivity() {

    private lateinit var app: AlroRelApp
    private lateinit var toolbar: MaterialToolbar
    private lateinit var titleText: TextView
    private lateinit var progressText: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var validateButton: Button

    private lateinit var checklistAdapter: ChecklistAdapter

    /**
     * Read once in onCreate and sent with both the toggle and the validate requests.
     */
    private var memberId: Int = 0
    /**
     * Stays -1 when the intent has no "assignment_id" extra, and that value is still sent in both
     * requests.
     */
    private var assignmentId: Int = -1
    private lateinit var task: Task

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_task_detail)

        app = application as AlroRelApp
        memberId = app.preferencesManager.getInt("member_id")

        // Récupérer les données depuis l'intent
        assignmentId = intent.getIntExtra("assignment_id", -1)
        val taskTitle = intent.getStringExtra("task_title") ?: "Tâche"
        val taskId = intent.getIntExtra("task_id", -1)
        val isCompleted = intent.getBooleanExtra("is_completed", false)
        val checklistItemsJson = intent.getStringExtra("checklist_items")

        // Must run before setupToolbar and before any submitList call, because it assigns the
        // lateinit views and the adapter they use.
        initViews()
        setupToolbar(taskTitle)

        titleText.text = taskTitle
        
        // Charger les items directement depuis l'intent
        if (checklistItemsJson != null && checklistItemsJson.isNotEmpty()) {
            try {
                val gson = Gson()
                // A TypeToken keeps the generic element type; without it Gson would not produce
                // ChecklistItem objects for the list elements.
                val type = object : TypeToken<List<ChecklistItem>>() {}.type
                val items: List<ChecklistItem> = gson.fromJson(checklistItemsJson, type)
                
                checklistAdapter.submitList(items)
                // For example 3 items with 2 completed gives "2 / 3 items complétés".
                val completedCount = items.count { it.isCompleted }
                progressText.text = "$completedCount / ${items.size} items complétés"
            } catch (e: Exception) {
                Toast.makeText(this, "Erreur de chargement: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        } else {
            progressText.text = "Aucun item"
        }
    }

    private fun initViews() {
        toolbar = findViewById(R.id.toolbar)
        titleText = findViewById(R.id.task_title)
        progressText = findViewById(R.id.progress_text)
        recyclerView = findViewById(R.id.recycler_view_checklist)
        validateButton = findViewById(R.id.btn_validate_task)

        // The adapter's callback hands the tapped item straight to toggleChecklistItem, which does
        // the network update.
        checklistAdapter = ChecklistAdapter { item -> toggleChecklistItem(item) }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = checklistAdapter

        validateButton.setOnClickListener { validateTask() }
    }

    private fun setupToolbar(title: String) {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = title
        // The navigation arrow closes this screen rather than navigating to a parent activity.
        toolbar.setNavigationOnClickListener { finish() }
    }

    private fun toggleChecklistItem(item: ChecklistItem) {
        // The scope is not tied to the activity lifecycle, so the request may complete after the
        // screen is closed.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // A missing token is sent as an empty string; the server response then decides
                // success or failure.
                val token = app.preferencesManager.getString("auth_token") ?: ""
                // The new state is the inverse of the item as the adapter held it, so local and
                // sent state agree.
                val newState = !item.isCompleted

                val response = app.apiClient.apiService.toggleChecklistItem(
                    ToggleChecklistItemRequest(
                        authToken = token,
                        memberId = memberId,
                        assignmentId = assignmentId,
                        checklistItemId = item.id,
                        isCompleted = newState
                    )
                )

                // The request runs on the IO dispatcher. Views and toasts are only touched after
                // switching back to the main thread, and not once the screen is closed.
                withContext(Dispatchers.Main) {
                    if (isDestroyed) return@withContext
                    if (response.isSuccessful) {
                        // Mettre à jour le statut local
                        val updatedItem = item.copy(
                            isCompleted = newState,
                            completedAt = if (newState) LocalDateTime.now().toString() else null
                        )
                        
                        // The item is replaced in a fresh list that is then submitted, rather than
                        // by editing the adapter's list in place.
                        val currentItems = checklistAdapter.currentList.toMutableList()
                        val index = currentItems.indexOfFirst { it.id == item.id }
                        // If the item is no longer in the list (index -1), the server change
                        // succeeded but nothing is redrawn.
                        if (index >= 0) {
                            currentItems[index] = updatedItem
                            checklistAdapter.submitList(currentItems)
                            
                            // Mettre à jour la progression
                            val completedCount = currentItems.count { it.isCompleted }
                            progressText.text = "$completedCount / ${currentItems.size} items complétés"
                        }
                    } else {
                        Toast.makeText(this@TaskDetailActivity, "Erreur lors de la mise à jour", Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    if (isDestroyed) return@withContext
                    Toast.makeText(this@TaskDetailActivity, "Erreur: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun validateTask() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val token = app.preferencesManager.getString("auth_token") ?: ""
                val response = app.apiClient.apiService.validateTask(
                    ValidateTaskRequest(token, assignmentId, memberId)
                )

                withContext(Dispatchers.Main) {
                    // On success the screen closes after the toast; on a non-successful response
                    // it stays open so the user can retry.
                    if (response.isSuccessful) {
                        Toast.makeText(this@TaskDetailActivity, "Tâche validée !", Toast.LENGTH_SHORT).show()
                        finish()
                    } else {
                        Toast.makeText(this@TaskDetailActivity, "Erreur lors de la validation", Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(this@TaskDetailActivity, "Erreur: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
