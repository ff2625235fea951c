/*
 * Mutable record of one file's name, size and duration; only the name may be null.
 */
package com.fenrorex.sdk.ble.bean

class FileListBean(var fileName : String?, var fileSize : Int, var duration : Int)
