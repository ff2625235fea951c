/*
 * Encodes a PCM file to an output file with an engine chosen by encodeWay. The engine is opened,
 * fed the file in chunks, then closed; onResult fires only after that, while engine errors, open
 * failures and a missing input go to onError.
 */
package com.fenrorex.sdk.encode

import android.content.Context
import android.util.Log

import fenrorex.AudioEncoder2 as EncodeEngine

import java.io.File
import java.io.FileInputStream

/**
 * desc pcm文件编码
 */
object AudioEncoder {
    /**
     * pcm文件编码
     */
    fun encodeFile(context: Context, pcmFilePath: String, outFilePath: String,encodeWay:Int, callback: ICallback?) {
        // Set only after the whole file is read and the writer closed, so finish events during
        // encoding report no result.
        var complete: Boolean = false
        val rc: EncodeEngine = EncodeEngine.Factory.create(context,encodeWay)
                .setOutputPath(outFilePath)
                .setErrorListener(object : EncodeEngine.ErrorListener{
                    override fun onError(error: Int) {
                        callback?.onError(error)
                    }
                })
        rc.finishListener = object : EncodeEngine.FinishListener{
            override fun onFinish() {
                if (complete) {
                    callback?.onResult(outFilePath)
                }
            }
        }
        // A nonzero open code goes to onError and nothing is read.
        val ret: Int = rc.openFile()
        if (ret != 0) {
            callback?.onError(ret)
            return
        }

        try {
            val pcm = File(pcmFilePath)
            if (pcm.exists()) {
                FileInputStream(pcm).use { fis ->
                    val buffer = ByteArray(4096)
                    var read = 0
                    read = fis.read(buffer)
                    while (read > 0) {
                        // Copies only the bytes read, so a 10000-byte file goes in as 4096, 4096
                        // and 1808 bytes.
                        val bytes = ByteArray(read)
                        System.arraycopy(buffer, 0, bytes, 0, read)
                        rc.encodeIfRecording(bytes)
                        read = fis.read(buffer)
                    }
                }
                Log.i("fenrorex", "encode finish")
                rc.closeWriter()
                complete = true
                // The finish listener only runs on writes; the last one came before complete.
                rc.finishListener?.onFinish()
            } else {
                rc.closeWriter()
                // A missing input file closes the writer and reports code 2006.
                callback?.onError(2006)
            }
        }catch (e:Exception){
            e.printStackTrace()
            if (!complete) {
                try {
                    rc.closeWriter()
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
            }
        }

    }

    interface ICallback {
        fun onError(error: Int)
        fun onResult(filePath: String)
    }
}
