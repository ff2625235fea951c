package com.fenrorex.universal.entity.config;

import java.util.List;

public class RespondCfgBody
{
    public List<RespondCfgItem> result;

    public List<RespondCfgItem> getResult() { return result; }
}
