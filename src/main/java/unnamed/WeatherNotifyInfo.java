package unnamed;

/**
 * The user's morning and night weather reminders.
 */
public class WeatherNotifyInfo {

    public boolean morningReminderStatus;
    public int morningHour;
    public int morningMinute;
    public boolean nightReminderStatus;
    public int nightHour;
    public int nightMinute;
}
