/*
 * Gathers app-wide top-level helpers: free-trial quota counting kept in AppPreferences, price and
 * label text for billing Sku objects, language lookups against the MimeTypes tables, speech
 * playback for stored records, clipboard and share intents, and a storage-permission gate. The
 * three speak extensions share one flow: check speakability, play a cached audio path, or else ask
 * AudioHelper to synthesize, write the returned path back into the record, update it through its
 * AppDatabase DAO and then play. checkVip joins the settings flag and the quota check, and picks
 * one of two purchase screens by comparing skinStyle with levelV7. Many helpers read appContext or
 * App.instance, so the application object must be set up before they run.
 */
package com.tools.app.common

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.billing.model.Sku
import com.`milavia`.report.sdk.FunReportSdk
import com.cysalio.translate.master.App
import com.cysalio.translate.master.WebView
import com.cysalio.translate.master.a.activity.Purchase
import com.cysalio.translate.master.ui.vip.Vip
import com.tools.app.PermissionTool
import com.tools.app.R
import com.tools.app.AppContextHolder.appContext
import com.tools.app.audio.AudioHelper
import com.tools.app.audio.AudioPlayer
import com.tools.app.db.AppDatabase
import com.tools.app.db.ChatRecord
import com.tools.app.db.Language
import com.tools.app.db.Translate
import com.tools.app.db.Translate7
import com.tools.app.request.ImageTranslateResult
import com.tools.app.request.isApiKeySet
import com.tools.app.utils.FileDeleter
import com.tools.app.utils.LogUtils.logDebug
import com.tools.pay.platform.huaweiPrice
import com.tools.pay.platform.huaweiShowPrice
import com.tools.pay.platform.huaweiSubscribePrice
import com.tools.pay.platform.vendorPrice
import com.tools.pay.platform.vendorShowPrice
import com.tools.pay.platform.vendorSubscribePrice
import features.FeatureFlags
import kotlinx.coroutines.CancellableContinuation
import com.google.gson.Gson
import org.json.JSONObject
import phonelogin.dialog.MessageDialog
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.coroutines.resume

/**
 * 全局线程池
 * */
val threadPool: ExecutorService = Executors.newCachedThreadPool()

val currencySymbol: String = "¥"


/**
 * The string is read once, on first access, and every later read returns that cached value.
 */
private val skinStyleLazy = lazy { appContext.getString(R.string.skin_style) }
val skinStyle: String get() = skinStyleLazy.value


/**
 * These level names are compared against skinStyle; checkVip tests only levelV7.
 */
val levelV2 = "V2"
val levelV3 = "V3"
val levelV4 = "V4"
val levelV5 = "V5"
val levelV6 = "V6"
val levelV7 = "V7"
val levelV8 = "V8"


val extraKey = "extra"
private val extra2Key = "extra2"
private val extra3Key = "extra3"


fun getScreenHeight(context: Context): Int {
    val dm = context.resources.displayMetrics
    return dm.heightPixels
}

fun getScreenWidth(context: Context): Int {
    val dm = context.resources.displayMetrics
    return dm.widthPixels
}


/**
 * Unlike skinStyle, these getters look up the resource again on every access.
 */
val labelFirst: String get() = appContext.getString(R.string.bdi)
val labelSecond: String get() = appContext.getString(R.string.bdk)
val labelThird: String get() = appContext.getString(R.string.bds)
val tidLabel: String get() = appContext.getString(R.string.tid)
val signString: String get() = appContext.getString(R.string.tsign)


val defaultDelay = 300L

/**
 * Guards against registering the same adapter instance twice, which repeated setup calls would
 * otherwise do.
 */
fun ConcatAdapter.addAdapterOnce(adapter: RecyclerView.Adapter<*>) {
    if (!this.adapters.contains(adapter)) {
        addAdapter(adapter)
    }
}

fun getStringByRes(stringRes: Int): String {
    return appContext.getString(stringRes)
}

/**
 * 是否在配额内
 */
fun isUnderQuota(): Boolean {
    // Strict less-than against getQuotaLimit (5): counts 0 to 4 pass and a count of 5 or more
    // fails.
    val count = AppPreferences.getFreeTrialCount()
    logDebug("current count=$count")
    return count < getQuotaLimit()
}

/**
 * 把用户使用记录+1
 */
fun increaseUsage() {
    // Each call adds one, so starting from zero, isUnderQuota turns false after the fifth call.
    AppPreferences.setFreeTrialCount(AppPreferences.getFreeTrialCount() + 1)
}

