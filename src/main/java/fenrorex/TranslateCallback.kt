package fenrorex

/**
 * onTranslateError may receive a provider error, a device verify state, or 58001 when no request
 * could be built.
 */
public interface TranslateCallback {
    fun onTranslated(result: TranslateBean2)
    fun onTranslateError(code: Int)
}
