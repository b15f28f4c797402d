package unnamed;

import android.graphics.drawable.Drawable;

import org.joda.time.LocalDate;

/**
 * The background that the month calendar draws behind a page: asked for each page with the page's
 * date, how far the calendar is folded from its month height and the whole folding distance.
 */
public interface CalendarBackground {

    Drawable getBackgroundDrawable(LocalDate localDate, int currentDistance, int totalDistance);
}
