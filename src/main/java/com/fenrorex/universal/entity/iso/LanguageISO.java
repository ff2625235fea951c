package com.fenrorex.universal.entity.iso;

/**
 * The code a provider uses for one language; kind is 0 for recognition, 1 synthesis, 2
 * translation.
 */
public class LanguageISO
{
    public int kind;
    public int provider;
    public int id;
    public String language;

    public String getLanguage() { return language; }

    @Override
    public String toString() { return "LanguageISO{kind=" + kind + ", provider=" + provider + ", id=" + id + ", language=" + language + "}"; }
}
