/*
 * Shows the family web site in a WebView pointed at the root of the saved api_url, keeping only
 * its scheme and authority, with a close button that ends the screen.
 */
package fr.alrorel.android.ui

import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

import fr.alrorel.android.AlroRelApp
import fr.alrorel.android.R

/**
 * The family web site, on the server the QR code named (scheme, host and port of its api_url).
 */
class ParentSpaceActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_parent_space)

        val app = application as AlroRelApp
        val apiUrl = Uri.parse(app.preferencesManager.getString("api_url") ?: "")

        val webView = findViewById<WebView>(R.id.webview)
        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser app.
        webView.webViewClient = WebViewClient()
        webView.loadUrl("${apiUrl.scheme}://${apiUrl.encodedAuthority}/")

        findViewById<Button>(R.id.btn_close).setOnClickListener { finish() }
    }
}
