package com.fenrorex.sdk.ble

/**
 * 录音笔命令类型，与发送的命令及设备回复一一对应
 */
enum class Flags {
    MEMORY,
    ELECTRICITY,
    FILE_LIST,
    DELETE_FILE,
    SN_NUMBER,
    RECORD_STATUS,
    VERSION,
    STOP_TRANSFER,
    ACTIVE,
    SYNC_TIME,
    FINISH_RECORD,
    STOP_RECORD,
    BTN_SETTING_DISABLE,
    BTN_SETTING_ENABLE,
    BTN_SETTING,
    BTN_STATUS,
    START_TRANSFER_FILE,
    START_TRANSFER_FILE_COMPLETE
}
