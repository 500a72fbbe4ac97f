/*
 * Pairs this device with an account by scanning a QR code. A button click checks the camera
 * permission. If it is missing, the scan starts later from the permission callback. The ZXing
 * scanner is launched through IntentIntegrator, and its result returns in onActivityResult. There
 * the JSON payload is parsed and handed to registerDevice. That method calls the API on an IO
 * coroutine, stores the returned credentials in app.preferencesManager, and then opens
 * MainActivity. tvStatus is the only shared view, so every UI update from the coroutine switches
 * back to Dispatchers.Main first.
 */
package fr.alrorel.android.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.zxing.integration.android.IntentIntegrator
import fr.alrorel.android.AlroRelApp
import fr.alrorel.android.R
import fr.alrorel.android.network.models.DeviceRegistrationWithUuidRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class QRScanActivitySimple : AppCompatActivity() {
    
    /**
     * Assigned in onCreate and later read from the background coroutine for preferencesManager and
     * apiClient.
     */
    private lateinit var app: AlroRelApp
    private lateinit var tvStatus: TextView
    private lateinit var btnScanQr: Button
    private lateinit var btnCancel: Button
    
    companion object {
        /**
         * Compared in onRequestPermissionsResult so that only the camera request resumes scanning.
         */
        private const val CAMERA_PERMISSION_REQUEST = 100
        private const val USAGE_STATS_PERMISSION_REQUEST = 101
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_scan)
        
        // The cast throws ClassCastException if the manifest's application class is not
        // AlroRelApp.
        app = application as AlroRelApp
        
        // Initialize views
        tvStatus = findViewById(R.id.tv_status)
        btnScanQr = findViewById(R.id.btn_scan_qr)
        btnCancel = findViewById(R.id.btn_cancel)
        
        btnScanQr.setOnClickListener {
            // Check camera permission before scanning
            checkPermissionsAndScan()
        }
        
        btnCancel.setOnClickListener {
            finish()
        }
        
        updateStatus("Appuyez sur 'Scanner QR' pour commencer")
    }
    
    /**
     * When the permission is already granted the scanner opens at once; otherwise
     * onRequestPermissionsResult opens it after the user grants it.
     */
    private fun checkPermissionsAndScan() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) 
            != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                CAMERA_PERMISSION_REQUEST
            )
        } else {
            launchQRScanner()
        }
    }
    
    private fun launchQRScanner() {
        updateStatus("Scan en cours...")
        
        // IntentIntegrator starts ZXing's capture activity, and the decoded text comes back
        // through onActivityResult.
        val integrator = IntentIntegrator(this)
        integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
        integrator.setPrompt("Scannez le QR code affiché sur le site web")
        integrator.setCameraId(0) // 0 = rear camera, 1 = front camera
        integrator.setBeepEnabled(true)
        // Only the decoded text is used, so no barcode image is requested.
        integrator.setBarcodeImageEnabled(false)
        integrator.setOrientationLocked(true)
        integrator.initiateScan()
    }
    
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        
        if (requestCode == CAMERA_PERMISSION_REQUEST) {
            // grantResults can be empty when the permission dialog is interrupted, so the size is
            // checked before reading index 0.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchQRScanner()
            } else {
                updateStatus("❌ Permission caméra refusée")
                Toast.makeText(this, "La caméra est nécessaire pour scanner le QR code", Toast.LENGTH_LONG).show()
            }
        }
    }
    
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        // contents is null when the user leaves the scanner without reading a code, which is
        // reported as a cancelled scan.
        if (result.contents != null) {
            handleQRCodeResult(result.contents)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
            updateStatus("Scan annulé")
        }
    }
    
    /**
     * The payload must be a JSON object with api_url, sync_uuid, member_id and member_name.
     * Non-JSON text or a missing key throws JSONException, which the catch below turns into the
     * invalid-QR status.
     */
    private fun handleQRCodeResult(qrData: String) {
        try {
            updateStatus("QR Code scanné, enregistrement...")
            
            // JSONObject reads single-quoted keys and values too, so an apostrophe in a name stays
            val json = JSONObject(qrData)
            val apiUrl = json.getString("api_url")
            val syncUuid = json.getString("sync_uuid")
            // getInt also accepts a numeric string, so "member_id":"7" gives 7, while "abc"
            // throws.
            val memberId = json.getInt("member_id")
            val memberName = json.getString("member_name")
            
            // Register device
            registerDevice(apiUrl, syncUuid, memberId, memberName)
            
        } catch (e: Exception) {
            updateStatus("❌ QR code invalide")
            Toast.makeText(this, "Erreur: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }
    
    private fun registerDevice(apiUrl: String, syncUuid: String, memberId: Int, memberName: String) {
        updateStatus("Enregistrement en cours...")
        
        // The ANDROID_ID lookup and the network call run on an IO thread, and views are touched
        // only inside withContext(Dispatchers.Main).
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val deviceId = Settings.Secure.getString(
                    contentResolver,
                    Settings.Secure.ANDROID_ID
                )
                
                val request = DeviceRegistrationWithUuidRequest(
                    syncUuid = syncUuid,
                    deviceId = deviceId!!,
                    manufacturer = "${Build.MANUFACTURER} ${Build.MODEL}",
                    model = Build.MODEL,
                    androidVersion = Build.VERSION.RELEASE
                )
                
                // The request goes to the server the QR code names: ApiClient reads "api_url"
                app.preferencesManager.saveString("api_url", apiUrl)
                val response = app.apiClient.apiService.registerDeviceWithUuid(request)
                
                // Only a 2xx response with a body counts as success; any other response shows its
                // HTTP code and error body.
                if (response.isSuccessful && response.body() != null) {
                    val registrationResponse = response.body()!!
                    val deviceInfo = registrationResponse.device
                    val authToken = registrationResponse.authToken
                    
                    // Save registration info
                    app.preferencesManager.saveString("sync_uuid", syncUuid)
                    
                    // Without an authToken the full registration is not stored, yet the success
                    // message and navigation below still run.
                    if (authToken != null) {
                        app.preferencesManager.saveDeviceRegistration(
                            deviceId = deviceId!!,
                            authToken = authToken,
                            memberId = memberId,
                            memberName = deviceInfo.memberName,
                            isParent = deviceInfo.isParent,
                            role = deviceInfo.role ?: "VIEWER"
                        )
                    }
                    
                    withContext(Dispatchers.Main) {
                        updateStatus("✅ Appareil enregistré!")
                        Toast.makeText(
                            this@QRScanActivitySimple,
                            "Appareil enregistré pour ${deviceInfo.memberName}",
                            Toast.LENGTH_LONG
                        ).show()
                        
                        // Navigate to main activity
                        val intent = Intent(this@QRScanActivitySimple, MainActivity::class.java)
                        // NEW_TASK together with CLEAR_TASK empties the back stack, so pressing
                        // back in MainActivity does not return to this scanner.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(intent)
                        finish()
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        updateStatus("❌ Erreur d'enregistrement")
                        Toast.makeText(
                            this@QRScanActivitySimple,
                            "Erreur: ${response.code()} - ${response.errorBody()?.string()}",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
                
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    updateStatus("❌ Erreur: ${e.message}")
                    Toast.makeText(
                        this@QRScanActivitySimple,
                        "Erreur: ${e.message}",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }
    
    /**
     * Writes straight to a view, so it must be called on the main thread.
     */
    fun updateStatus(message: String) {
        tvStatus.text = message
    }
}
