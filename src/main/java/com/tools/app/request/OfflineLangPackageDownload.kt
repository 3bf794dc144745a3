/*
 * Installs an offline language package. It fetches the package URL for a language, waits for the
 * zip to download into files/offline, unpacks it there, and moves the first item of the unpacked
 * package folder into the ML Kit translate models folder under no-backup storage. It then calls
 * OfflineLangInstallDone on the main thread.
 */
package com.tools.app.request

import com.google.gson.JsonObject
import com.tools.app.AppContextHolder
import com.tools.app.common.gson
import com.tools.app.utils.LogUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import okhttp3.Request

internal class OfflineLangPackageDownload(
    private val listener: TranslateTask,
    private val lang: String
) {
    suspend operator fun CoroutineScope.invoke() {
        // Stored first so OfflineLangInstallDone can record which language was installed.
        listener.payload = lang
        val request = Request.Builder().url(ApiTranslator.baseUrl + "/v1/mt/airplane/${lang}").get()
            .build()
        val response = ApiTranslator.okhttp.newCall(request)
            .execute()
        val content = if (response.isSuccessful) {
            response.body?.string() ?: ""
        } else ""
        val data = gson().fromJson(content, JsonObject::class.java).getAsJsonObject("data")
        // The JSON must carry data.url; without it the install stops with
        // IllegalArgumentException.
        val url = data?.get("url")?.asString ?: throw IllegalArgumentException("no url")
        val filesPath = "${AppContextHolder.appContext.filesDir.path}${File.separator}offline"
        File(filesPath).mkdirs()
        val name = url.substringAfterLast("/")
        val filePath = "${filesPath}${File.separator}${name}"
        val download = ApiTranslator.downloadOfflinePackage(url, filePath, listener)
        // join waits for the download job to end, and ensureActive then stops here if this
        // coroutine was cancelled meanwhile.
        download.join()
        ensureActive()
        if (!File(filePath).exists()) throw IOException("download file fail")
        val pathName = name.substringBeforeLast(".")
        ZipInputStream(
            FileInputStream(filePath)
        ).use {
            LogUtils.logDebug("开始解压" + filePath)
            while (true) {
                val entry = it.nextEntry
                if (entry != null) {
                    val file = File(filesPath, entry.name)
                    // Skip entries that would be written outside the target folder
                    if (!file.canonicalPath.startsWith(File(filesPath).canonicalPath + File.separator)) continue
                    if (!entry.isDirectory) {
                        val parent = file.parentFile
                        parent?.mkdirs()
                        FileOutputStream(file).use { out ->
                            it.copyTo(out)
                        }
                    } else {
                        file.mkdirs()
                    }
                } else {
                    break
                }
            }
            // The archive must unpack to a folder named after the zip, holding at least one item,
            // or this throws IllegalStateException.
            val pkgFile = File(filesPath, pathName)
            val fileSources = pkgFile.listFiles()
            val fileSrc = fileSources?.firstOrNull()
                ?: throw IllegalStateException("lang pkg move fail")
            LogUtils.logDebug("开始移动文件夹" + fileSrc.path)
            // For example, "dict.ab_cd" becomes "ab_cd" and then "ab", which names the target
            // model folder.
            val pureLang = fileSrc.name.removePrefix("dict.").substringBeforeLast("_")
            val dstPath =
                "${AppContextHolder.appContext.noBackupFilesDir.path}/com.google.mlkit.translate.models/${pureLang}"
            val fileDst = File(dstPath)
            fileDst.mkdirs()
            // The rename result is only logged; the completion step below runs whether or not the
            // move worked.
            val moveResult = fileSrc.renameTo(fileDst)
            LogUtils.logDebug("移动结果" + moveResult)
            withContext(Dispatchers.Main) {
                OfflineLangInstallDone(listener)()
            }
        }
    }
}
