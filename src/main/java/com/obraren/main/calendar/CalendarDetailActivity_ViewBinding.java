/*
 * Looks up views by id under a root view, assigns them to fields of a CalendarDetailActivity, and
 * routes clicks on four image views to the activity's onClick, then reverses all of it in unbind.
 * The one-argument constructor passes the activity's window decor view as the root to the
 * two-argument constructor, which does all the lookups. The four clickable views are also kept in
 * this object's own fields so unbind can still reach them after nulling the activity's fields.
 * unbind may run only once per instance; a second call throws.
 */
package com.obraren.main.calendar;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obraren.main.R;

public class CalendarDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set to null by unbind, which then treats null as already unbound.
   */
  private CalendarDetailActivity target;

  /**
   * Held apart from target.ivArrowLeft because unbind nulls the activity's fields before it
   * detaches this view's listener.
   */
  private View arrowLeftView;

  private View arrowRightView;

  private View backButtonView;

  private View actionView;

  @UiThread
  public CalendarDetailActivity_ViewBinding(CalendarDetailActivity target) {
    // The decor view is the window's top view, so any id anywhere in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalendarDetailActivity_ViewBinding(final CalendarDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not the given class; the quoted text
    // only names the field in that error message.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvLunarYmd = Utils.findRequiredViewAsType(source, R.id.tv_lunar_ymd, "field 'tvLunarYmd'", TextView.class);
    target.tvYi = Utils.findRequiredViewAsType(source, R.id.tv_yi, "field 'tvYi'", TextView.class);
    target.tvJishen = Utils.findRequiredViewAsType(source, R.id.tv_jishen, "field 'tvJishen'", TextView.class);
    target.tvTaishen = Utils.findRequiredViewAsType(source, R.id.tv_taishen, "field 'tvTaishen'", TextView.class);
    target.tvXiongshen = Utils.findRequiredViewAsType(source, R.id.tv_xiongshen, "field 'tvXiongshen'", TextView.class);
    target.tvErshibaxingxiu = Utils.findRequiredViewAsType(source, R.id.tv_ershibaxingxiu, "field 'tvErshibaxingxiu'", TextView.class);
    target.tvWuxing = Utils.findRequiredViewAsType(source, R.id.tv_wuxing, "field 'tvWuxing'", TextView.class);
    target.tvChongsha = Utils.findRequiredViewAsType(source, R.id.tv_chongsha, "field 'tvChongsha'", TextView.class);
    target.tvTianshen = Utils.findRequiredViewAsType(source, R.id.tv_tianshen, "field 'tvTianshen'", TextView.class);
    View view;
    // Clickable views are fetched as plain View and cast separately, so the same reference serves
    // both the typed field and the listener registration.
    view = Utils.findRequiredView(source, R.id.iv_arrow_left, "field 'ivArrowLeft' and method 'onClick'");
    target.ivArrowLeft = Utils.castView(view, R.id.iv_arrow_left, "field 'ivArrowLeft'", ImageView.class);
    arrowLeftView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession and calls doClick for
    // the rest.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed through so the single onClick shared by all four views can
        // tell which one fired.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_arrow_right, "field 'ivArrowRight' and method 'onClick'");
    target.ivArrowRight = Utils.castView(view, R.id.iv_arrow_right, "field 'ivArrowRight'", ImageView.class);
    arrowRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvZhixing = Utils.findRequiredViewAsType(source, R.id.tv_zhixing, "field 'tvZhixing'", TextView.class);
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionBar'", ConstraintLayout.class);
    target.mTvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'mTvBarTitle'", TextView.class);
    target.mLlAdLayout = Utils.findRequiredViewAsType(source, R.id.ll_ad_layout, "field 'mLlAdLayout'", LinearLayout.class);
    target.mFlAd05Container = Utils.findRequiredViewAsType(source, R.id.fl_ad05_container, "field 'mFlAd05Container'", FrameLayout.class);
    target.tvBaiji = Utils.findRequiredViewAsType(source, R.id.tv_baiji, "field 'tvBaiji'", TextView.class);
    target.tvDayji = Utils.findRequiredViewAsType(source, R.id.tv_dayji, "field 'tvDayji'", TextView.class);
    target.rvShichen = Utils.findRequiredViewAsType(source, R.id.rv_shichen, "field 'rvShichen'", RecyclerView.class);
    // Same pattern as the arrows: bind the field, keep the view for unbind, attach a debounced
    // listener.
    view = Utils.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'onClick'");
    target.backButton = Utils.castView(view, R.id.back_button, "field 'backButton'", ImageView.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action, "field 'ivAction' and method 'onClick'");
    target.ivAction = Utils.castView(view, R.id.iv_action, "field 'ivAction'", ImageView.class);
    actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and cleared before any other work, so a repeated call fails
    // at the null check instead of clearing views twice.
    CalendarDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvLunarYmd = null;
    target.tvYi = null;
    target.tvJishen = null;
    target.tvTaishen = null;
    target.tvXiongshen = null;
    target.tvErshibaxingxiu = null;
    target.tvWuxing = null;
    target.tvChongsha = null;
    target.tvTianshen = null;
    target.ivArrowLeft = null;
    target.ivArrowRight = null;
    target.tvZhixing = null;
    target.mActionBar = null;
    target.mTvBarTitle = null;
    target.mLlAdLayout = null;
    target.mFlAd05Container = null;
    target.tvBaiji = null;
    target.tvDayji = null;
    target.rvShichen = null;
    target.backButton = null;
    target.ivAction = null;

    // Each anonymous listener captures the activity, so clearing them stops the view tree from
    // keeping the activity reachable.
    arrowLeftView.setOnClickListener(null);
    arrowLeftView = null;
    arrowRightView.setOnClickListener(null);
    arrowRightView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    actionView.setOnClickListener(null);
    actionView = null;
  }
}
