/*
 * Shows a single page full-screen: startWebActivity packs the address and title into an Intent,
 * and onCreate reads those two extras back to set the window title and load the address.
 */
package com.obnovex

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.webkit.WebView

class WebViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("title")
        val webView = WebView(this)
        setContentView(webView)
        // The non-null assertion throws when the Intent lacks a "url" extra, so it should be
        // started through startWebActivity.
        webView.loadUrl(intent.getStringExtra("url")!!)
    }

    companion object {

        /**
         * The extra keys here must match the ones onCreate reads.
         */
        fun startWebActivity(context: Context, url: String, title: String) {
            context.startActivity(
                Intent(context, WebViewActivity::class.java).putExtra("url", url).putExtra("title", title)
            )
        }
    }
}
