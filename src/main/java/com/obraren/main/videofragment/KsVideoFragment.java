/*
 * Fragment, reached by route, that hosts a short-video content feed. newInstance stores the
 * arguments and onAttach reads them. lazyFetchData then binds the views, reads the auditing flag
 * and the ad config, and loads content in one of two ways. Outside auditing, loadNewVideo asks an
 * AdWorker for content and, when it loads, swaps the returned fragment into fl_fragment. While
 * auditing, loadVideo builds a KsContentPage at once from a fixed scene id, and initListener and
 * showContentPage then hook it up and show it. mActivityEntrance is shared state, set from the
 * arguments or a tab selection and sent with each ad request.
 */
package com.obraren.main.videofragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.StringUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.business.fragment.LayoutBaseFragment;
import com.blankj.utilcode.util.LogUtils;
import com.obraren.business.view.CommonErrorView;
import com.obraren.sceneadsdk.adcore.utils.common.ViewUtils;
import com.obraren.main.R;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.statistics.StatisticsManager;
import com.obraren.sceneadsdk.statistics.support.FragmentUpdateListener;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.KSSdkHelper;
import unnamed.NativeContentAd;

@Route(path = "/video/KsVideoFragment")
public class KsVideoFragment extends LayoutBaseFragment implements FragmentUpdateListener {
	private FrameLayout mContentView;
	/** 返回按钮 */
	private ImageView mBackButtom;

	/** 是否需要返回 */
	private boolean isShowReturn = false;

	/** 快手新的PosId，从广告配置读取 */
	private String kuai_shou_pos_id_new;
	/**
	 * Default entrance for ad requests and statistics. onAttach and onTabSelect replace it, and
	 * loadNewVideo reads it on each call.
	 */
	private String mActivityEntrance = "40027";
	private static final String KEY_SHOW_BACK_ICON = "KEY_SHOW_BACK_ICON";
	private static final String KEY_ACTIVITYENTRANCE = "KEY_ACTIVITYENTRANCE";
	/**
	 * Set only by loadVideo on the auditing path. Otherwise it stays null, and initListener and
	 * showContentPage return early.
	 */
	private KsContentPage mKsContentPage;
	/** 没有数据 */
	protected CommonErrorView mNodataView;

	/**
	 * @param isShowReturn  是否展示返回按钮
	 * @param activityEntrance  活动入口
	 */
	public static KsVideoFragment newInstance(boolean isShowReturn, String activityEntrance) {
		Bundle args = new Bundle();

		KsVideoFragment fragment = new KsVideoFragment();
		args.putBoolean(KEY_SHOW_BACK_ICON, isShowReturn);
		args.putString(KEY_ACTIVITYENTRANCE, activityEntrance);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int layoutResID() {
		return R.layout.fragment_ks_video;
	}


	@Override
	protected void lazyFetchData() {
		// Order matters: initView must bind mNodataView before the loaders use it, and initData
		// must create mKsContentPage before initListener and showContentPage check it.
		initView();
		initData();
		initListener();
		showContentPage();
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);

		// Both values are read only when the back-icon key is present; otherwise the defaults
		// stay.
		if (getArguments() != null && getArguments().containsKey(KEY_SHOW_BACK_ICON)) {
			isShowReturn = getArguments().getBoolean(KEY_SHOW_BACK_ICON);
			mActivityEntrance = getArguments().getString(KEY_ACTIVITYENTRANCE);
		}
	}

	/**
	 * Empty overrides, so the loading-dialog calls in the load paths below do nothing.
	 */
	@Override
	public void showLoadingDialog() {
	}

	@Override
	public void hideLoadingDialog() {
	}

