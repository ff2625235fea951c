package com.solveria.fskstaff.ui.oss;

import com.solveria.fskbaselibrary.enviroment.SharedPreferenceManager;

import io.reactivex.Observable;

/**
 * The recorder pen's state as the app saved it: KEY_CONNECT_STATUS and KEY_IS_RECORDING.
 */
public class FSKRecordUtils {

    private static FSKRecordUtils instance;

    public static synchronized FSKRecordUtils getInstance() {
        if (instance == null) {
            instance = new FSKRecordUtils();
        }
        return instance;
    }

    /**
     * 1 connected and recording, 2 connected not recording, 3 disconnected while recording,
     * 4 disconnected not recording.
     */
    public int getCurDeviceStatus() {
        boolean connected = SharedPreferenceManager.getInstance().getBoolean("KEY_CONNECT_STATUS", false);
        boolean recording = SharedPreferenceManager.getInstance().getBoolean("KEY_IS_RECORDING", false);
        if (connected) {
            return recording ? 1 : 2;
        }
        return recording ? 3 : 4;
    }

    /**
     * An Observable that emits the current device status once.
     */
    public Observable<Integer> baseObservableCreate() {
        return Observable.create(emitter -> {
            emitter.onNext(getCurDeviceStatus());
            emitter.onComplete();
        });
    }
}
