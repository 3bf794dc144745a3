/*
 * Builds a login page fragment whose views are looked up by hand in onCreateView and wrapped in a
 * LoginLayoutBinding kept in binding, then styled and wired in onViewCreated. Styling reads
 * attributes from the style resource PhoneLoginHelper.mLoginPageRes through the HwLoginPage
 * styleable and keeps layout or string defaults where an attribute is absent. The subtitle view
 * doubles as an agreement checkbox: taps toggle its selected state, the confirm dialog sets it,
 * and showConfirmDialog checks it first. Its text carries two clickable spans that call back into
 * the fragment to open PhoneLoginWebClientActivity with a url and title. binding is cleared in
 * onDestroyView, so every handler reads it through a null check.
 */
package com.callaren.phonelogin.login

import android.content.Intent
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.Bean
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import login.callback.UiParamsTag
import login.ui.ClickSpanBase
import login.ui.ConfirmDialog
import login.ui.DisplayUtils
import login.ui.LoginLayoutBinding

class HwLoginFrag : Fragment(), Bean {
    /**
     * Non-null only from a successful onCreateView until onDestroyView; click handlers and the
     * dialog listener run outside that window too, which is why each one reaches it through ?. or
     * an early return.
     */
    private var binding: LoginLayoutBinding? = null

    /**
     * 提取公共方法：统一处理Drawable的Bounds和设置
     */
    private fun applySelectorDrawable(binding: LoginLayoutBinding, selectorDrawable: Drawable) {
        // setCompoundDrawables draws with the drawable's existing bounds, unlike the
        // WithIntrinsicBounds variant, so without this the drawable would keep whatever bounds it
        // had, possibly empty, and not show.
        selectorDrawable.setBounds(
            0,
            0,
            selectorDrawable.intrinsicWidth,
            selectorDrawable.intrinsicHeight
        )
        // The drawable goes in the left slot of subtitle; a state-list drawable here follows
        // subtitle.isSelected, which toggleAgreeSelected and the confirm dialog listener change.
        binding.subtitle.setCompoundDrawables(selectorDrawable, null, null, null)
    }

    /**
     * 启动webActivity通用方法
     * 说明：用于打开隐私协议/用户协议页面
     */
    //涉及用户协议和隐私协议都调用这一个方法
    private fun startWebActivity(bundle: Bundle) {
        // requireActivity throws IllegalStateException when the fragment is detached; the span
        // onClick handlers that lead here catch it.
        val context = requireActivity()
        // The extras carry the "url" and "title" keys filled in by clickPrivacy or clickProtocol.
        val intent = Intent(context, PhoneLoginWebClientActivity::class.java).apply {
            putExtras(bundle)
        }
        context.startActivity(intent)
    }

    @Keep
    companion object {
        /**
         * JvmOverloads also emits a no-argument newInstance for Java callers, and JvmStatic lets
         * them call it on the class instead of the Companion.
         */
        @JvmOverloads
        @JvmStatic
        fun newInstance(
            callback: UiParamsTag? = null
        ): HwLoginFrag {
            val frag = HwLoginFrag()
            frag.setLoginCallback(callback)
            return frag
        }
    }

    fun setLoginCallback(callback: UiParamsTag?) {
        // 回调目前不需要使用
    }

    /**
     * 绑定所有点击事件监听器
     */
    private fun bindClickListeners() {
        // Tapping icon1 finishes the host activity rather than popping only this fragment.
        binding?.icon1?.setOnClickListener { closeActivity() }

        // The container tap goes through showConfirmDialog, which does nothing once the agreement
        // is already selected.
        binding?.container?.setOnClickListener { onSubmitClick() }

        binding?.subtitle?.setOnClickListener { toggleAgreeSelected() }

    }

    /**
     * 关闭Activity
     */
    private fun closeActivity() {
        // requireActivity throws if the fragment is detached; the exception is swallowed, so the
        // tap then does nothing.
        try {
            requireActivity().finish()
        } catch (ignored: Exception) {

        }
    }

