package com.fenrorex.universal.entity.pair;

import java.util.List;

public class TranslatePairBean
{
    public List<TranslatePair> config;
}
