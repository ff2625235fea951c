package com.fenrorex.universal.entity.ocr;

public class OCRConfig
{
    public int langId;
    public int ttsProvider;
    public int nmtProvider;
}
