package com.fenrorex.universal.entity.translate;

import com.fenrorex.universal.entity.language.Language;

/**
 * A text to translate in one session, from srcLang to dstLang.
 */
public class TransRequest
{
    public int session;
    public Language srcLang;
    public Language dstLang;
    public String text;
    public String prefix;
    public int defaultProvider = -1;

    public TransRequest(int session, Language srcLang, Language dstLang, String text) {
        this.session = session;
        this.srcLang = srcLang;
        this.dstLang = dstLang;
        this.text = text;
    }
}
