/*
 * Shows the signed-in member and shortened device identifiers read from stored preferences. It
 * also lets the user grant usage-stats and overlay permissions, rescan the QR code or log out.
 * onCreate binds the views, then the toolbar, then fills in the text. The permission buttons are
 * checked again in onResume, so returning from system settings updates their labels and colours.
 * Rescan and logout both ask for confirmation, clear stored data and restart at the QR scan
 * screen.
 */
package fr.alrorel.android.ui

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.appbar.MaterialToolbar

import fr.alrorel.android.AlroRelApp
import fr.alrorel.android.R
import fr.alrorel.android.utils.PermissionUtils

class ConfigurationActivity : AppCompatActivity() {

    /**
     * Cast from application in onCreate; its preferencesManager supplies the displayed values and
     * performs both reset actions.
     */
    private lateinit var app: AlroRelApp
    private lateinit var toolbar: MaterialToolbar
    private lateinit var tvMemberName: TextView
    private lateinit var tvDeviceInfo: TextView
    private lateinit var btnUsageStats: Button
    private lateinit var btnOverlay: Button
    private lateinit var btnAppAccess: Button
    private lateinit var btnRescanQR: Button
    private lateinit var btnLogout: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_configuration)

        // Throws ClassCastException unless the running Application is a AlroRelApp.
        app = application as AlroRelApp

        // The order matters: the views are lateinit, so initViews must run before setupToolbar and
        // updateUI touch them, and setContentView must come before findViewById.
        initViews()
        setupToolbar()
        updateUI()
    }

    private fun initViews() {
        toolbar = findViewById(R.id.toolbar)
        tvMemberName = findViewById(R.id.tv_member_name)
        tvDeviceInfo = findViewById(R.id.tv_device_info)
        btnUsageStats = findViewById(R.id.btn_usage_stats)
        btnOverlay = findViewById(R.id.btn_overlay)
        btnAppAccess = findViewById(R.id.btn_app_access)
        btnRescanQR = findViewById(R.id.btn_rescan_qr)
        btnLogout = findViewById(R.id.btn_logout)

        // The permission buttons hand off to PermissionUtils; their labels change only when
        // updatePermissionButtons runs again, which happens in onResume.
        btnUsageStats.setOnClickListener {
            PermissionUtils.requestUsageStatsPermission(this)
        }

        btnOverlay.setOnClickListener {
            PermissionUtils.requestOverlayPermission(this)
        }

        btnAppAccess.setOnClickListener {
            Toast.makeText(this, "Gestion des apps - À venir", Toast.LENGTH_SHORT).show()
        }

        btnRescanQR.setOnClickListener {
            showRescanConfirmation()
        }

        btnLogout.setOnClickListener {
            showLogoutConfirmation()
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Configuration"

        // The back arrow closes this screen rather than navigating to a declared parent.
        toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    private fun updateUI() {
        // Mettre à jour les informations utilisateur
        val memberName = app.preferencesManager.getString("member_name") ?: "Utilisateur"
        // Missing preferences fall back to placeholder text, and that text is shortened below like
        // a real value.
        val deviceId = app.preferencesManager.getString("device_id") ?: "Inconnu"
        val syncUuid = app.preferencesManager.getString("sync_uuid") ?: "Aucun"

        tvMemberName.text = "Bonjour, $memberName"
        // takeLast(8) keeps the last eight characters, or the whole value when it is shorter;
        // "Inconnu" has seven, so it shows as "Inconnu...".
        tvDeviceInfo.text = """
            ID Appareil: ${deviceId.takeLast(8)}...
            UUID: ${syncUuid.takeLast(8)}...
        """.trimIndent()

        // Mettre à jour les boutons de permissions
        updatePermissionButtons()
    }

    /**
     * Reads both permissions fresh on each call; each button turns green with "accordé" when
     * granted and red with "requis" when missing.
     */
    private fun updatePermissionButtons() {
        val hasUsageStats = PermissionUtils.hasUsageStatsPermission(this)
        val hasOverlay = PermissionUtils.hasOverlayPermission(this)

        btnUsageStats.text = if (hasUsageStats) "✅ Statistiques d'utilisation (accordé)" else "❌ Statistiques d'utilisation (requis)"
        btnUsageStats.setBackgroundColor(if (hasUsageStats) getColor(android.R.color.holo_green_dark) else getColor(android.R.color.holo_red_dark))

        btnOverlay.text = if (hasOverlay) "✅ Affichage superposé (accordé)" else "❌ Affichage superposé (requis)"
        btnOverlay.setBackgroundColor(if (hasOverlay) getColor(android.R.color.holo_green_dark) else getColor(android.R.color.holo_red_dark))
    }

    /**
     * This differs from logout only in what it clears: clearDeviceRegistration here, clearAll
     * there.
     */
    private fun showRescanConfirmation() {
        AlertDialog.Builder(this)
            .setTitle("Rescanner le QR Code")
            .setMessage("Voulez-vous vraiment rescanner le QR Code ? Cela supprimera vos données actuelles et nécessitera une nouvelle configuration.")
            .setPositiveButton("Rescanner") { _, _ ->
                app.preferencesManager.clearDeviceRegistration()
                startActivity(Intent(this, QRScanActivitySimple::class.java))
                // finishAffinity closes this activity and those below it in the task that share
                // its affinity, so Back does not lead to the old configuration.
                finishAffinity()
            }
            .setNegativeButton("Annuler", null)
            .show()
    }

    private fun showLogoutConfirmation() {
        AlertDialog.Builder(this)
            .setTitle("Déconnexion")
            .setMessage("Voulez-vous vraiment vous déconnecter ? Toutes les données locales seront supprimées.")
            .setPositiveButton("Déconnexion") { _, _ ->
                app.preferencesManager.clearAll()
                startActivity(Intent(this, QRScanActivitySimple::class.java))
                // Same restart as the rescan dialog, but it runs after clearAll.
                finishAffinity()
            }
            .setNegativeButton("Annuler", null)
            .show()
    }

    override fun onResume() {
        super.onResume()
        // This also runs right after onCreate, so on first launch the buttons are computed twice;
        // later it picks up permissions granted in system settings.
        updatePermissionButtons()
    }
}