fun isSpecialVendor(): Boolean {
    val manufacturer = Build.MANUFACTURER
    // The manufacturer name is matched without regard to case, so "HUAWEI" and "Huawei" both
    // count.
    return "huawei".equals(manufacturer, true) || "wiko".equals(manufacturer, true)
}

fun hasPaidAccess(): Boolean {
    // Develop mode grants the same access as a paying user.
    return FunReportSdk.getInstance().isIbuUser() || AppPreferences.isDevelopMode
}

fun Sku.isSubscriptionSku(): Boolean = skuType == 2

fun Int.getColorCompat(): Int {
    return ContextCompat.getColor(appContext, this)
}

/**
 * The type selects which language list to search. "auto" is accepted for any type, but only when
 * the chosen list has at least one entry, because the check sits inside the loop.
 */
fun isLangAvailable(type: Int, lang: String): Boolean {
    val s: List<Language> = when (type) {
        0 -> MimeTypes.commonLanguages + MimeTypes.allLanguages
        1 -> MimeTypes.detectedLanguages
        2 -> MimeTypes.commonLanguages + MimeTypes.historyLanguages
        3 -> MimeTypes.allLanguages
        else -> MimeTypes.allLanguages
    }
    for (supportLang in s) {
        if (supportLang.code == lang || lang == "auto") {
            return true
        }
    }
    return false
}

fun isLangDownloaded(lang: String): Boolean {
    // An unknown code returns false, the same as a known language without offline support.
    MimeTypes.languageMap[lang]?.let {
        return it.isOfflineSupport
    }
    return false
}

fun getLangDisplayName(lang: String): String {
    // Any "zh-" variant returns 中文 without a table lookup. Other codes return their Chinese name
    // with full-width parentheses stripped, e.g. "英语（美国）" becomes "英语美国". Unknown codes return "".
    if (lang.startsWith("zh-")) {
        return "中文"
    } else {
        MimeTypes.languageMap[lang]?.let {
            return it.zh.replace(Regex("[（）]"), "")
        }
        return ""
    }
}

fun getLangCount(): Int = MimeTypes.languageMap.size

/**
 * How many offline language packages are installed; English counts as installed, as the offline
 * list shows it.
 */
fun getOfflinePackageCount(): Int = MimeTypes.sourceLanguages.count { it.code == "en" || AppPreferences.isOfflineInstalled(it.code) }

fun isLogoutAlwaysShown(): Boolean = false

fun isPermissionNoteShown(): Boolean = false

fun nextCounter(type: String): Long {
    // Keeps a separate counter per type key: with 41 stored, the call stores and returns 42.
    val nextValue = AppPreferences.getDatabaseId(type) + 1
    AppPreferences.setDatabaseId(type, nextValue)
    return nextValue
}

/**
 * A fixed free-use limit read by isUnderQuota.
 */
fun getQuotaLimit(): Int = 5

fun openPrivacyPolicy(context: Context) {
    WebView.open(context, context.getString(R.string.privacy), context.getString(R.string.privacy_policy_url))
}

fun openUserAgreement(context: Context) {
    WebView.open(context, context.getString(R.string.terms), context.getString(R.string.user_agreement_url))
}

/**
 * Currently identical to isUnderQuota; checkVip goes through this name.
 */
fun isQuotaOk(): Boolean {
    return isUnderQuota()
}

fun Sku.getPriceText(): String {
    val price = when {
        // The vendor price is used only when both the pay channel and its device flag match.
        // Otherwise the price is the Sku's own price.
        payChannel == 5 && FeatureFlags.isHuaweiEnabled() -> huaweiPrice().toYuanString()
        payChannel == 7 && FeatureFlags.isHonorEnabled() -> vendorPrice().toYuanString()
        else -> this.price.toYuanString()
    }

    return price
}

fun Sku.getSubscribePriceText(): String {
    val price = when {
        // Follows the same channel and flag rule as getPriceText, applied to the subscription
        // price.
        payChannel == 5 && FeatureFlags.isHuaweiEnabled() -> huaweiSubscribePrice().toYuanString()
        payChannel == 7 && FeatureFlags.isHonorEnabled() -> vendorSubscribePrice().toYuanString()
        else -> subscribePrice.toYuanString()
    }
    return price

}

