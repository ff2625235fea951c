/*
 * Drives a SpeechRecognizer2 fed with external audio: start builds the recognition properties and
 * listeners and starts at the given audio offset, writeAudio passes bytes in, and stop ends the
 * recognition. Interim text reaches callback.onMessage and final results reach callback.onEvent,
 * while errors and encoded file paths are only logged. setLanguage switches language during a
 * running recognition by pushing a new config through RecognitionManager.
 */
package fenrorex;

import android.content.Context;
import android.os.Environment;

import com.fenrorex.universal.entity.language.Language;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VoiceRecognizer {
    /**
     * Static, so each constructor call overwrites it for every instance with a new
     * millisecond-stamped .aac path under the external root.
     */
    private static String standerPath = "";
    private ResultCallback callback;
    private Context context;
    private int pendingCount = 0;
    private SpeechRecognizer2 recognizer;
    private boolean recognizing = false;
    /**
     * Volume values are received and ignored.
     */
    private VolumeListener volumeCallback = new VolumeListener() {
        @Override
        public void onVolume(int value) {

        }
    };
    private InterimResultListener interimListener = new InterimResultListener() {
        @Override
        public void onInterimResult(@NotNull InterimResult2 result) {
            Logger2.info("interim result : " + result);
            callback.onMessage(result.text);
        }
    };
    private RecognizerListener resultListener = new RecognizerListener() {
        @Override
        public void onEncodeFile(@Nullable String path) {
            Logger2.info("recognizer file : " + path);
        }

        @Override
        public void onError(int code) {
            Logger2.warn("recognizer error : " + code);
        }

        @Override
        public void onResult(@Nullable RawRecognition result) {
            Logger2.info("recognizer result : " + result);
            if (callback != null) {
                callback.onEvent(result);
            }
        }
    };

    public VoiceRecognizer(Context context, ResultCallback cb) {
        standerPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/fenrorex/" + System.currentTimeMillis() + ".aac";
        this.context = context;
        callback = cb;
    }

    public boolean isRecognizing() {
        return recognizing;
    }

    public void setLanguage(int language) {
        SpeechRecognizer2 recognizer = this.recognizer;
        if (recognizer != null) {
            // Changes apply only while the recognizer is running; before start, when recognizer is
            // null, the call does nothing.
            if (!recognizer.running) {
                Logger2.warn("update language failure, not in recognition");
                return;
            }
            SpeechRecognizer2.RecognizeProperty property = recognizer.property;
            if (property.langId != language) {
                final int previousLangId = property.langId;
                property.langId = language;
                final Language targetLanguage = recognizer.getLanguage();
                if (targetLanguage == null) {
                    // Restores the previous id, so a failed lookup leaves the property unchanged.
                    property.langId = previousLangId;
                    Logger2.warn("update language failure, language is null");
                    return;
                }
                final RecognizeConfig params = recognizer.buildRecognizeParams(targetLanguage);
                // A new session bound to the same property is installed as the manager's callback
                // before the new config is sent.
                RecognitionManager.INSTANCE.setCallback(recognizer.new RecognitionSession(recognizer.property));
                RecognitionManager.INSTANCE.updateConfig(params);
            }
        }
    }

    public void start(int langId, int session, long audioOffset) {
        SpeechRecognizer2.RecognizeProperty property = SpeechRecognizer2.Companion.obtainProperty(context);
        property.session = session;
        property.langId = langId;
        property.recognizerMode = 1;
        property.vadEos = 1000;
        property.onceReply = false;
        property.useExternalAudio = true;
        property.vadEnabled = true;
        // setCallback returns the property, on which the interim and volume listeners are set
        // before build.
        SpeechRecognizer2.RecognizeProperty binding = property.setCallback(resultListener);
        binding.interimCallback = interimListener;
        binding.volumeCallback = volumeCallback;
        recognizer = binding.build();
        recognizer.startRecognition(audioOffset);
        // Set only after startRecognition returns, so an exception from it leaves the flag
        // unchanged.
        recognizing = true;
    }

    public void stop() {
        if (recognizer != null) {
            // The recognizer reference is kept after stopping, so later writeAudio calls still
            // reach it.
            recognizing = false;
            recognizer.stopRecognition();
        }
    }

    public void writeAudio(byte[] data) {
        // Audio passed before start is dropped because recognizer is still null.
        if (recognizer != null) {
            recognizer.feedAudio(data);
        }
    }
}
