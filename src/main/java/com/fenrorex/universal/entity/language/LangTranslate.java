package com.fenrorex.universal.entity.language;

public class LangTranslate
{
    public int provider;

    @Override
    public boolean equals(Object o) { return o instanceof LangTranslate && ((LangTranslate) o).provider == provider; }

    @Override
    public int hashCode() { return provider; }
}