	protected void initView() {
		mBackButtom = mRootView.findViewById(R.id.back_button);
		mBackButtom.setVisibility(isShowReturn ? View.VISIBLE : View.GONE);
		mBackButtom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Closes the host activity; the button is visible only when isShowReturn is true.
				getActivity().finish();
			}
		});
		//无数据布局
		mNodataView = mRootView.findViewById(R.id.no_data_view);
		mNodataView.setRefrshBtClickListner(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retries through the AdWorker path with the pos id read in initData.
				loadNewVideo(kuai_shou_pos_id_new);
			}
		});
		mContentView = mRootView.findViewById(R.id.fl_fragment);
	}

	protected void initData() {
		Boolean auditing = AppConfigStore.getAuditing(AppContextHolder.get().getContext());
		JSONObject jsonObject;
		String jsonString = AppConfigStore.getAdConfigJson(AppContextHolder.get().getContext());
		try {
			jsonObject = new JSONObject(jsonString);
			// optString gives an empty string for a missing key, and loadNewVideo then returns
			// without loading. If the config fails to parse, the field stays null, with the same
			// result.
			kuai_shou_pos_id_new = jsonObject.optString("kuai_shou_pos_id_new");
			String kuai_shou_pos_id = jsonObject.optString("kuai_shou_pos_id");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Outside auditing, content arrives later through the AdWorker callback; while auditing,
		// the fixed scene id is loaded directly.
		if (!auditing) {//正常
			loadNewVideo(kuai_shou_pos_id_new);
		} else {//兼容审核
			String kuai_shou_check_pos_id = "5103000135";
			loadVideo(Long.parseLong(kuai_shou_check_pos_id));
		}
	}

	private void loadVideo(long scenesId) {
		Context context = AppContextHolder.get().getContext();
		if (context == null) {
			return;
		}

		// 快手SDK未初始化时先初始化
		KSSdkHelper instance = KSSdkHelper.getInstance();
		// The SDK must be initialised before its load manager is used.
		if (!instance.isInitSucceed()) {
			instance.initKSSDK(context);
		}

		KsScene ksScene = new KsScene.Builder(scenesId).build();
		// loadContentPage returns the page at once, so the no-data view is hidden without waiting
		// for content.
		mKsContentPage = KsAdSDK.getLoadManager().loadContentPage(ksScene);
		hideLoadingDialog();
		hideNoDataView();
	}

	@SuppressLint("CheckResult")
	private void initListener() {
		if (mKsContentPage == null) {
			return;
		}
		mKsContentPage.setPageListener(new KsContentPage.PageListener() {
			@Override
			public void onPageLeave(KsContentPage.ContentItem contentItem) {
				LogUtils.e("ContentPage", "position: " + contentItem.position + "页面Leave");
			}

			@Override
			public void onPageEnter(KsContentPage.ContentItem contentItem) {
				LogUtils.e("ContentPage", "position: " + contentItem.position + "页面Enter");
			}

			@Override
			public void onPagePause(KsContentPage.ContentItem contentItem) {
				LogUtils.e("ContentPage", "position: " + contentItem.position + "页面Pause");
			}

			@Override
			public void onPageResume(KsContentPage.ContentItem contentItem) {
				LogUtils.e("ContentPage", "position: " + contentItem.position + "页面Resume");
			}
		});
		mKsContentPage.setVideoListener(new KsContentPage.VideoListener() {
			@Override
			public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
				LogUtils.e("ContentPage", "position: " + contentItem.position + "视频PlayStart");
			}

			@Override
			public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {
				LogUtils.e("ContentPage", "position: " + contentItem.position + "视频PlayPaused");
			}

			@Override
			public void onVideoPlayError(KsContentPage.ContentItem contentItem, int code, int extra) {
				LogUtils.e("ContentPage", "position: " + contentItem.position + "视频PlayError:" + code + "extra:" + extra);
			}

			@Override
			public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
				LogUtils.e("ContentPage", "position: " + contentItem.position + "视频PlayCompleted");
			}

			@Override
			public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {
				LogUtils.e("ContentPage", "position: " + contentItem.position + "视频PlayResume");
			}
		});
	}

	private void showContentPage() {
		// isAdded guards getChildFragmentManager, which throws once the fragment is detached.
		// commitAllowingStateLoss avoids the IllegalStateException that a plain commit raises
		// after state is saved.
		if (mKsContentPage == null || !isAdded()) {
			return;
		}
		getChildFragmentManager().beginTransaction()
				.replace(R.id.fl_fragment, mKsContentPage.getFragment())
				.commitAllowingStateLoss();
	}

	private void showNewContentPage(Fragment fragment) {
		if (fragment == null || !isAdded()) {
			return;
		}
		getChildFragmentManager().beginTransaction()
				.replace(R.id.fl_fragment, fragment)
				.commitAllowingStateLoss();
	}


	private void hideNoDataView() {
		ViewUtils.hide(mNodataView);
	}

	private void showNoDataView() {
		ViewUtils.show(mNodataView);
	}

	/**
	 * 加载视频
	 *
	 * @param posIdNew 快手PosId
	 */
	private void loadNewVideo(String posIdNew) {
		// A null or empty id sends no request and leaves the views as they are.
		if (StringUtils.isEmpty(posIdNew)) {
			return;
		}
		SceneAdPath path = new SceneAdPath(mActivityEntrance, "30032");
		SceneAdRequest request = new SceneAdRequest(posIdNew, path);
		// An activity-show statistic is uploaded on every call, refresh retries included, before
		// the ad loads.
		StatisticsManager.getIns(getContext()).uploadActivityShow(path.getActivityEntrance(), path.getActivitySource());
		// Objects.requireNonNull throws NullPointerException if the fragment has no activity when
		// this runs.
		new AdWorker(Objects.requireNonNull(getActivity()), request, new AdWorkerParams(), new SimpleAdListener() {
			@Override
			public void onAdFailed(String message) {
				super.onAdFailed(message);
				// On failure the no-data view appears, and its refresh button calls this method
				// again.
				showNoDataView();
				hideLoadingDialog();
			}

			@Override
			public void onContentLoaded(Object ad) {
				hideLoadingDialog();
				hideNoDataView();
				NativeContentAd nativeContentPage = (NativeContentAd) ad;
				// The loaded ad is cast to NativeContentAd, and its fragment replaces whatever
				// fl_fragment holds.
				showNewContentPage(nativeContentPage.getFragment());
			}
		}).load();
	}

	@Override
	protected void onVisible() {
		super.onVisible();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	@Override
	public void onTabSelect(SceneAdPath sceneAdPath, boolean isPageChange) {
		LogUtils.i("video_tab", "KsVideo fragment selected and is page change :" + isPageChange + " path : " + (sceneAdPath != null ? sceneAdPath.toString() : ""));
		// A null path or the entrance "00000" leaves mActivityEntrance unchanged. Any other
		// entrance is used by the next loadNewVideo call, such as a refresh retry.
		if (sceneAdPath != null && !"00000".equals(sceneAdPath.getActivityEntrance())) {
			mActivityEntrance = sceneAdPath.getActivityEntrance();
		}
	}
}
