package com.fenrorex.universal.entity.ocr;

import java.util.List;

public class OCRBean
{
    public List<OCRConfig> ocr;
}
