/*
 * Shows a modal confirmation dialog for the privacy policy and user agreement, styled from the
 * style resource in PhoneLoginHelper.mConfirmDialogStyleRes. onCreate sets the content view first
 * and then calls applyStyles. applyStyles reads the PnDialog attributes into one TypedArray,
 * overrides the title, body and button looks only where an attribute is present, wires the
 * buttons, and builds the clickable agreement text before recycling the array. Confirm runs
 * onConfirm and then dismisses, cancel only dismisses, and touching outside does not close it.
 */
package login.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import kotlin.jvm.internal.Ref

class PrivacyDialog(
    context: Context,
    val onConfirm: (() -> Unit)?
) : Dialog(context, R.style.PnCustomDialog) {

    /**
     * Inflated on first access, which is in onCreate, so the views exist before applyStyles
     * touches them.
     */
    val binding by lazy { LoginDialogBinding.inflate(LayoutInflater.from(context)) }

    /**
     * Runs as an extension on the possibly null TypedArray, so with no style every text and the
     * link color fall back to string and color resources. Blank strings also fall back.
     */
    fun TypedArray?.applyProtocolText() {
        // ---------- 用户协议 ----------
        val linkPrivacyT =
            (this?.getString(R.styleable.PnDialog_pn_privacy_policy_text)
                ?: context.getString(R.string.str_pl_privacy_policy))
                .let { if (it.isBlank()) context.getString(R.string.str_pl_privacy_policy) else it }
        val privacyUrl = this?.getString(R.styleable.PnDialog_pn_privacy_policy_url)
        val linkProtocolUrl = this?.getString(R.styleable.PnDialog_pn_user_agreement_url)
        val linkProtocolT =
            (this?.getString(R.styleable.PnDialog_pn_user_agreement_text)
                ?: context.getString(R.string.str_pl_str_protocol))
                .let { if (it.isBlank()) context.getString(R.string.str_pl_str_protocol) else it }
        val colorAttr = this?.getColor(
            R.styleable.PnDialog_pn_deal_text_url_area_color,
            ContextCompat.getColor(context, R.color.color_2782FF)
        ) ?: ContextCompat.getColor(context, R.color.color_2782FF)
        val linkPrivacyTSpan = "《$linkPrivacyT》"
        val linkProtocolTSpan =
            "《$linkProtocolT》"
        // Both bracketed names are formatted into one string and then found again by indexOf to
        // place the spans. If a name is missing from the result, indexOf gives -1 and setSpan
        // throws; that exception is swallowed by the caller.
        val fullRaw = context.getString(R.string.str_pl_code_verify_user_info,linkPrivacyTSpan,linkProtocolTSpan)
        val spannable = SpannableString(fullRaw)
        // If both names were equal, both indexOf calls would return the first match and the two
        // spans would overlap.
        val privacyStart = fullRaw.indexOf(linkPrivacyTSpan)
        val protocolStart = fullRaw.indexOf(linkProtocolTSpan)

        // Each span receives its title wrapped in a Ref.ObjectRef and reads it at click time.
        val privacyClickSpan = PrivacySpan( colorAttr,  this@PrivacyDialog,
            Ref.ObjectRef<String>().apply { element = linkPrivacyT }, privacyUrl)
        val protocolClickSpan = ProtocolClickSpan(colorAttr,this@PrivacyDialog,
            Ref.ObjectRef<String>().apply { element = linkProtocolT }, linkProtocolUrl
        )

        // 设置超链接
        spannable.setSpan(
            privacyClickSpan,
            privacyStart, privacyStart + linkPrivacyTSpan.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            protocolClickSpan,
            protocolStart, protocolStart + linkProtocolTSpan.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.dealText.text = spannable
        // LinkMovementMethod makes the click spans respond to taps, and the transparent highlight
        // hides the default press highlight.
        binding.dealText.movementMethod = LinkMovementMethod.getInstance()
        binding.dealText.highlightColor = Color.TRANSPARENT
    }

    fun applyStyles() {
        // If the style cannot be resolved, typedArray is null and every ?. chain below is skipped,
        // leaving the layout's own look.
        val typedArray = try {
            context.obtainStyledAttributes(
                PhoneLoginHelper.mConfirmDialogStyleRes,
                R.styleable.PnDialog
            )
        } catch (e: Exception) {
            null
        }

        typedArray?.getString(R.styleable.PnDialog_pn_title_name)
            ?.takeIf { it.isNotBlank() }
            ?.let { binding.titleText.text = it }
        typedArray?.getColorStateList(R.styleable.PnDialog_pn_title_color)
            ?.let { binding.titleText.setTextColor(it) }



        typedArray?.getColorStateList(R.styleable.PnDialog_pn_deal_text_custom_color)
            ?.let { binding.dealText.setTextColor(it) }
        // The default of 14dp is used when the attribute is absent but an array exists, so the
        // text size is then always reset to 14dp.
        typedArray?.getDimension(R.styleable.PhonePage_pn_deal_text_size, dpToPx(14f))
            ?.let { binding.dealText.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }


        typedArray?.getString(R.styleable.PnDialog_pn_button_cancel_text)
            ?.takeIf { it.isNotBlank() }
            ?.let { binding.cancelButton.text = it }
        typedArray?.getDimension(R.styleable.PnDialog_pn_button_cancel_text_size, dpToPx(16f))
            ?.let { binding.cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
        typedArray?.getColorStateList(R.styleable.PnDialog_pn_button_cancel_text_color)
            ?.let { binding.cancelButton.setTextColor(it) }
        typedArray?.getDrawable(R.styleable.PnDialog_pn_button_cancel_bg)
            ?.let { binding.cancelButton.background = it }

        typedArray?.getString(R.styleable.PnDialog_pn_button_confirm_text)
            ?.takeIf { it.isNotBlank() }
            ?.let { binding.confirmButton.text = it }
        typedArray?.getDimension(R.styleable.PnDialog_pn_button_confirm_text_size, dpToPx(16f))
            ?.let { binding.confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
        typedArray?.getColorStateList(R.styleable.PnDialog_pn_button_confirm_text_color)
            ?.let { binding.confirmButton.setTextColor(it) }
        typedArray?.getDrawable(R.styleable.PnDialog_pn_button_confirm_bg)
            ?.let { binding.confirmButton.background = it }

        binding.cancelButton.setOnClickListener { dismiss() }
        binding.confirmButton.setOnClickListener {
            onConfirm?.invoke()
            dismiss()
        }

        // A failure while building the agreement text is ignored, leaving the body text as set by
        // the layout.
        try {
            typedArray.applyProtocolText()
        } catch (e: Exception) {
        }

        // Recycled only after applyProtocolText, because that call still reads from the array.
        typedArray?.recycle()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        setContentView(binding.root)
        applyStyles()
    }

    /**
     * The early return skips showing on a finishing or destroyed activity, and a BadTokenException
     * from super.show() is ignored, so show() can be called late without crashing.
     */
    override fun show() {
        context?.let { ctx ->
            (ctx as? Activity)?.also { activity ->
                if (activity.isFinishing || activity.isDestroyed) return
            }
        }
        try {
            super.show()
        } catch (e: WindowManager.BadTokenException) {
            // 无处理，避免崩溃
        }
    }

}
