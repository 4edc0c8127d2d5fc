/*
 * Lets the user pick a date on wheels driven by DatePickerController and returns it to the calling
 * activity. onCreate binds the views, builds the controller over the timepicker view, limits the
 * years to the last hundred up to the current one and preselects today. The confirm button and the
 * pp_2 layout both return the controller's selected date string under "date" with result code 2
 * and then finish.
 */
package com.galnevo.dongti.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.galnevo.dongti.R;
import com.galnevo.dongti.views.datepicker.WheelView_Date_Picker;
import com.galnevo.dongti.views.datepicker.DatePickerController;

import java.util.Calendar;

/**
 * @category 选择时间
 */
public class Date_Picker extends Activity {

    Button confirmButton;

    WheelView_Date_Picker yearPicker, monthPicker, dayPicker;
    DatePickerController datePicker;
    private RelativeLayout confirmLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.date_picker);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        yearPicker=(WheelView_Date_Picker)findViewById(R.id.datepick_year);
        monthPicker=(WheelView_Date_Picker)findViewById(R.id.datepick_month);
        dayPicker=(WheelView_Date_Picker)findViewById(R.id.datepick_day);
        confirmLayout=(RelativeLayout)findViewById(R.id.pp_2);
        // Does the same as the confirm button; datePicker is assigned later in onCreate, but
        // clicks are only delivered after onCreate returns.
        confirmLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                Bundle b=new Bundle();
                b.putString("date",datePicker.getSelectedDate());
                i.putExtras(b);
                // Result code 2 is not RESULT_OK, so the caller has to match 2 in onActivityResult
                // to read the "date" string.
                setResult(2, i);
                finish();
            }
        });
        View timePicker = findViewById(R.id.timepicker);
        datePicker = new DatePickerController(timePicker);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, January being 0, and is passed to setDate unchanged.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // For a current year Y this allows Y-100 through Y, which is 101 years when both ends are
        // inclusive.
        setYearRange(year - 100, year);
        datePicker.setDate(year, month, day);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                Bundle b=new Bundle();
                b.putString("date",datePicker.getSelectedDate());
                i.putExtras(b);
                setResult(2, i);
                finish();
            }
        });
    }

    /**
     * Forwards both bounds to the controller, so it can only be called once datePicker has been
     * created.
     */
    public void setYearRange(int minYear, int maxYear) {
        datePicker.setMinYear(minYear);
        datePicker.setMaxYear(maxYear);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflates R.menu.main; returning true lets the menu be shown.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

}
