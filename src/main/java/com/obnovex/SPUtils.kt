/*
 * Writes the privacy-terms read status as a string into the private "sp" preferences file.
 */
package com.obnovex

import android.content.Context

object SPUtils {

    /**
     * Must be assigned before the first call; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    fun setPrivacyTermReadStatus(status: String) {
        context.getSharedPreferences("sp", Context.MODE_PRIVATE).edit()
            .putString("privacy_term_read_status", status).apply()
    }
}
