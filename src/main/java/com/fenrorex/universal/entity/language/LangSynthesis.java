package com.fenrorex.universal.entity.language;

public class LangSynthesis
{
    public int provider;

    @Override
    public boolean equals(Object o) { return o instanceof LangSynthesis && ((LangSynthesis) o).provider == provider; }

    @Override
    public int hashCode() { return provider; }
}
