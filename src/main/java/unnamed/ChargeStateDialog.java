package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.quavafen.charge.R;
import com.quavafen.charge.utils.BatteryState;

import java.util.Locale;

/**
 * The charge screen's charge state dialog: the level, whether it charges and the voltage, as the
 * screen last learned them; "知道了" closes it.
 */
public class ChargeStateDialog extends Dialog {

    public ChargeStateDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_charge_info);
        BatteryState state = BatteryState.getInstance();
        ((TextView) findViewById(R.id.tv_charge_info_title)).setText(R.string.charge_state_title);
        ((TextView) findViewById(R.id.tv_charge_info_content)).setText(String.format(Locale.CHINA, "电量%d%%，%s，电压%.3fV",
                state.getBattery(), state.isCharging() ? "充电中" : "未充电", state.getVoltage()));
        findViewById(R.id.tv_charge_info_ok).setOnClickListener(v -> dismiss());
    }
}
