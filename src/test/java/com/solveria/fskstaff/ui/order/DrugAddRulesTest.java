package com.solveria.fskstaff.ui.order;

import android.content.Intent;
import android.widget.EditText;

import com.solveria.fskstaff.R;
import com.solveria.fskstaff.ui.order.model.CheckOutParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The medication row the check-out screen reads back: "name|dose|…", refused without both, empty to delete. */
@RunWith(RobolectricTestRunner.class)
public class DrugAddRulesTest {
    private final List<CheckOutParams.WoCareReceiverSignsBean> posted = new ArrayList<>();

    @Subscribe
    public void onBean(CheckOutParams.WoCareReceiverSignsBean bean) {
        posted.add(bean);
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void savePostsNameAndDoseAndEditDeletes() {
        DrugAddActivity add = Robolectric.buildActivity(DrugAddActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.drugNameEt)).setText("阿司匹林");
        add.findViewById(R.id.saveTv).performClick();
        assertTrue(posted.isEmpty());
        ((EditText) add.findViewById(R.id.drugDoseEt)).setText("100mg");
        ((EditText) add.findViewById(R.id.timesEt)).setText("2");
        add.findViewById(R.id.saveTv).performClick();
        assertEquals("阿司匹林|100mg|2|", posted.get(0).getSignValue());

        Intent edit = new Intent(RuntimeEnvironment.getApplication(), DrugAddActivity.class)
                .putExtra("KEY_IS_EDIT", true).putExtra("KEY_VALUE", posted.get(0).getSignValue());
        DrugAddActivity editor = Robolectric.buildActivity(DrugAddActivity.class, edit).setup().get();
        assertEquals("100mg", ((EditText) editor.findViewById(R.id.drugDoseEt)).getText().toString());
        editor.findViewById(R.id.tvEnsure).performClick();
        assertEquals("", posted.get(1).getSignValue());
    }
}
