package com.fenrorex.universal.entity.key;

/**
 * Keys of one provider as given in mono_key_config.json.
 */
public class KeyConfig
{
    public int id;
    public Recognizer recognizer;

    public Recognizer getRecognizer() { return recognizer; }

    public static class Recognizer
    {
        public String appid;

        public String getAppid() { return appid; }
    }
}
