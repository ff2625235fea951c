package fenrorex

/**
 * setBounds takes the beginning silence first, then the ending silence.
 */
interface RecognizerSession  {
    public fun setMode(mode: Int)
    public fun setError(error: RecognitionResult)
    public fun setResult(result: InterimRecognizeResult)
    public fun setBounds(beginningSilence: Int, endingSilence: Int)
    public fun setTimeout(timeout: Int)
    public fun setRange(begin: Int, end: Int)
    public fun setLanguage(language: Int)
}