    /**
     * 响应提交按钮点击
     */
    private fun onSubmitClick() {
        // Kept as a separate step so the submit tap and the dialog logic stay apart.
        showConfirmDialog()
    }

    /**
     * 切换协议同意选择状态
     */
    private fun toggleAgreeSelected() {
        val agreeView = binding?.subtitle
        if (agreeView != null) {
            // Flipping isSelected also refreshes the state-list drawable set by
            // applySelectorDrawable, so the checkbox image follows each tap.
            val currentSelected = agreeView.isSelected
            agreeView.isSelected = !currentSelected
        }
    }

    /**
     * 自定义样式：背景，颜色，logo等等
     */
    private fun applyStyleAttrs() {
        // Skipped entirely when the view is not created; inside, it is the live binding.
        binding?.let {
            var ta: TypedArray? = null
            try {
                // If this throws, for example because mLoginPageRes is not a usable style, ta
                // stays null and every ?. read below is skipped, leaving the layout's own values.
                // When ta exists, getDimension returns its default for a missing attribute, so
                // sizes are always applied: 20dp for footer, 16dp for title, 12dp for subtitle,
                // each turned into pixels by DisplayUtils.dpToPx and set with COMPLEX_UNIT_PX so
                // they are not scaled twice.
                ta = requireContext().obtainStyledAttributes(
                    PhoneLoginHelper.mLoginPageRes,
                    R.styleable.HwLoginPage
                )
            } catch (_: Exception) {

            }

            //自定义icon1图标
            ta?.getDrawable(R.styleable.HwLoginPage_pn_back_icon)?.let { logoId ->
                it.icon1.setImageDrawable(logoId)
            }
            //自定义icon2图标
            ta?.getDrawable(R.styleable.HwLoginPage_pn_page_logo)?.let { logoId ->
                it.icon2.setImageDrawable(logoId)
            }

            //自定义title字段
            ta?.getString(R.styleable.HwLoginPage_pn_title_name)?.let { title ->
                if (title.isNotBlank()) it.footer.text = title
            }

            //自定义title字段颜色
            ta?.getColorStateList(R.styleable.HwLoginPage_pn_title_color)?.let { color ->
                it.footer.setTextColor(color)
            }
            //自定义title字段大小
            ta?.getDimension(R.styleable.HwLoginPage_pn_title_size,DisplayUtils.dpToPx(20f))?.let { size ->
                it.footer.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
            }
            //自定义button字段
            ta?.getString(R.styleable.HwLoginPage_pn_button_text)?.let { btn ->
                if (btn.isNotBlank()) it.title.text = btn
            }
            //自定义button字段大小
            ta?.getDimension(R.styleable.HwLoginPage_pn_button_text_size,DisplayUtils.dpToPx(16f))?.let { size ->
                it.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
            }
            //自定义button字段字体颜色
            ta?.getColorStateList(R.styleable.HwLoginPage_pn_button_text_color)?.let { color ->
                it.title.setTextColor(color)
            }
            //自定义button背景
            ta?.getDrawable(R.styleable.HwLoginPage_pn_button_bg)?.let { drawable ->
                it.container.background = drawable
            }

            //自定义button左边图标
            ta?.getDrawable(R.styleable.HwLoginPage_pn_button_logo)?.let { logoId ->
                it.icon3.setImageDrawable(logoId)
            }
            //自定义是否同意隐私底部状态
            ta?.getDrawable(R.styleable.HwLoginPage_pn_sel_img_state)?.let { selectorDrawable ->
                applySelectorDrawable(it, selectorDrawable)
            }

            // 自定义隐私协议文字大小
            ta?.getDimension(R.styleable.HwLoginPage_pn_deal_text_size, DisplayUtils.dpToPx(12f))?.let { size ->
                it.subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
            }

            // 自定义隐私协议文字颜色
            ta?.getColorStateList(R.styleable.HwLoginPage_pn_deal_text_custom_color)?.let { color ->
                it.subtitle.setTextColor(color)
            }

            // 设置隐私协议文字可点击效果
            try {
                // Runs even when ta is null, falling back to string and color resources; any
                // exception leaves subtitle with its layout text and no clickable spans.
                setupPrivacyText(it, ta)
            } catch (_: Exception) {

            }
        }
    }

