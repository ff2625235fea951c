/*
 * A bottom popup that records speech while the user holds the microphone image and hands
 * recognized text to a caller-supplied ISpeechRecognition listener. Pressing starts the wave
 * animation, a short vibration and then either RecordManager recording (when isChongMing is set)
 * or the SpeechRecognizer with a fresh result callback. Releasing or cancelling the touch stops
 * recognition and dismisses the popup, so each popup serves one press. Every dismissal, whether
 * from the cancel image or a release, also calls the listener's dismiss. setChongMing and
 * setSpeechRecognitionInterface must be called before the press for the chosen path and listener
 * to take effect.
 */
package com.solveria.fskstaff.widget;

import android.content.Context;
import android.graphics.Paint;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.fenrorex.sdk.recognize.ASRRequest;
import com.fenrorex.sdk.recognize.ASRResponse;
import com.fenrorex.sdk.recognize.IASRCallback;
import com.fenrorex.sdk.recognize.InterimResult;
import com.fenrorex.sdk.recognize.SpeechRecognizer;
import com.lxj.xpopup.core.BottomPopupView;
import com.solveria.fskstaff.R;
import com.zlw.main.recorderlib.RecordManager;

import org.jetbrains.annotations.NotNull;

//语音识别弹框
public class SpeechRecognitionPopupView extends BottomPopupView implements View.OnClickListener {
    private ImageView cancelImg;
    private ImageView speechRecognitionImg;
    private TextView speechTv;
    private WaveView waveView; //波形控件
    private Context mContext;
    private SpeechRecognizer mRecognizer = null;
    private ISpeechRecognition speechRecognitionInterface = null;
    /**
     * Set when the press starts; every result delivered during that press reports this same start
     * time.
     */
    private long startTime;
    /**
     * Overwritten with the current time on each non-empty result, so with several results each
     * getContent call gets its own end time.
     */
    private long endTime;
    /**
     * Only the false path registers the recognizer callback, so only that path passes text to
     * getContent from this class.
     */
    private boolean isChongMing = false; //使用崇明语音识别为true

    /**
     * getContent receives recognized text with the press start and result times in epoch
     * milliseconds; dismiss is called after the popup itself has been dismissed.
     */
    public interface ISpeechRecognition {
        void getContent(String content, long startTime, long endTime);

        void dismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.speech_recognition_popupwindow;
    }

    /**
     * The context is kept for creating the recognizer and for reaching the vibrator service.
     */
    public SpeechRecognitionPopupView(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        cancelImg = findViewById(R.id.cancel);
        speechRecognitionImg = findViewById(R.id.speechRecognitionImg);
        speechTv = findViewById(R.id.speechTv);
        waveView = findViewById(R.id.waveView);
        // These are the idle settings; startRecognize later raises the duration to 3000 and sets a
        // speed.
        waveView.setDuration(5000);
        waveView.setStyle(Paint.Style.FILL_AND_STROKE);
        waveView.setColor(getResources().getColor(R.color.mainGreen));
        waveView.setInterpolator(new LinearOutSlowInInterpolator());

        cancelImg.setOnClickListener(this);

        // A single recognizer is created per onCreate and reused for every press; stopRecognize
        // calls stopRecognizer even when isChongMing is true.
        mRecognizer = new SpeechRecognizer(mContext);

        speechRecognitionImg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {

                // Only ACTION_DOWN, ACTION_UP and ACTION_CANCEL are acted on. Every other action,
                // including moves, is ignored.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    startRecognize();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP
                        || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    stopRecognize();
                    // Release also dismisses, so the listener's dismiss follows right after the
                    // stop.
                    dismiss();
                }
                // Returning true for every action consumes the gesture; without consuming
                // ACTION_DOWN, the later ACTION_UP would not reach this listener and recognition
                // would never stop.
                return true;
            }
        });
    }

    public void setSpeechRecognitionInterface(ISpeechRecognition speechRecognitionInterface) {
        this.speechRecognitionInterface = speechRecognitionInterface;
    }

    private void startRecognize() {
        startTime = System.currentTimeMillis();
        waveView.setColor(getResources().getColor(R.color.mainGreen));
        waveView.setDuration(3000);
        waveView.setSpeed(1000);
        waveView.start();
        speechTv.setText("松开结束");
        Log.d("fsk_log", "startRecognize------------->");
        Vibrator v = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(100);
        // The flag is read at press time, so changing it between presses switches the recording
        // path.
        if (isChongMing) {
            RecordManager.getInstance().start();
        } else {
            // A new callback is installed on each press and replaces the one from the previous
            // press.
            mRecognizer.setCallback(new IASRCallback() {
                @Override
                public void onVolume(int i) {

                }

                @Override
                public void onResult(@NotNull ASRResponse asrResponse) {

                    Log.d("fsk_log", "ASRResponse-------------------" + asrResponse.getText());
                    // TextUtils.isEmpty is true for null as well as "", so the listener never
                    // receives an empty result.
                    if (TextUtils.isEmpty(asrResponse.getText())) return;
                    if (speechRecognitionInterface != null) {
                        endTime = System.currentTimeMillis();
                        speechRecognitionInterface.getContent(asrResponse.getText(), startTime, endTime);
                    }
                }

                @Override
                public void onInterimResult(@NotNull InterimResult interimResult) {

                }

                @Override
                public void onError(int i) {


                }

            });
            // Every request is built with both type values at 0 and both flags false.
            int languageType = 0;
            int soundType = 0;
            mRecognizer.startRecognizer(new ASRRequest(languageType, soundType, false, false));
        }
    }

    /**
     * Recognizer stop, label reset and animation stop happen for both paths; only the
     * RecordManager stop depends on isChongMing.
     */
    private void stopRecognize() {
        mRecognizer.stopRecognizer();
        speechTv.setText("长按说话");
        waveView.setDuration(100);
        waveView.stop();
        if (isChongMing) {
            RecordManager.getInstance().stop();
        }
    }


    @Override
    public void onClick(View view) {
        // Only the cancel image has this listener; any other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;
        }
    }

    public void setChongMing(boolean chongMing) {
        isChongMing = chongMing;
    }

    /**
     * Overridden so that every route that closes the popup also notifies the listener, after the
     * base class has dismissed.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (speechRecognitionInterface != null) {
            speechRecognitionInterface.dismiss();
        }
    }
}
