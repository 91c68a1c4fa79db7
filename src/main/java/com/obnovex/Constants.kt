/*
 * Holds the two page addresses that the privacy dialog's highlighted titles open in a web view.
 */
package com.obnovex

object Constants {
    // Placeholders: the real addresses of the two pages are not in the code.
    const val user_agreement = "https://example.com/user_agreement"
    const val privacy_policy = "https://example.com/privacy_policy"
}