    /**
     * 显示确认对话框
     */
    private fun showConfirmDialog() {
        // The local copy shadows the field; the listener below deliberately reads the field again,
        // because the dialog can outlive this view.
        val binding = binding ?: return
        // Already agreed: no dialog, and this method does nothing further.
        if (binding.subtitle.isSelected) return

        try {
            // Building or showing the dialog can fail, for example with no context attached; such
            // failures are swallowed and the tap has no effect.
            val builder = ConfirmDialog(requireContext())
            // When the dialog invokes this, the agreement is marked selected; if the view has been
            // destroyed by then, binding is null and nothing happens.
            builder.listener = object : Function0<Unit> {
                override fun invoke() {
                    this@HwLoginFrag.binding?.subtitle?.isSelected = true
                }
            }
            builder.show()
        } catch (_: Exception) {

        }
    }


    /**
     * 设置可点击的隐私协议文字
     */
    private fun setupPrivacyText(
        binding: LoginLayoutBinding,
        ta: TypedArray?,
    ) {
        // 获取隐私协议文字
        val privacy = (ta?.getString(R.styleable.HwLoginPage_pn_privacy_policy_text)
            ?: getString(R.string.str_pl_privacy_policy))
            .takeIf { it.isNotBlank() } ?: requireActivity().getString(R.string.str_pl_privacy_policy)

        // 获取隐私协议链接
        val privacyPolicyUrl = ta?.getString(R.styleable.HwLoginPage_pn_privacy_policy_url)

        // 获取用户协议链接
        val userAgreeUrl = ta?.getString(R.styleable.HwLoginPage_pn_user_agreement_url)

        // 用户协议文字
        val userProtocolStr = (ta?.getString(R.styleable.HwLoginPage_pn_user_agreement_text)
            ?: getString(R.string.str_pl_str_protocol))
            .takeIf { it.isNotBlank() } ?: requireActivity().getString(R.string.str_pl_str_protocol)

        // 文字链接的颜色
        val linkColor = ta?.getColor(
            R.styleable.HwLoginPage_pn_deal_text_url_area_color,
            ContextCompat.getColor(requireContext(), R.color.color_009EFF)
        ) ?: ContextCompat.getColor(requireContext(), R.color.color_009EFF)

        // 构建完整的协议文字
        val userPrivacyDes = "《$privacy》"
        // Both labels are wrapped in 《》 so the brackets become part of the clickable range; each
        // label comes from the style, else the string resource, and a blank value falls back to
        // that resource again.
        val userProtocolDes = "《$userProtocolStr》"
        // The format string receives the two wrapped labels as its arguments; with labels
        // "Privacy" and "Terms" the text contains "《Privacy》" and "《Terms》", and each span covers
        // exactly one of those substrings.
        val fullText = requireActivity().getString(R.string.str_pl_code_verify_user_info, userPrivacyDes, userProtocolDes)

        val spannableString = SpannableString(fullText)
        // indexOf finds the first occurrence; if the formatted text lacks a label the result is -1
        // and setSpan throws, which applyStyleAttrs catches. Two identical labels yield the same
        // start, so both spans land on the first occurrence.
        val userPrivacyDesBegin = fullText.indexOf(userPrivacyDes)
        val userProtocolDesBegin = fullText.indexOf(userProtocolDes)

        // 创建隐私协议点击事件
        val privacyClickSpan = PrivacyClickSpan(linkColor,this,privacy, privacyPolicyUrl)

        // 创建用户协议点击事件
        val protocolClickSpan = ProtocolClickSpan(linkColor,this,userProtocolStr, userAgreeUrl)

        // 设置隐私协议点击范围
        spannableString.setSpan(
            privacyClickSpan,
            userPrivacyDesBegin,
            userPrivacyDesBegin + userPrivacyDes.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 设置用户协议点击范围
        spannableString.setSpan(
            protocolClickSpan,
            userProtocolDesBegin,
            userProtocolDesBegin + userProtocolDes.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 设置文字
        binding.subtitle.text = spannableString

        // 设置可以点击
        binding.subtitle.movementMethod = LinkMovementMethod.getInstance()

        // 去掉点击时的高亮背景
        binding.subtitle.highlightColor = Color.TRANSPARENT
    }

    /**
     * 隐私协议点击事件
     */
    class PrivacyClickSpan(
        color: Int,
        private val frag: HwLoginFrag,
        private val text: String,
        private val url: String?
    ) : ClickSpanBase(color) {

        /**
         * The span label becomes the web page title; exceptions such as a detached fragment are
         * swallowed, so the tap is ignored.
         */
        override fun onClick(view: View) {
            try {
                frag.clickPrivacy(text, url)
            } catch (ignored: Exception) {

            }
        }
    }

    /**
     * 用户协议点击事件
     */
    class ProtocolClickSpan(
        color: Int,
        private val frag: HwLoginFrag,
        private val text: String,
        private val url: String?
    ) : ClickSpanBase(color) {

        /**
         * Same as PrivacyClickSpan, but routed to clickProtocol for the user agreement.
         */
        override fun onClick(view: View) {
            try {
                frag.clickProtocol(text, url)
            } catch (ignored: Exception) {

            }
        }
    }

    // 打开隐私协议
    fun clickPrivacy(text: String, privacyPolicyUrl: String?) {
        // The address is read from PhoneLoginHelper.mProtocolParams at tap time, so a change there
        // applies without rebuilding the text; the title is the label shown in the span.
        val bundle = Bundle()

        bundle.putString("url",PhoneLoginHelper.mProtocolParams.privacyUrl())
        bundle.putString("title", text)
        startWebActivity(bundle)
    }

    // 打开用户协议
    fun clickProtocol(text: String, userAgreeUrl: String?) {
        val bundle = Bundle()
        // Same flow as clickPrivacy, with the user agreement address from mProtocolParams.
        bundle.putString("url",PhoneLoginHelper.mProtocolParams.userAgreementUrl())
        bundle.putString("title", text)
        startWebActivity(bundle)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching, because the FragmentManager adds the returned view to
        // container itself.
        val view = inflater.inflate(R.layout.frag_hw_login, container, false)
        // id always holds the last looked-up id, so the exception at the end names the first
        // required view that is missing.
        var id = R.id.LlHwLogin
        val llHwLogin = ViewBindings.findChildViewById<LinearLayout>(view, id)
        if (llHwLogin != null) {
            id = R.id.back
            val back = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
            if (back != null) {
                id = R.id.ivAppLaunch
                val ivAppLaunch = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
                if (ivAppLaunch != null) {
                    id = R.id.ivLoginIcon
                    val ivLoginIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
                    if (ivLoginIcon != null) {
                        id = R.id.toolbar
                        // The toolbar is only checked for presence and is not passed into the
                        // binding.
                        if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
                            id = R.id.tvBtnName
                            val tvBtnName = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                            if (tvBtnName != null) {
                                id = R.id.tvLoginBottomInfo
                                val tvLoginBottomInfo = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                if (tvLoginBottomInfo != null) {
                                    id = R.id.tvPageName
                                    val tvPageName = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                    if (tvPageName != null) {
                                        // The root must be a ConstraintLayout, otherwise this cast
                                        // throws ClassCastException.
                                        binding = LoginLayoutBinding(
                                            view as ConstraintLayout,
                                            llHwLogin,
                                            back,
                                            ivAppLaunch,
                                            ivLoginIcon,
                                            tvBtnName,
                                            tvLoginBottomInfo,
                                            tvPageName
                                        )
                                        // binding is non-null here because it was assigned on the
                                        // line above.
                                        return binding!!.root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // 缺少必需的控件时抛出异常
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
    }

    override fun onDestroyView() {
        // Cleared before super so later clicks and the dialog listener see null and the destroyed
        // views are not held.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Styling runs before listeners are attached; both depend on binding set in onCreateView.
        applyStyleAttrs()
        bindClickListeners()
    }
}
