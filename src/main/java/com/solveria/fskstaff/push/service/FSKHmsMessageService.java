/*
 * Declares an Android Service whose onBind returns null, so no client can bind to it.
 */
package com.solveria.fskstaff.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

public class FSKHmsMessageService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
