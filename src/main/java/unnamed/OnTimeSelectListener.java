package unnamed;

import android.view.View;

import java.util.Date;

/**
 * Told the date that the time picker (com.obraren.main.calendar.view.TimePickerView) hands back on
 * confirm, with the view that confirmed it.
 */
public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
