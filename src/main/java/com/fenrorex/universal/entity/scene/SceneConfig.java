package com.fenrorex.universal.entity.scene;

public class SceneConfig
{
    public int provider;
}
