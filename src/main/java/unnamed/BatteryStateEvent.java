package unnamed;

/**
 * The battery's level and whether it charges, posted on EventBus by the charge helper for the
 * charge screen.
 */
public class BatteryStateEvent {
    public int battery;
    public boolean isCharging;

    public BatteryStateEvent(int battery, boolean isCharging) {
        this.battery = battery;
        this.isCharging = isCharging;
    }
}
