/*
 * Downloads the remote config files listed in a server response and swaps them in. updateConfigs
 * maps each item's type code to a local file name and, unless the staged <name>_tmp file already
 * matches the remote MD5, starts a download into that _tmp path. ConfigDownloadListener then
 * checks the finished file's MD5, renames it over the live file and invalidates the matching
 * config store so its cache re-reads the new data. A download whose MD5 does not match is deleted.
 */
package fenrorex

import android.content.Context
import android.text.TextUtils

import com.fenrorex.universal.entity.config.RespondCfgBody
import com.fenrorex.universal.entity.config.RespondCfgItem

import java.io.File

object ConfigUpdater {
    fun updateConfigs(context: Context, body: RespondCfgBody) {
        if (body.result == null) {
            return
        }

        val items = body.result

        for (item in items) {
            // Types 1 to 11 each map to one file; any other type yields null and the item is
            // skipped below.
            var fileName: String? = when (item.type) {
                1 -> "mono_language_config.json"
                2 -> "mono_flag_config.json"
                3 -> "mono_key_config.json"
                4 -> "mono_ocr_config.json"
                5 -> "mono_local_language.json"
                6 -> "mono_translate_pair_config.json"
                7 -> "mono_image_config.json"
                8 -> "mono_shortcut_config.json"
                9 -> "mono_scene_config.json"
                10 -> "mono_language_iso_config.json"
                11 -> "mono_module_config.json"
                else -> null
            }
            // Built before the null check, e.g. mono_ocr_config.json becomes
            // mono_ocr_config.json_tmp; a null name gives "null_tmp", which the continue leaves
            // unused.
            val tempFileName = fileName + "_tmp"
            if (TextUtils.isEmpty(fileName)) {
                continue
            }

            val remoteMd5 = item.md5
            val tempFilePath = StoragePaths.getFilesDirPath(context)
            val tempFile = File(tempFilePath, tempFileName)

            var download = true
            // Only the staged _tmp file is hashed; the download is skipped when that file exists
            // and its MD5 equals a non-empty remote MD5 by plain string equality.
            if (tempFile.exists()) {
                val md5 = FileHasher.md5(tempFile)
                if (!TextUtils.isEmpty(remoteMd5) && remoteMd5 == md5) {
                    download = false
                    Logger2.info("config $tempFileName no change")
                } else {
                    download = true
                }
            }

            if (download) {
                val filePath = StoragePaths.getFilesDirPath(context)
                val filePath_Temp = File(filePath, tempFileName).absolutePath
                // The item type serves as the download id, and the listener gets the same temp
                // path to verify and rename.
                val downloader = DownloadManager.build()
                downloader.start(DownloadRequest(item.type.toLong(),
                    item.fileUrl,
                    filePath_Temp,
                    listener = ConfigDownloadListener(
                        context,
                        filePath_Temp,
                        item
                    )))
            }
        }
    }

    /**
     * Returns the MD5 of the stored config file, or null if it does not exist.
     */
    fun readConfigFile(context: Context, fileName: String): String? {
        // Hashes the live file, not the _tmp copy.
        val configFilePath = StoragePaths.getFilesDirPath(context) + "/" + fileName
        val configFile = File(configFilePath)
        if (!configFile.exists()) {
            return null
        }
        return FileHasher.md5(configFile)
    }

    class ConfigDownloadListener(
        private val context: Context,
        private val filePath: String,
        private val item: RespondCfgItem
    ) : DownloadListener {

        /**
         * Last values from onProgress; onCompleted acts only if they show a full, non-empty
         * transfer.
         */
        private var totalBytes: Long = 0

        private var readBytes: Long = 0

        override fun onStarted(id: Long) {

        }

        override fun onProgress(id: Long, readBytes: Long, totalBytes: Long) {
            this.readBytes = readBytes
            this.totalBytes = totalBytes
        }

        override fun onCompleted(id: Long) {
            // A completion with no progress report leaves both at 0 and is ignored, as is a
            // partial transfer such as 500 of 1000 bytes.
            if (readBytes == totalBytes && readBytes > 0) {
                val configFile = File(filePath)
                if (configFile.exists()) {
                    val md5 = FileHasher.md5(configFile)

                    if (!TextUtils.isEmpty(md5)) {

                        // Compared ignoring case; an empty hash skips both the install and the
                        // delete.
                        if (md5.equals(item.md5, ignoreCase = true)) {
                            // Removes every "_tmp" in the path, turning
                            // .../mono_ocr_config.json_tmp into .../mono_ocr_config.json.
                            val targetFilePath = filePath.replace("_tmp".toRegex(), "")
                            val targetConfigFile = File(targetFilePath)
                            // The old live file is removed before the rename moves the verified
                            // copy into its place.
                            if (targetConfigFile.exists()) {
                                targetConfigFile.delete()
                            }
                            val isSuccess = configFile.renameTo(targetConfigFile)
                            if (isSuccess) {
                                Logger2.info("update $targetFilePath config ok")
                                // Each type's store re-parses from the new file; the codes match
                                // the file names chosen in updateConfigs.
                                when (item.type) {
                                    1 -> LanguageConfigStore.Provider.obtain(context)
                                        .invalidate()
                                    4 -> OcrConfigStore.Provider.obtain(context)
                                        .invalidate()
                                    3 -> KeyConfigStore.Provider.obtain(context)
                                        .invalidate()
                                    2 -> FlagConfigStore.Provider.obtain(context)
                                        .invalidate()
                                    5 -> LocalLanguageStore.Provider.obtain(context)
                                        .invalidate()
                                    8 -> ShortcutConfigStore.Provider.obtain(context)
                                        .invalidate()
                                    6 -> TranslatePairStore.Provider.obtain(context)
                                        .invalidate()
                                    7 -> ImageConfigStore.Provider.obtain(context)
                                        .invalidate()
                                    9 -> SceneConfigStore.Provider.obtain(context)
                                        .invalidate()
                                    10 -> LanguageIsoStore.Provider.obtain(context)
                                        .invalidate()
                                    11 -> ModuleConfigStore.Provider.obtain(context)
                                        .invalidate()
                                }

                            }
                        } else {
                            Logger2.info("update $filePath config md5 error")
                            // With the bad copy gone, the next updateConfigs finds no _tmp file
                            // and downloads again.
                            configFile.delete()
                        }
                    }
                }
            }
        }

        override fun onStoped(id: Long) {

        }

        override fun onError(id: Long, e: Throwable) {
            Logger2.error(e, "download config failure")
        }

        override fun onNext(l: Long, info: DownloadRequest) {

        }
    }
}
