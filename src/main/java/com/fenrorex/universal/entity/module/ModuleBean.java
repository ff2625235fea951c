package com.fenrorex.universal.entity.module;

import java.util.List;

public class ModuleBean
{
    public List<Module> config;
}
