/*
 * Shows a consent dialog that cannot be cancelled. Its body text turns the two agreement titles
 * into colored links with no underline, and each link opens a web page. showDialog creates the
 * fragment with empty arguments and shows it. onCreateDialog then builds a transparent Dialog with
 * no title, inflates the layout, and wires the text and buttons in initView. Confirming dismisses
 * the dialog and stores the read status, while cancelling dismisses it and finishes the host
 * activity.
 */
package com.obnovex

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.app.AppCompatActivity
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.Window
import android.widget.TextView

import com.aixuexi.cloud.R

class PrivacyTermDialog : DialogFragment() {

    /**
     * The dialog is built here rather than in onCreateView, so the inflated view is handed
     * straight to initView before the dialog is returned.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity)
        //去除标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置不可取消，点击外部也不可取消
        isCancelable = false
        dialog.setCanceledOnTouchOutside(false)
        //设置背景透明
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val view = View.inflate(activity, R.layout.dialog_privacy_term, null)
        dialog.setContentView(view)
        initView(view)
        initData()
        return dialog
    }


    private fun initData() {

        val params = arguments

    }


    private fun initView(view: View) {
        val tv_confirm = view.findViewById<TextView>(R.id.tv_privacy_term_confirm)
        val tv_cancel = view.findViewById<TextView>(R.id.tv_privacy_term_cancel)
        val tv_content = view.findViewById<TextView>(R.id.textView5)

        var content = "欢迎使用晨光课堂，请您仔细阅读并同意《用户服务协议》及《隐私政策》，特向您说明如下：\n" +
                "1、我们会采取高标准且合理可行的措施来保护您的安全\n" +
                "2、为了给您提供更好的服务我们会收集、使用必要的信息，您有权拒绝或收回授权\n" +
                "3、未经您的同意，我们不会向第三方共享或获取您的个人信息。"

        // 使用SpannableStringBuilder用于设置字符串的富文本信息，因为String不行
        val styledText = SpannableStringBuilder(content)

        // Both titles must occur in content, or indexOf returns -1 and setSpan gets an invalid
        // range. The first title is 8 characters long, so its spans cover start1 to start1 + 8,
        // while the second is 6.
        var start1 = content.indexOf("《用户服务协议》")
        var start2 = content.indexOf("《隐私政策》")


        // The same ranges receive both a color span here and a ClickableSpan below, so the colored
        // text is exactly the tappable text.
        styledText.setSpan(
            ForegroundColorSpan(Color.parseColor("#4B94FF")),
            start1,
            start1 + "《用户服务协议》".length,

            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )

        styledText.setSpan(
            ForegroundColorSpan(Color.parseColor("#4B94FF")),
            start2,
            start2 + "《隐私政策》".length,

            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )



        // 创建ClickableSpan，并重写它的onClick方法用于处理点击事件
        val clickableSpan1 = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                //去除下划线
                ds.isUnderlineText = false
            }

            // activity is checked because the fragment may already be detached when the link is
            // tapped.
            override fun onClick(widget: View) {
                //处理点击事件
                if (activity != null) {
                    WebViewActivity.startWebActivity(activity!!, Constants.user_agreement, "用户服务协议")
                }

            }
        }

        val clickableSpan2 = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                //去除下划线
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                //处理点击事件
                if (activity != null) {
                    WebViewActivity.startWebActivity(activity!!, Constants.privacy_policy, "隐私政策")
                }
            }
        }


        styledText.setSpan(
            clickableSpan1,
            start1,
            start1 + "《用户服务协议》".length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )


        styledText.setSpan(
            clickableSpan2,
            start2,
            start2 + "《隐私政策》".length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )


        // 处理点击事件才设置
        tv_content.setMovementMethod(LinkMovementMethod.getInstance())
        // 点击后背景高亮重写设置
        tv_content.setHighlightColor(resources.getColor(android.R.color.transparent))

        tv_content.text = styledText

        tv_confirm.setOnClickListener {
            // The read status is stored only on confirm, so cancelling leaves it unset.
            dismiss()
            SPUtils.setPrivacyTermReadStatus("1")
        }
        tv_cancel.setOnClickListener {
            // The cast assumes the dialog's context is an Activity, and finishing it closes the
            // screen when consent is refused.
            dismiss()
            // 点击取消关闭所在的Activity
            (context as Activity).finish()

        }

    }

    companion object {


        /**
         * arguments is set to an empty Bundle, which initData reads. Any exception from show is
         * printed and swallowed, and the instance is returned whether or not it was shown.
         */
        fun showDialog(appCompatActivity: AppCompatActivity): PrivacyTermDialog {
            val privacyTermDialog = PrivacyTermDialog()
            privacyTermDialog.arguments = Bundle()
            try {
                privacyTermDialog.show(appCompatActivity.supportFragmentManager, "")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return privacyTermDialog
        }
    }
}