fun Sku.getShowPriceText(): String {
    val price = when {
        // Follows the same channel and flag rule as getPriceText, applied to the displayed price.
        payChannel == 5 && FeatureFlags.isHuaweiEnabled() -> huaweiShowPrice().toYuanString()
        payChannel == 7 && FeatureFlags.isHonorEnabled() -> vendorShowPrice().toYuanString()
        else -> showPrice.toYuanString()
    }
    return price
}

/**
 * 从 external 字段解析 sku_badge
 */
fun Sku.getSkuBadge(): String? {
    // Returns null when external is null or empty, when it is not valid JSON, or when sku_badge is
    // missing, since getString throws and the catch swallows it.
    if (external.isNullOrEmpty()) return null
    return try {
        JSONObject(external!!).getString("sku_badge")
    } catch (e: Exception) {
        null
    }
}

/**
 * 按商品类型返回周期单位
 */
fun Sku.getPeriodUnit(): String {
    // Maps business type codes to Chinese period words; any other code yields an empty string.
    return when (customBusinessType) {
        1 -> "季度"
        2 -> "月"
        0 -> "年"
        5 -> "周"
        4 -> "终身"
        else -> ""
    }
}

fun openVipSubscribe(context: Context) {
    WebView.open(context, context.getString(R.string.vip_subscribe_text), context.getString(R.string.vip_subscribe_url))
}

fun openVipTerms(context: Context) {
    WebView.open(context, context.getString(R.string.vip_terms_text), context.getString(R.string.vip_terms_url))
}

/**
 * 从 external 字段解析 sku_purchase_desc,
 * 兼容旧字段 sku_desp
 */
fun Sku.getPurchaseDesc(): String? {
    if (external.isNullOrEmpty()) return null
    return try {
        val json = JSONObject(external!!)
        // When both keys are present, sku_purchase_desc wins over the legacy sku_desp.
        if (json.has("sku_purchase_desc")) json.getString("sku_purchase_desc")
        else if (json.has("sku_desp")) json.getString("sku_desp")
        else null
    } catch (e: Exception) {
        null
    }
}

/**
 * 从 external 字段解析订阅按钮文案
 * 支持字段：subscribe_btn_text
 */
fun Sku.getSubscribeBtnText(): String? {
    if (external.isNullOrEmpty()) return null
    return try {
        val json = JSONObject(external!!)
        if (json.has("subscribe_btn_text")) json.getString("subscribe_btn_text") else null
    } catch (e: Exception) {
        null
    }
}


fun Translate7.isSpeakableTranslate7(): Boolean {
    // With an API key set, speakability depends only on the language table. Without one, it needs
    // a stored audio path in extra or a zh or en source language.
    return if (isApiKeySet()) {
        MimeTypes.languageMap[sourceLang]?.isSpeakSupport ?: false
    } else {
        extra.isNotEmpty() || sourceLang == "zh" || sourceLang == "en"
    }
}

fun Translate.isSpeakableTranslation(): Boolean {
    // Same rule as for Translate7, but checked on the destination language, with the audio path
    // kept in note.
    return if (isApiKeySet()) {
        MimeTypes.languageMap[dstLang]?.isSpeakSupport ?: false
    } else {
        note.isNotEmpty() || dstLang == "zh" || dstLang == "en"
    }
}

fun ChatRecord.isSpeakableChatRecord(): Boolean {
    // ChatRecord keeps its language code in pinyin and its audio path in remark, and has no
    // API-key branch.
    return remark.isNotEmpty() || pinyin == "zh" || pinyin == "en"
}


fun ChatRecord.speak(onStart: (() -> Unit)? = null, onCompletion: (() -> Unit)? = null) {
    if (!isSpeakableChatRecord()) {
        return
    }

    // The remark path is played directly while the file is still cached. Otherwise target is
    // synthesized in the pinyin language.
    if (FileDeleter.isCached(remark)) {
        AudioPlayer.play(remark, onStart, onCompletion)
    } else {
        AudioHelper.speak(target, pinyin) { remark ->
            if (remark.isNotEmpty()) {
                this.remark = remark
                AppDatabase.getDatabase().chatDao().update(this)
                AudioPlayer.play(remark, onStart, onCompletion)
            }
        }
    }
}


