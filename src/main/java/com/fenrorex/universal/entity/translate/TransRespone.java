package com.fenrorex.universal.entity.translate;

import com.fenrorex.universal.entity.language.Language;

/**
 * The translation of one request.
 */
public class TransRespone
{
    public int session;
    public Language srcLang;
    public Language dstLang;
    public String text;
    public String srcText;

    public TransRespone(int session, Language srcLang, Language dstLang, String text, String srcText) {
        this.session = session;
        this.srcLang = srcLang;
        this.dstLang = dstLang;
        this.text = text;
        this.srcText = srcText;
    }
}
