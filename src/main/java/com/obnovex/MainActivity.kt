/*
 * On creation, gives the preferences helper its application context and then asks the
 * privacy-terms dialog to show itself.
 */
package com.obnovex

import android.os.Bundle
import android.support.v7.app.AppCompatActivity

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before the dialog is shown, because context is lateinit and storing
        // acceptance reads it.
        SPUtils.context = applicationContext
        PrivacyTermDialog.showDialog(this)
    }
}
