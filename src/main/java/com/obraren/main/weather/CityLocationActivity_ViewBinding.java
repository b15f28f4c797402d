/*
 * Binds CityLocationActivity's ButterKnife fields. The one-argument constructor uses the window's
 * decor view as the root, and the two-argument constructor looks up each field by id, failing with
 * the quoted field name if a view is missing or of the wrong type. unbind nulls the same fields
 * and the stored target, so a second unbind throws.
 */
package com.obraren.main.weather;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.main.R;
import com.obraren.main.weather.view.ProgressView;

public class CityLocationActivity_ViewBinding implements Unbinder {
  private CityLocationActivity target;

  @UiThread
  public CityLocationActivity_ViewBinding(CityLocationActivity target) {
    // The decor view holds views only after setContentView, which is why bind is called after it
    // in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityLocationActivity_ViewBinding(CityLocationActivity target, View source) {
    this.target = target;

    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", TextView.class);
    target.tvLocationair = Utils.findRequiredViewAsType(source, R.id.tv_locationair, "field 'tvLocationair'", TextView.class);
    target.tvWindGrade = Utils.findRequiredViewAsType(source, R.id.tv_wind_grade, "field 'tvWindGrade'", TextView.class);
    target.tvHumidity = Utils.findRequiredViewAsType(source, R.id.tv_humidity, "field 'tvHumidity'", TextView.class);
    target.ivWeather = Utils.findRequiredViewAsType(source, R.id.iv_weather, "field 'ivWeather'", ImageView.class);
    // Bound as a plain View, so no type check is made.
    target.viewAirQuality = Utils.findRequiredView(source, R.id.view_air_quality, "field 'viewAirQuality'");
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progressview, "field 'progressView'", ProgressView.class);
    target.ll_location = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'll_location'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityLocationActivity target = this.target;
    // This guard makes a second unbind fail fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTemperature = null;
    target.tvWeather = null;
    target.tvLocationair = null;
    target.tvWindGrade = null;
    target.tvHumidity = null;
    target.ivWeather = null;
    target.viewAirQuality = null;
    target.progressView = null;
    target.ll_location = null;
  }
}
