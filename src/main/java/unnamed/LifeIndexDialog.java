package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obraren.main.R;
import com.obraren.main.utils.WeatherViewUtils;
import com.obraren.main.weather.model.bean.LifeIndicesBean;

/**
 * 生活指数详情弹窗：点了生活指数格子（没有跳转链接的那些）后弹出，显示该指数的图标、名称和建议，“知道了”关闭。
 */
public class LifeIndexDialog extends Dialog {

    private final LifeIndicesBean mBean;

    public LifeIndexDialog(Activity activity, LifeIndicesBean bean) {
        super(activity, R.style.customDialog2);
        mBean = bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_life_index);
        setCanceledOnTouchOutside(true);

        ImageView iconView = findViewById(R.id.iv_life_index_icon);
        TextView titleView = findViewById(R.id.tv_life_index_title);
        TextView valueView = findViewById(R.id.tv_life_index_value);
        // Same icon rule as the grid: type -1 brings its own icon URL.
        if (mBean.lifeType == -1) {
            Glide.with(getContext()).load(mBean.url).into(iconView);
        } else {
            WeatherViewUtils.setWeatherLiveingImageResourceByType(iconView, mBean.lifeType, mBean.level);
        }
        titleView.setText(getContext().getString(R.string.main_weather_tab_life_index_title, mBean.index));
        valueView.setText(mBean.value);
        findViewById(R.id.tv_life_index_ok).setOnClickListener(v -> dismiss());
    }
}
