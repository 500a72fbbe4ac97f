/*
 * Placeholder tasks screen: the back button closes it, refresh only shows a toast, and the
 * empty-state text gets a fixed demo message.
 */
package fr.alrorel.android.ui

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import fr.alrorel.android.R

class TasksActivitySimple : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tasks)

        // The views are looked up locally and not kept in fields, so only these listeners use
        // them.
        val btnBack = findViewById<Button>(R.id.btn_back)
        val btnRefresh = findViewById<Button>(R.id.btn_refresh)
        val tvEmpty = findViewById<TextView>(R.id.tv_empty)

        btnBack.setOnClickListener {
            finish()
        }

        btnRefresh.setOnClickListener {
            Toast.makeText(this, "Chargement des tâches - À implémenter", Toast.LENGTH_SHORT).show()
        }

        tvEmpty.text = "Version de démonstration\nLes tâches s'afficheront ici"
    }
}
