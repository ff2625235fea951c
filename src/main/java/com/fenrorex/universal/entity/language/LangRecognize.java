package com.fenrorex.universal.entity.language;

import java.util.Objects;

public class LangRecognize
{
    public int provider;
    public int streamProvider;
    public String alternative;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LangRecognize)) return false;
        LangRecognize that = (LangRecognize) o;
        return provider == that.provider && streamProvider == that.streamProvider && Objects.equals(alternative, that.alternative);
    }

    @Override
    public int hashCode() { return Objects.hash(provider, streamProvider, alternative); }
}
