package com.fenrorex.universal.entity.shortcut;

import java.util.List;

public class ShortcutBean
{
    public List<Shortcut> config;
}
