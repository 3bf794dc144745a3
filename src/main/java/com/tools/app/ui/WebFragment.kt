/*
 * Shows a WebView that loads a URL or local file passed in through loadFile, and connects the
 * page's file-upload requests to system pickers. onViewCreated rebuilds the WebView each time.
 * setupWebView sets it up and attaches the page and chrome clients and a download listener. When a
 * page opens a file chooser, its callback is stored and storage permissions are requested with
 * code 100. The picker is then launched with code 257, and onActivityResult passes the chosen Uris
 * back through the stored callback and clears it. Local paths and downloaded pages are turned into
 * content Uris, which are cached in urlMap.
 */
package com.tools.app.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.DownloadListener
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.ui.binding.WebFragmentBinding
import com.tools.app.common.FileUtils
import com.tools.app.utils.LogUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WebFragment : LoadFileFragment() {
  /**
   * Inflated on first access and kept for the fragment's lifetime, so every onCreateView returns
   * the same root and container.
   */
  private val binding by lazy {
    return@lazy WebFragmentBinding.inflate(layoutInflater)
  }

  private var webView: WebView? = null
  /**
   * Holds the callback from the page's latest file chooser; it is answered once and then reset to
   * null, and results that arrive while it is null are dropped.
   */
  private var filePathCallback: ValueCallback<Array<Uri>>? = null
  private var url = ""
  private var pickImageOnly: Boolean = true
  /**
   * Maps a requested path or download URL to the content Uri string it resolved to, so a repeat
   * load skips the conversion.
   */
  private val urlMap = mutableMapOf<String, String>()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return binding.root
  }

  private fun requestStoragePermissions() {
    val permissionsToRequest = mutableListOf<String>()
    val readPermission = Manifest.permission.READ_EXTERNAL_STORAGE
    val writePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE
    // If either permission is missing, both are requested together.
    if (ContextCompat.checkSelfPermission(
        requireContext(),
        writePermission
      ) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
        requireContext(), readPermission
      ) != PackageManager.PERMISSION_GRANTED
    ) {
      permissionsToRequest.add(writePermission)
      permissionsToRequest.add(readPermission)
    }
    if (permissionsToRequest.isNotEmpty()) {
      // Request code 100 is matched in onRequestPermissionsResult, which opens the picker whether
      // or not the permissions were granted.
      requestPermissions(
        permissionsToRequest.toTypedArray(),
        100
      )
    } else {
      chooseFile()
    }
  }

  @SuppressLint("SetJavaScriptEnabled")
  private fun setupWebView() {
    // 创建WebView
    val iWebView: WebView = WebView(requireContext())
    // 默认填充
    binding.container.addView(
      iWebView, FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT
      )
    )
    iWebView.let {
      // WebSettings集
      val settings = it.settings
      // 混合加载采用兼容模式
      settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
      // 允许JS执行
      settings.javaScriptEnabled = true
      // 启用js新窗口打开功能
      settings.javaScriptCanOpenWindowsAutomatically = true
      // 只渲染一列，避免横向滚动
      settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
      // 可缩放
      settings.setSupportZoom(true)
      // 不显示webView缩放按钮
      settings.displayZoomControls = false
      // 支持手势缩放
      settings.builtInZoomControls = true
      // 使用widePort
      settings.useWideViewPort = true
      // 支持多窗口
      settings.setSupportMultipleWindows(true)
      //// 支持H5 本地存储
      settings.domStorageEnabled = true
      //// 可以访问文件
      settings.allowFileAccess = true
      settings.allowContentAccess = true // 是否可访问Content Provider的资源
      settings.databaseEnabled = true // 开启 database storage API 功能
      settings.databasePath =
        requireContext().filesDir.absolutePath + "/databases" // 设置 Database 存储路径
      settings.saveFormData = true // 保存表单数据
      settings.savePassword = true // 保存账号密码
      settings.setGeolocationEnabled(true) // 启用地理定位
      settings.setGeolocationDatabasePath(
        requireContext().filesDir.absolutePath + File.separator + "location"
      )
      settings.pluginState = WebSettings.PluginState.ON_DEMAND // 设置插件可用

      //关闭缓存
      settings.cacheMode = WebSettings.LOAD_NO_CACHE;
    }

    // The clients are inner classes, so they reach binding and the chooser fields of this fragment
    // directly.
    iWebView.webViewClient = CustomWebViewClient()
    iWebView.webChromeClient = CustomWebChromeClient()
    iWebView.setDownloadListener(downloadListener)
    // loadFile stores every request in url, so a request made before the view existed is loaded
    // here once the WebView is built.
    iWebView.loadUrl(url)
    webView = iWebView
    LogUtils.logDebug("load url : ${url}")
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The binding outlives the view, so any earlier WebView is removed and destroyed before a new
    // one is built; otherwise the container would hold two.
    binding.container.removeAllViews()
    webView?.destroy()
    webView = null
    setupWebView()
  }

  private inner class CustomWebViewClient : WebViewClient() {
    override fun onPageFinished(webView: WebView, str: String) {
      super.onPageFinished(webView, str)
      // Hides the progress bar that onPageStarted showed.
      binding.webProgress.visibility = View.INVISIBLE
    }

    override fun onPageStarted(webView: WebView, str: String, bitmap: Bitmap?) {
      super.onPageStarted(webView, str, bitmap)
      binding.webProgress.visibility = View.VISIBLE
    }

    override fun onReceivedSslError(
      webView: WebView,
      sslErrorHandler: SslErrorHandler,
      sslError: SslError
    ) {
      // The superclass default cancels the load on a certificate error.
      super.onReceivedSslError(webView, sslErrorHandler, sslError)
    }

    override fun shouldOverrideUrlLoading(
      webView: WebView,
      webResourceRequest: WebResourceRequest
    ): Boolean {
      return webResourceRequest.url.toString().startsWith("jsbridge://") || run {
        webView.loadUrl(webResourceRequest.url.toString())
        true
      }
    }

    /**
     * String-based overload that applies the same rule.
     */
    override fun shouldOverrideUrlLoading(webView: WebView, str: String): Boolean {
      return str.startsWith("jsbridge://") || run {
        webView.loadUrl(str)
        true
      }
    }
  }

  private inner class CustomWebChromeClient : WebChromeClient() {
    override fun onProgressChanged(webView: WebView, progress: Int) {
      super.onProgressChanged(webView, progress)
      binding.webProgress.progress = progress
      // The bar is hidden at 90 percent instead of waiting for 100; the next onPageStarted shows
      // it again.
      if (progress >= 90) {
        binding.webProgress.visibility = View.INVISIBLE
      }
    }

    override fun onReceivedTitle(webView: WebView, str: String) {
      super.onReceivedTitle(webView, str)
    }

    override fun onShowFileChooser(
      webView: WebView?,
      valueCallback: ValueCallback<Array<Uri>>?,
      fileChooserParams: FileChooserParams?
    ): Boolean {
      LogUtils.logInfo("上传的类型" + fileChooserParams?.acceptTypes?.get(0))
      filePathCallback = valueCallback
      pickImageOnly = fileChooserParams?.acceptTypes?.get(0) == "image/*"
      requestStoragePermissions()
      // Returning true tells WebView that filePathCallback will be answered later, which
      // onActivityResult does.
      return true
    }

  }

  private fun chooseFile() {
    // 启动文件选择Intent
    if (pickImageOnly) {
      pickImage()
      return
    }
    // Any openable file type can be picked; both pickers share request code 257, which
    // onActivityResult matches.
    val i = Intent(Intent.ACTION_GET_CONTENT)
    i.setType("*/*")
    i.addCategory(Intent.CATEGORY_OPENABLE)
    startActivityForResult(i, 257)
  }

  private fun pickImage() {
    val i = Intent(Intent.ACTION_PICK)
    i.setType("image/*")
    startActivityForResult(i, 257)
  }

  override fun loadFile(url: String, format: String) {
    // 在主线程中更新UI组件
    lifecycleScope.launch(Dispatchers.Main) {
      // The coroutine runs on the main thread because WebView calls must happen there.
      this@WebFragment.url = url
      // A cached path loads the Uri it resolved to earlier.
      if (urlMap.containsKey(url)) {
        webView?.loadUrl(urlMap[url] ?: url)
        LogUtils.logDebug("load url : ${urlMap[url] ?: url}")
      } else if (!this@WebFragment.url.startsWith("http") && !this@WebFragment.url.startsWith("content")) {
        // 本地文件
        val uri = FileUtils.parsePathToUri(requireContext(), url)
        val uriStr = uri.toString()
        urlMap[url] = uriStr
        // Calls the single-argument loadFile overload rather than this one; the new urlMap entry
        // sends later calls with the same path to the first branch.
        loadFile(url)
      } else {
        // http(s) and content addresses go straight to the WebView and are not cached.
        webView?.loadUrl(this@WebFragment.url)
        LogUtils.logDebug("load url : ${this@WebFragment.url}")
      }
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (requestCode == 257) {
      // A picker result with no pending page callback is ignored.
      if (filePathCallback == null) {
        return
      }
      if (data != null) {
        handleFileChooserResult(requestCode, resultCode, data)
      } else {
        // A null Intent, such as from a cancelled picker, is answered with null so the page's
        // upload request finishes.
        filePathCallback!!.onReceiveValue(null)
        filePathCallback = null
      }
    }
  }

  override fun onDestroy() {
    // Destroyed before super.onDestroy, while the binding and container are still reachable.
    webView?.destroy()
    webView = null
    binding.container.removeAllViews()
    super.onDestroy()
  }

  override fun onPause() {
    super.onPause()
    // Forwarding pause and resume lets the WebView stop and restart its work with the fragment.
    webView?.onPause()
  }

  override fun onResume() {
    super.onResume()
    webView?.onResume()
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    if (requestCode == 100) {
      chooseFile()
    }
  }

  /**
   * Passes every WebView download to onDownloadStart.
   */
  private val downloadListener: DownloadListener =
    DownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
      onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength)
    }

  private fun onDownloadStart(
    url: String?,
    userAgent: String?,
    contentDisposition: String?,
    mimetype: String?,
    contentLength: Long
  ) {
    LogUtils.logDebug("DownloadListener:$url, contentLength:$contentLength, mimetype:$mimetype,userAgent:$userAgent,contentDisposition:$contentDisposition")
    // Only http(s) downloads are fetched; other schemes are ignored.
    if (!url!!.startsWith("http")) {
      return
    }
    // The download is written to a temp file created with the "html" argument, and on success its
    // path is turned into a content Uri.
    val filePath = FileUtils.createTempFilePath(requireContext(), "html")
    val targetFile = File(filePath)
    // The progress and failure callbacks do nothing, so a failed download leaves the current page
    // as it is.
    FileUtils.downloadFile(url, targetFile, object : FileUtils.Companion.DownloadListener2 {
      override fun onProgress(progress: Double) {
      }

      override fun onFailure() {
      }

      override fun onSuccess(path: String) {
        LogUtils.logDebug("download HTML finish:$path")
        val contentUri = FileUtils.parsePathToUri(requireContext(), path)
        LogUtils.logDebug("set HTML contenturi:$contentUri")
        // Caching under the original URL makes a later loadFile for that address take the urlMap
        // branch.
        urlMap[url] = contentUri.toString()
        // Passes the content Uri string to the single-argument loadFile overload.
        loadFile(contentUri.toString())
      }
    })
  }

  private fun handleFileChooserResult(requestCode: Int, resultCode: Int, intent: Intent) {
    if (requestCode == 257 && filePathCallback != null) {
      var result: Array<Uri>? = null
      // Any result other than RESULT_OK answers the page with null.
      if (resultCode == Activity.RESULT_OK) {
        val dataString = intent.dataString
        val clipData = intent.clipData
        if (clipData != null) {
          result = Array(clipData.getItemCount()) { i ->
            val item = clipData.getItemAt(i)
            item.uri
          }
        }
        // dataString is assigned last, so it replaces clipData when both are present. For example,
        // a three-item selection that also sets data returns only the one data Uri.
        if (dataString != null) {
          result = arrayOf(Uri.parse(dataString))
        }
      }
      filePathCallback!!.onReceiveValue(result)
      filePathCallback = null
    }
  }

  companion object {}
}
