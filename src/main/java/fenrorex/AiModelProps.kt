package fenrorex

/**
 * Feature flags of the AI model.
 */
data class AiModelProps(
        var snrVal: Int = 10,
        var function112: Boolean = false,
        var function111: Boolean = false,
        var function110: Boolean = true,
        var function109: Boolean = true,
        var function108: Boolean = true,
        var function113: Int = 0,
        var function107: Int = 1792
) {
    companion object {
        @JvmStatic
        fun copyOf(props: AiModelProps): AiModelProps = props.copy()

        @JvmStatic
        fun toConfig(props: AiModelProps): AiModelProps = props.copy()
    }
}