fun Translate7.speak(text: String, onStart: (() -> Unit)?, onCompletion: (() -> Unit)?) {
    if (!isSpeakableTranslate7()) {
        return
    }

    // The caller supplies the spoken text, while the cached audio path lives in extra.
    if (FileDeleter.isCached(extra)) {
        AudioPlayer.play(extra, onStart, onCompletion)
    } else {
        AudioHelper.speak(text, sourceLang) { remark ->
            if (remark.isNotEmpty()) {
                extra = remark
                AppDatabase.getDatabase().translate7Dao().update(this)
                AudioPlayer.play(remark, onStart, onCompletion)
            } else {
                // Unlike the other two speak helpers, an empty synthesis result here tells the
                // user that audio is not ready yet.
                showToast("语音生成中, 暂时无法播放")
            }

        }
    }
}


fun Translate.speak(onStart: (() -> Unit)? = null, onCompletion: (() -> Unit)? = null) {
    if (!isSpeakableTranslation()) {
        return
    }

    // Works like the other speak helpers: note holds the cached path, and dstText is synthesized
    // in dstLang.
    if (FileDeleter.isCached(note)) {
        AudioPlayer.play(note, onStart, onCompletion)
    } else {
        AudioHelper.speak(dstText, dstLang) { remark ->
            if (remark.isNotEmpty()) {
                note = remark
                AppDatabase.getDatabase().translateDao().update(this)
                AudioPlayer.play(remark, onStart, onCompletion)
            }
        }
    }
}


/**
 * 检查会员或免费配额, 不满足时打开购买页
 * */
fun checkVip(context: Context, from: String = "", callback: ((Boolean) -> Unit)? = null): Boolean {
    // When allowed, it returns true right away and reports false to the callback. Otherwise it
    // opens a purchase screen, returns false, and reports true only when that screen calls back.
    // Usage is not counted here.
    return if (Data.isSettingsEnabled() || isQuotaOk()) {
        callback?.invoke(false)
        true
    } else {
        // Only the V7 skin uses the Purchase screen; every other skin opens Vip.
        if(skinStyle == levelV7){
            Purchase.start(context, from) {
                callback?.invoke(true)
            }
        }else{
            Vip.launch(context, from) {
                callback?.invoke(true)
            }
        }
        false
    }
}


/**
 * 时间戳相关转换
 * */
fun toHms(msecs: Long): LongArray {
    // Works in whole seconds: 3,725,000 ms gives [1, 2, 5]. Hours wrap at one day, so 90,000 s (25
    // h) gives 1 hour.
    val timeInSeconds = msecs / 1000
    val secondsInMinute = 60
    val secondsInHour = 60 * 60
    val secondsInDay = 60 * 60 * 24
    return longArrayOf(
            timeInSeconds % secondsInDay / secondsInHour,
            timeInSeconds % secondsInHour / secondsInMinute,
            timeInSeconds % secondsInMinute
    )
}


/**
 * dp转px
 * */
fun dpToPx(dp: Int): Int {
    // Reads the system display metrics instead of an app context. Adding 0.5 rounds to nearest: 10
    // dp at density 2.75 gives 27.5 + 0.5, which becomes 28.
    val density = Resources.getSystem().displayMetrics.density
    return (dp * density + 0.5f).toInt()
}


/**
 * 通用复制, 少写toastRes(R.string.copy_success)
 * */
fun copyToClipboard(text: String) {
    // If the clipboard service is unavailable it returns silently, with no toast.
    val clipboardManager = App.instance.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
    val clipData: ClipData = ClipData.newPlainText("copy", text)

    clipboardManager.setPrimaryClip(clipData)

    showToast(R.string.copy_success)
}

/**
 * 复制文本内容
 * 复制到剪切板,弹出文本提示: 复制成功
 *
 * @param label   剪切板标签
 * @param toast   弹出内容, 默认: 复制成功
 * */
fun copyWithToast(context: Context, content: String, label: String = "content", toast: String = "") {
    val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return

    val clipData = ClipData.newPlainText(label, content)
    clipboardManager.setPrimaryClip(clipData)
    // An empty toast argument falls back to the standard copy-success text.
    showToast(toast.ifEmpty { context.getString(R.string.copy_success) })
}


/**
 * 协程恢复
 * */
fun <T> CancellableContinuation<T>.resumeIfActive(value: T) {
    // Resumes only a continuation that is still active, so a completed or cancelled one is left
    // alone instead of being resumed again.
    if (isActive) {
        resume(value)
    }
}

/**
 * 使用系统分享, 分享内容
 * */
