package unnamed;

import java.util.Date;

/**
 * Told the date that the time picker's wheels show each time one of them settles on another item.
 */
public interface OnTimeSelectChangeListener {

    void onTimeSelectChanged(Date date);
}
