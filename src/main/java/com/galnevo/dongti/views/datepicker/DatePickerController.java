/*
 * Drives three wheel views as a date picker. The year wheel lists minYear to maxYear and the month
 * wheel always lists 12 months. The day wheel is rebuilt for the selected year and month whenever
 * either of those wheels reports a selection. The selected year is held as an index from minYear,
 * so every change to the range re-selects the year by its value.
 */
package com.galnevo.dongti.views.datepicker;

import android.view.View;

import com.galnevo.dongti.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Drives the year, month and day wheels (R.id.datepick_year, datepick_month, datepick_day) inside
 * the given view. The days follow the chosen year and month.
 */
public class DatePickerController {

    private WheelView_Date_Picker yearWheel, monthWheel, dayWheel;
    private int minYear = 1900;
    private int maxYear = 2100;

    public DatePickerController(View view) {
        yearWheel = (WheelView_Date_Picker) view.findViewById(R.id.datepick_year);
        monthWheel = (WheelView_Date_Picker) view.findViewById(R.id.datepick_month);
        dayWheel = (WheelView_Date_Picker) view.findViewById(R.id.datepick_day);
        WheelView_Date_Picker.OnSelectedListener listener = new WheelView_Date_Picker.OnSelectedListener() {
            @Override
            public void onSelected(int index) {
                updateDays();
            }
        };
        yearWheel.setOnSelectedListener(listener);
        monthWheel.setOnSelectedListener(listener);
        List<String> months = new ArrayList<String>();
        for (int month = 1; month <= 12; month++) {
            months.add(month + "月");
        }
        // Months are set before updateYears, because updateYears calls updateDays, which reads the
        // month index.
        monthWheel.setItems(months);
        updateYears(minYear);
        updateDays();
    }

    public void setMinYear(int minYear) {
        // Read before minYear changes, since the index is relative to it. Example: with minYear
        // 1900, index 90 is 1990; after setMinYear(1950), 1990 is re-selected at index 40.
        int year = getYear();
        this.minYear = minYear;
        updateYears(year);
    }

    public void setMaxYear(int maxYear) {
        int year = getYear();
        this.maxYear = maxYear;
        updateYears(year);
    }

    /**
     * @param month 0-based, as Calendar.MONTH
     */
    public void setDate(int year, int month, int day) {
        yearWheel.setSelectedIndex(year - minYear);
        monthWheel.setSelectedIndex(month);
        // The day list is rebuilt before the day is chosen, so a day such as 31 has an item to
        // land on.
        updateDays();
        dayWheel.setSelectedIndex(day - 1);
    }

    /**
     * @return yyyy-MM-dd
     */
    public String getSelectedDate() {
        return String.format(Locale.US, "%04d-%02d-%02d", getYear(),
                monthWheel.getSelectedIndex() + 1, dayWheel.getSelectedIndex() + 1);
    }

    private int getYear() {
        return minYear + yearWheel.getSelectedIndex();
    }

    private void updateYears(int selectedYear) {
        List<String> years = new ArrayList<String>();
        for (int year = minYear; year <= maxYear; year++) {
            years.add(year + "年");
        }
        yearWheel.setItems(years);
        yearWheel.setSelectedIndex(selectedYear - minYear);
        updateDays();
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(getYear(), monthWheel.getSelectedIndex(), 1);
        // February gives 29 in a leap year and 28 otherwise, and the day list length follows.
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<String> days = new ArrayList<String>();
        for (int day = 1; day <= maxDay; day++) {
            days.add(day + "日");
        }
        dayWheel.setItems(days);
    }
}
