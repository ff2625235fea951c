package fenrorex;

/**
 * Kinds of audio packets sent to the speech server: the stream's settings, then its audio.
 */
public enum AudioDataType
{
    AUDIO_CONFIG, AUDIO_STREAM
}
