package com.fenrorex.universal.entity.iso;

/**
 * The code a provider uses for one language.
 */
public class LanguageISO
{
    public int id;
    public String language;

    public String getLanguage() { return language; }

    @Override
    public String toString() { return "LanguageISO{id=" + id + ", language=" + language + "}"; }
}
