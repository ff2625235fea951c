package com.fenrorex.universal.entity.config;

public class RespondCfgItem
{
    public int type;
    public String md5;
    public String fileUrl;

    public int getType() { return type; }

    public String getMd5() { return md5; }

    public String getFileUrl() { return fileUrl; }
}
