/*
 * Exercises the privacy-terms dialog under Robolectric. Each test gets a fresh MainActivity whose
 * onCreate has already shown the dialog, and the test digs out the dialog's text. It then checks
 * that back press cannot close the dialog, how the two link titles are styled, what confirm and
 * cancel do to stored status and the activity, and that each link starts WebViewActivity with the
 * matching address and title.
 */
package com.obnovex

import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.aixuexi.cloud.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PrivacyTermDialogTest {

    /**
     * JUnit builds a new instance per test, so every test starts from a newly created activity and
     * dialog.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * The dialog is looked up by the empty tag it is added under.
     */
    private val dialog = activity.supportFragmentManager.findFragmentByTag("") as PrivacyTermDialog
    private val content = dialog.dialog!!.findViewById<TextView>(R.id.textView5)
    private val text = content.text as Spanned
    private val titles = listOf("《用户服务协议》", "《隐私政策》")

    private fun click(id: Int) {
        dialog.dialog!!.findViewById<TextView>(id).performClick()
        // Idling the main looper runs the pending fragment transaction, so the dialog is really
        // removed before the null check.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag(""))
    }

    private fun status() = activity.getSharedPreferences("sp", 0).getString("privacy_term_read_status", null)

    /**
     * Requires exactly one span of the given type, covering precisely the title's range; for a
     * title found at index 10 with length 6, the span must run from 10 to 16.
     */
    private fun span(title: String, type: Class<out Any>): Any {
        val start = text.indexOf(title)
        val span = text.getSpans(start, start + title.length, type).single()
        assertEquals(start to start + title.length, text.getSpanStart(span) to text.getSpanEnd(span))
        return span
    }

    @Test
    fun startShowsUncancelableDialogWithLinkedTitles() {
        // A back press must leave the dialog showing.
        dialog.dialog!!.onBackPressed()
        assertTrue(dialog.dialog!!.isShowing)
        for (title in titles) {
            assertEquals(Color.parseColor("#4B94FF"), (span(title, ForegroundColorSpan::class.java) as ForegroundColorSpan).foregroundColor)
            span(title, ClickableSpan::class.java)
        }
    }

    @Test
    fun confirmStoresAcceptance() {
        click(R.id.tv_privacy_term_confirm)
        // Confirming stores "1" and keeps the activity open.
        assertEquals("1", status())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun cancelClosesActivityWithoutStoring() {
        click(R.id.tv_privacy_term_cancel)
        assertNull(status())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun showDialogAfterStateSavedSwallowsException() {
        // Once state is saved, showing the dialog must not throw, and the returned fragment stays
        // unadded.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup().pause().saveInstanceState(Bundle()).stop()
        assertFalse(PrivacyTermDialog.showDialog(controller.get()).isAdded)
    }

    @Test
    fun linksOpenTheirPages() {
        val pages = listOf(Constants.user_agreement, Constants.privacy_policy)
        for ((title, url) in titles.zip(pages)) {
            (span(title, ClickableSpan::class.java) as ClickableSpan).onClick(content)
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
            val web = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
            val view = web.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
            assertEquals(url, shadowOf(view).lastLoadedUrl)
            // The page title is the link text with its surrounding 《 》 brackets trimmed.
            assertEquals(title.trim('《', '》'), web.supportActionBar!!.title)
        }
    }
}
