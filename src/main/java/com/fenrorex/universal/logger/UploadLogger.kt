/*
 * Uploads one file from the local log directory, chosen by its position after sorting file names
 * in descending order. upload copies the chosen file into a .tmp subfolder and sends the copy with
 * a JSON description. It records the work in runningItems, keyed by index, so a later call for the
 * same index is skipped while that entry exists. The Observer calls release on a reply, completion
 * or error, which deletes the copy and frees the index. upload frees the index itself when a step
 * fails before sending.
 */
package com.fenrorex.universal.logger

import com.fenrorex.universal.entity.http.BaseMsg
import com.fenrorex.universal.entity.http.BaseReply
import com.fenrorex.universal.entity.logger.LoggerDescBody
import com.fenrorex.universal.gson.GsonFactory
import fenrorex.DeviceInfo2
import fenrorex.FileUtils2
import fenrorex.Logger2
import fenrorex.StoragePaths
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.io.FileFilter
import java.io.FileInputStream
import java.io.IOException
import java.util.Collections
import java.util.Comparator
import java.util.concurrent.ConcurrentHashMap

object UploadLogger {

    /**
     * Maps a file index to its pending upload; an entry lives from the start of upload until
     * release or an early exit removes it.
     */
    private val runningItems = ConcurrentHashMap<Int, Item>()

    /**
     * 上传本地日志.
     */
    @JvmStatic
    fun upload(index: Int, body: LoggerDescBody) {
        if (runningItems[index] == null) {
            var file: File? = null
            // Registering the index first makes later calls for it log and return until this one
            // clears the entry.
            runningItems[index] = Item(index)
            val files = File(StoragePaths.getLoggerDirPath()).listFiles(fileFilter)
            val length = files?.size ?: 0
            // Index counts in descending name order: with files a, b, c, index 0 picks c. An index
            // at or above the file count gives no target.
            val target: File? = if (length > 0 && length > index) {
                val toList = files.toList()
                Collections.sort(toList, FileComparator())
                toList[index]
            } else {
                null
            }
            if (target?.exists() == true) {
                // Uploading a copy means release deletes only this copy and never the original
                // log.
                val path = StoragePaths.getLoggerDirPath() + "/.tmp/" + target.name
                val tempFile = File(path)
                if (!tempFile.parentFile.exists()) tempFile.parentFile.mkdirs()
                if (FileUtils2.copyFile(target, tempFile)) {
                    file = tempFile
                } else {
                    // Removes a partial copy; file stays null, so the entry is removed below.
                    deleteFile(path)
                }
            }
            if (file != null) {
                try {
                    Logger2.info("upload logger index = $index path = ${file.absolutePath}")
                    // For a local file just opened, available() reports the bytes left, which is
                    // the file length.
                    val size = FileInputStream(file).use { it.available() }
                    // files larger than 20 MB are not uploaded
                    if (size > 20 * 1024 * 1024) {
                        // The limit is 20,971,520 bytes; a file of exactly that size still
                        // uploads. An oversize copy is deleted so it does not stay in .tmp.
                        Logger2.warn("logger record invalid size, size = $size")
                        deleteFile(file.absolutePath)
                        runningItems.remove(index)
                        return
                    }
                    // The file name is sent as logtime; no time is computed here.
                    body.logtime = file.name
                    val msg = BaseMsg(1, body)
                    val descData = GsonFactory.getGson().toJson(msg)
                    val description = RequestBody.create(MediaType.parse("multipart/form-data"), descData)
                    val mimeType = DeviceInfo2.getMimeType(file.absolutePath)
                    /*创建RequestBody，把上传的文件放入RequestBody*/
                    val requestFile = RequestBody.create(MediaType.parse(mimeType), file)
                    /*最后创建一个MultipartBody.Part，通过createFormData()方法把文件作为multipart/form-data的"file"字段*/
                    val fileContent = MultipartBody.Part.createFormData("file", file.name, requestFile)
                    // Stores the copy's path so release knows which file to delete.
                    runningItems[index]?.path = file.absolutePath
                    // Captured once, so the callbacks release this item without looking it up in
                    // the map again.
                    val item = runningItems[index]!!
                    Logger2.debug("upload $item")
                    // Request and callbacks both run on the IO scheduler, so upload returns before
                    // the request finishes.
                    IUpload.getService().uploadFile(description, fileContent)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribeWith(object : Observer<BaseReply<String>> {
                            override fun onComplete() {
                                Logger2.info("upload logger complete")
                                release(item)
                            }

                            override fun onError(e: Throwable) {
                                Logger2.error("upload logger exception, $item, ${e.message}")
                                release(item)
                            }

                            override fun onNext(t: BaseReply<String>) {
                                Logger2.info("upload logger, $item, code = ${t.code}, desc = ${t.msg}")
                                release(item)
                            }

                            override fun onSubscribe(d: Disposable) {
                            }

                        })
                } catch (e: IOException) {
                    // An IOException here drops both the copy and the entry, so the same index can
                    // be tried again.
                    e.printStackTrace()
                    deleteFile(file.absolutePath)
                    runningItems.remove(index)
                }
            } else {
                // Reached when the index is out of range, the target is missing or the copy
                // failed.
                Logger2.info("file is null")
                runningItems.remove(index)
            }

        } else {
            Logger2.debug("file is uploading ${runningItems[index]}")
        }
    }

    /**
     * Accepts null, so release works on an item whose path was never set.
     */
    private fun deleteFile(path: String?) {
        if (path != null) {
            val toFile = File(path)
            if (toFile.exists()) toFile.delete()
        }
    }

    @JvmStatic
    fun release(item: Item) {
        deleteFile(item.path)
        runningItems.remove(item.index)
    }

    /**
     * Only regular files pass, which leaves out the .tmp folder holding the copies.
     */
    private val fileFilter: FileFilter = FileFilter { it.isFile }

    class FileComparator : Comparator<File> {
        override fun compare(o1: File, o2: File): Int {
            // Swapped operands give descending name order, so the greatest name sorts first.
            return o2.name.compareTo(o1.name)
        }
    }

    /**
     * Tracks one upload: its file index and, once set, the path of its temporary copy.
     */
    class Item(var index: Int = -1, var path: String? = null) {
        override fun toString(): String = "Item(index=$index, path=$path)"
    }
}
