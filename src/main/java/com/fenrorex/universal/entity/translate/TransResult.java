package com.fenrorex.universal.entity.translate;

/**
 * A provider's answer: the language codes, an error code (0 = ok) and the translated segments.
 */
public class TransResult
{
    public int session;
    public String from;
    public String to;
    public int error_code;
    public String error_msg;
    public Result[] trans_result;

    public TransResult(int session, String from, String to, int errorCode, String errorMsg, Result[] transResult) {
        this.session = session;
        this.from = from;
        this.to = to;
        this.error_code = errorCode;
        this.error_msg = errorMsg;
        this.trans_result = transResult;
    }

    public TransResult(int session, String from, String to, int errorCode) {
        this(session, from, to, errorCode, "", null);
    }
}
