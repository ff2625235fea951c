package com.solveria.fskbaselibrary;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.solveria.fskbaselibrary.widget.dialog.FSKDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The temperature dialog accepts 35 to 43 °C only. */
@RunWith(RobolectricTestRunner.class)
public class FSKDialogTest {

    @Test
    public void temperatureOutsideRangeIsRefused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> accepted = new ArrayList<>();
        new FSKDialog(activity).editTemperatureDialog(accepted::add);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        EditText input = dialog.getCustomView().findViewById(R.id.temperatureEt);

        input.setText("34.9");
        dialog.getCustomView().findViewById(R.id.submitTv).performClick();
        assertEquals("请填写正确体温", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // a lone decimal point is no number: refused the same way, not a crash
        input.setText(".");
        dialog.getCustomView().findViewById(R.id.submitTv).performClick();
        assertEquals("请填写正确体温", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        input.setText("36.5");
        dialog.getCustomView().findViewById(R.id.submitTv).performClick();
        assertEquals("36.5", accepted.get(0));
        assertFalse(dialog.isShowing());
    }
}