fun shareFile(path: String, type: String = "*/*", componentName: ComponentName? = null) {
    // runCatching swallows every failure, such as a path the provider does not cover or no
    // matching activity, so the share just does not open.
    runCatching {
        val intent = Intent()
        intent.component = componentName
        intent.type = type

        val appContext = App.instance
        // The authority must match the FileProvider declared in the manifest, or getUriForFile
        // throws.
        val uri = FileProvider.getUriForFile(appContext, appContext.packageName + ".translator.FILE_PROVIDER", File(path))

        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_STREAM, uri)

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        val chooserIntent = Intent.createChooser(intent, "分享至")
        // NEW_TASK is needed because the chooser is started from the application context, not an
        // activity.
        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        appContext.startActivity(chooserIntent)
    }
}

/**
 * 使用系统分享, 分享内容
 * */
fun shareFiles(list: List<ImageTranslateResult>, type: String = "*/*", componentName: ComponentName? = null) {
    runCatching {
        val intent = Intent()
        intent.component = componentName
        intent.type = type

        val uris = ArrayList<Uri>()
        list.forEach {
            val appContext = App.instance
            // Each result's pasteImgPath becomes a content URI; one failing path aborts the whole
            // share.
            val uri = FileProvider.getUriForFile(appContext, appContext.packageName + ".translator.FILE_PROVIDER", File(it.pasteImgPath))
            uris.add(uri)
        }

        intent.action = Intent.ACTION_SEND_MULTIPLE
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        val chooserIntent = Intent.createChooser(intent, "分享至")
        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        App.instance.startActivity(chooserIntent)
    }
}


/**
 * 确保有存储权限后, 执行一些操作
 * */
fun ensureWriteStoragePermission(activity: FragmentActivity, callback: () -> Unit) {
    // Below Android Q the write permission is checked and requested. On Q and above the callback
    // runs directly.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        PermissionTool.run {
            if (isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                callback.invoke()
            } else {
                //申请存储权限
                requestPermission(
                        activity = activity,
                        permission = Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        reason = activity.getString(R.string.permission_apply_external_storage),
                        ok = {
                            callback.invoke()
                        },
                        deniedAndDontAsk = {
                            if (it) {
                                // When the user has chosen not to be asked again, only the
                                // settings screen can grant the permission, so a dialog leads
                                // there; a plain denial shows a toast.
                                MessageDialog(activity)
                                        .setContent(activity.getString(R.string.permission_to_settings, "存储"))
                                        .setOneButton(activity.getString(R.string.go_to_setting)) {
                                            openAppSettings() //跳转到设置去授予权限
                                        }.show()
                            } else {
                                showToast(R.string.plz_grant_storage)
                            }
                        }
                )
            }
        }
    } else {
        callback.invoke()
    }
}


/**
 * Uses binary units: 1536 gives "1.50KB". String.format uses the default locale, so the decimal
 * mark may be a comma.
 */
fun formatFileSize(byteNum: Long): String {
    if (byteNum < 1024) {
        return "${byteNum}B"
    } else if (byteNum < 1024 * 1024) {
        val numOfKb = String.format("%.2f", byteNum * 1f / 1024)
        return "${numOfKb}KB"
    } else {
        val numOfMb = String.format("%.2f", byteNum * 1f / (1024 * 1024))
        return "${numOfMb}MB"
    }
}

/**
 * Pads one digit to two for time display: 7 gives "07", 12 gives "12".
 */
fun twoDigits(n: Long): String {
    if (n < 10L) {
        return "0$n"
    }
    return "$n"
}

/**
 * 从Intent中收集多个Uri,并去重
 * */
fun Intent.getShareUris(): List<Uri> {
    // A set removes duplicates when the data URI also appears in clipData. Insertion order is
    // kept, so the data URI comes first.
    val uriSet = mutableSetOf<Uri>()

    val data = this.data    // 收集单文件uri
    if (data != null) {
        uriSet.add(data)
    }

    val clipData = this.clipData    // 收集多文件uri
    // With neither data nor clipData, it returns an empty list.
    if (clipData == null && uriSet.isEmpty()) {    //数据为空直接返回
        return emptyList()
    }

    if (clipData != null) {    //逐个收集uri
        for (i in 0 until clipData.itemCount) {
            val item: ClipData.Item = clipData.getItemAt(i)
            val uri: Uri? = item.uri
            if (uri != null) {
                uriSet.add(uri)
            }
        }
    }

    return ArrayList(uriSet)
}

/**
 * A single Gson instance is built on the first gson() call and reused after that.
 */
private val sharedGson by lazy { Gson() }

/**
 * The app's shared Gson instance.
 */
fun gson(): Gson = sharedGson
