package com.fenrorex.universal.entity.language;

import java.io.Serializable;
import java.util.Objects;

/**
 * One language of mono_language_config.json with its recognition, translation and synthesis
 * providers.
 */
public class Language implements Serializable
{
    public int id;
    public String name;
    public String subname;
    public LangRecognize recognition;
    public LangTranslate translate;
    public LangSynthesis synthesis;

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Language)) return false;
        Language that = (Language) o;
        return id == that.id && Objects.equals(name, that.name) && Objects.equals(subname, that.subname)
                && Objects.equals(recognition, that.recognition) && Objects.equals(translate, that.translate)
                && Objects.equals(synthesis, that.synthesis);
    }

    @Override
    public int hashCode() { return Objects.hash(id, name, subname, recognition, translate, synthesis); }

    @Override
    public String toString() { return "Language{id=" + id + ", name=" + name + "}"; }
}
