/*
 * Builds its views in code, then drives one input field through two steps. phone is null while a
 * number is expected; a successful sendLoginSms stores the number there, so the next tap on the
 * action text calls login with the code instead. Both requests run in the view's lifecycle scope
 * through a Retrofit service made from PhoneLoginHelper.mRetrofit. Both send the typed text as
 * accessToken, with PhoneLoginHelper.params' pkg and tk, the platform "android" and the type from
 * the arguments. The agreement line below links the protocol and privacy names to a web page.
 */
package com.callaren.phonelogin.page.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import com.callaren.phonelogin.widget.PlHideBordView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import login.callback.PhoneLoginApi
import login.ui.BlankTextWatcher
import login.ui.LoginLog
import login.ui.PhoneInputBackCallback
import login.ui.PhoneInputBinding
import login.ui.PrivacyClickListener
import login.ui.ProtocolClickListener

/**
 * Phone-number step of the SMS login: the number gets a code sent (sendLoginSms), then the code
 * typed in the same field signs in (login). Results go to PhoneLoginHelper's callback as "sms_login".
 */
class PlPhoneInputFrag : Fragment() {

    private lateinit var binding: PhoneInputBinding
    private var phone: String? = null
    /**
     * 4 only when there are no arguments at all; a bundle without the key yields 0.
     */
    private val type: Int get() = arguments?.getInt(ARG_TYPE) ?: 4
    /**
     * A new service on each read; null while no Retrofit is set, and then sendCode and login
     * return without making a request.
     */
    private val api: PhoneLoginApi? get() = PhoneLoginHelper.mRetrofit?.create(PhoneLoginApi::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        val input = AppCompatEditText(ctx).apply { inputType = InputType.TYPE_CLASS_PHONE }
        val action = AppCompatTextView(ctx).apply { setPadding(0, 32, 0, 32) }
        val agreement = AppCompatTextView(ctx)
        val rowOne = LinearLayout(ctx).apply { addView(input, LinearLayout.LayoutParams(0, -2, 1f)) }
        val rowTwo = LinearLayout(ctx).apply { addView(agreement) }
        val root = PlHideBordView(ctx)
        // Column order: title, input row, action text, agreement row.
        val column = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            addView(AppCompatTextView(ctx).apply { setText(R.string.str_pl_code_login_title) })
            addView(rowOne)
            addView(action)
            addView(rowTwo)
        }
        root.addView(column)
        binding = PhoneInputBinding(root, action, input, AppCompatImageView(ctx), rowOne, rowTwo, root,
            agreement, AppCompatTextView(ctx), AppCompatTextView(ctx))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to the view's lifecycle, so the callback goes away with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, PhoneInputBackCallback(this))
        binding.inputField.addTextChangedListener(BlankTextWatcher(binding))
        showPhoneStep()
        showAgreement()
        binding.titleText.setOnClickListener {
            val text = binding.inputField.text?.toString()?.trim().orEmpty()
            // phone decides the step: null sends a code to the typed number, and a stored number
            // logs in with the typed code.
            if (phone == null) sendCode(text) else login(text)
        }
    }

    private fun showPhoneStep() {
        // Clearing phone makes the next tap send a code again.
        phone = null
        binding.inputField.setText("")
        binding.inputField.setHint(R.string.str_pl_phone_input_hint)
        binding.titleText.setText(R.string.str_pl_get_code)
        // The action starts disabled while the field is empty.
        binding.titleText.isEnabled = false
    }

    private fun showAgreement() {
        val params = PhoneLoginHelper.mProtocolParams
        val protocol = Ref.ObjectRef<String>().apply { element = getString(R.string.str_pl_str_protocol) }
        val privacy = Ref.ObjectRef<String>().apply { element = getString(R.string.str_pl_privacy_policy) }
        // Privacy comes first in the format arguments and protocol second; the spans below find
        // each name by text search, so their order in the sentence does not matter.
        val text = getString(R.string.str_pl_code_verify_user_info, privacy.element, protocol.element)
        val spannable = SpannableString(text)
        val color = Color.parseColor("#2782FF")
        // indexOf gives the first match or -1, and -1 leaves that name without a span. Example: if
        // the protocol name also appears earlier in the sentence, the span lands on that earlier
        // copy.
        text.indexOf(protocol.element).takeIf { it >= 0 }?.let {
            spannable.setSpan(ProtocolClickListener(color, this, protocol, params.userProtocolUrl),
                it, it + protocol.element.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        text.indexOf(privacy.element).takeIf { it >= 0 }?.let {
            spannable.setSpan(PrivacyClickListener(color, this, privacy, params.privacyProtocolUrl),
                it, it + privacy.element.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.labelOne.text = spannable
        // Without this movement method the text view would not pass taps to the spans.
        binding.labelOne.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * The same field carries the phone number for sendCode and the SMS code for login.
     */
    private fun request(text: String) = OneKeyLoginRequestBean().apply { accessToken = text }

    private fun sendCode(number: String) {
        val service = api ?: return
        val params = PhoneLoginHelper.params
        // Cancelled when the view is destroyed, so a reply that comes later never touches the
        // binding.
        viewLifecycleOwner.lifecycleScope.launch {
            val result = runCatching { service.sendLoginSms(params.pkg, params.tk, "android", type, request(number)) }
            val reply = result.getOrNull()
            if (reply?.isSuccess == true) {
                // Storing the number switches the next tap to login and shows the code hint in the
                // cleared field.
                phone = number
                binding.inputField.setText("")
                binding.inputField.setHint(R.string.str_pl_code_input_hint)
                binding.titleText.setText(R.string.str_pl_login)
            } else {
                LoginLog.log("PhoneLoginHelper", "send sms fail ${result.exceptionOrNull()}")
                // With no reply, as after a thrown exception, the code is reported as -1 and both
                // texts as empty.
                PhoneLoginHelper.mPlCallback?.onAuthError(
                    "${reply?.message?.code ?: -1}", reply?.message?.errorCode ?: "", reply?.message?.message ?: ""
                )
            }
        }
    }

    private fun login(code: String) {
        val service = api ?: return
        val params = PhoneLoginHelper.params
        viewLifecycleOwner.lifecycleScope.launch {
            val result = runCatching { service.login(params.pkg, params.tk, "android", type, request(code)) }
            val reply = result.getOrNull()
            if (reply?.isSuccess == true) {
                // The success is reported before the page is closed.
                PhoneLoginHelper.mPlCallback?.onAuthClick("sms_login")
                PhoneLoginHelper.closeLoginPage()
            } else {
                // The message falls back from the reply's text to the exception's message, then to
                // empty; the code is -1 when nothing came back.
                PhoneLoginHelper.mPlCallback?.onAuthErrorDetail(
                    "sms_login", "${reply?.message?.code ?: -1}", reply?.message?.errorCode ?: "",
                    reply?.message?.message ?: result.exceptionOrNull()?.message ?: ""
                )
            }
        }
    }

    /**
     * Both open the in-app web page screen with the link's name as its title.
     */
    fun clickProtocol(name: String, url: String) = openPage(name, url)

    fun clickPrivacy(name: String, url: String) = openPage(name, url)

    private fun openPage(title: String, url: String) {
        startActivity(Intent(requireContext(), PhoneLoginWebClientActivity::class.java)
            .putExtra("url", url).putExtra("title", title))
    }

    companion object {
        private const val ARG_TYPE = "type"

        /**
         * The type travels in the arguments so it survives recreation of the fragment.
         */
        fun newInstance(type: Int) = PlPhoneInputFrag().apply { arguments = Bundle().apply { putInt(ARG_TYPE, type) } }
    }
}
