package com.solveria.fskstaff;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

/** The app's binding lookups by layout id and by root tag. */
@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {
    private final DataBinderMapperImpl mapper = new DataBinderMapperImpl();

    @Test
    public void layoutIdLookup() {
        View view = new View(RuntimeEnvironment.getApplication());
        assertNull("a layout of another module", mapper.getDataBinder(null, view, R.layout.base_fragment));
        assertThrows(RuntimeException.class, () -> mapper.getDataBinder(null, view, R.layout.activity_login));
        view.setTag("layout/activity_lunch_0");
        assertThrows(IllegalArgumentException.class, () -> mapper.getDataBinder(null, view, R.layout.activity_login));
    }

    @Test
    public void tagLookup() {
        assertEquals(R.layout.activity_login, mapper.getLayoutId("layout/activity_login_0"));
        assertEquals(0, mapper.getLayoutId("layout/activity_login_1"));
        assertEquals(0, mapper.getLayoutId(null));
    }
}
