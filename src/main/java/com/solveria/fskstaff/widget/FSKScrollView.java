package com.solveria.fskstaff.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The check-out screen's scroll container.
 */
public class FSKScrollView extends ScrollView {

    public FSKScrollView(Context context) {
        super(context);
    }

    public FSKScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FSKScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
