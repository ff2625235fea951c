/*
 * Holds one shared, mutable AiModelProps value and is deprecated at warning level.
 */
package fenrorex

@Deprecated(
    level = DeprecationLevel.WARNING,
    message = "This class is obsolete and no longer supported",
    replaceWith = ReplaceWith("AIModelNew")
)
object AiModelConfigHolder {
    @JvmField
    var config: AiModelProps = AiModelProps()
}
