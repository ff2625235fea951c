package com.fenrorex.universal.entity.scene;

import java.util.List;

public class SceneBean
{
    public List<SceneConfig> config;
}
