/*
 * Callback contract reporting conversion progress text, the converted file, or a failure.
 */
package com.solveria.fskstaff.ui.device.USB;

import java.io.File;

public interface IConvertCallback {

    void onProgress(String message);

    void onSuccess(File convertedFile);

    void onFailure(Exception error);
}
