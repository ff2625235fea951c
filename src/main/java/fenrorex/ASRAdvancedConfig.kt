package fenrorex

/**
 * -1 marks unset speaker counts and scene; the constructor is private.
 */
data class ASRAdvancedConfig private constructor(val alternativeLanguageIds: List<Int>? = null,
                             val enableSpeakerSeparation: Boolean = false,
                             val minSpeakerCount: Int = -1,
                             val maxSpeakerCount: Int = -1,
                             val recognizeScene: Int = -1) {
    companion object
}
