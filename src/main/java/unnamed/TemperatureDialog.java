package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.quavafen.charge.R;
import com.quavafen.charge.utils.BatteryState;

import java.util.Locale;

/**
 * The charge screen's battery temperature dialog: the temperature the screen last learned, and
 * whether it is too warm (above 40℃); "知道了" closes it.
 */
public class TemperatureDialog extends Dialog {

    /**
     * @param type the caller's number for the dialog (the charge screen passes 3); the dialog
     *             shows the same whatever it is
     */
    public TemperatureDialog(Context context, int type) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_charge_info);
        float temperature = BatteryState.getInstance().getTemperature();
        ((TextView) findViewById(R.id.tv_charge_info_title)).setText(R.string.charge_temperature_title);
        ((TextView) findViewById(R.id.tv_charge_info_content)).setText(String.format(Locale.CHINA, "电池温度%.1f℃，%s",
                temperature, temperature > 40 ? "温度偏高，建议暂停充电" : "温度正常"));
        findViewById(R.id.tv_charge_info_ok).setOnClickListener(v -> dismiss());
    }
}
