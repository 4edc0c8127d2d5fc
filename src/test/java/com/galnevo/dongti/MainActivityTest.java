package com.galnevo.dongti;

import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.galnevo.dongti.activity.MainActivity;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startsOnTheHomeTab() {
        MainActivity activity = start(MainActivity.class);
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_home)).isChecked());
    }
}
