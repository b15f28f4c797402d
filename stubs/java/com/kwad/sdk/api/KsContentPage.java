package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Stand-in for the Kuaishou content SDK's short-video page (com.kwad.sdk, which no registry serves,
 * and whose feed comes from Kuaishou's servers): a page for a scene, shown by its fragment, which
 * here says which content position it holds and tells its page listener that it was entered.
 */
public class KsContentPage {

    private final KsScene scene;
    private PageListener pageListener;
    private VideoListener videoListener;
    private Fragment fragment;

    KsContentPage(KsScene scene) {
        this.scene = scene;
    }

    public KsScene getScene() {
        return scene;
    }

    public void setPageListener(PageListener listener) {
        this.pageListener = listener;
    }

    public void setVideoListener(VideoListener listener) {
        this.videoListener = listener;
    }

    public Fragment getFragment() {
        if (fragment == null) {
            fragment = new ContentFragment();
            ((ContentFragment) fragment).page = this;
        }
        return fragment;
    }

    /**
     * The page's fragment: one item, the scene's content position.
     */
    public static class ContentFragment extends Fragment {

        KsContentPage page;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            TextView view = new TextView(inflater.getContext());
            view.setGravity(Gravity.CENTER);
            view.setText("快手短视频 " + (page != null ? page.scene.getPosId() : ""));
            return view;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (page != null && page.pageListener != null) {
                ContentItem item = new ContentItem();
                item.position = 0;
                page.pageListener.onPageEnter(item);
            }
        }
    }

    public static class ContentItem {
        public int position;
    }

    public interface PageListener {
        void onPageEnter(ContentItem item);

        void onPageResume(ContentItem item);

        void onPagePause(ContentItem item);

        void onPageLeave(ContentItem item);
    }

    public interface VideoListener {
        void onVideoPlayStart(ContentItem item);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayCompleted(ContentItem item);

        void onVideoPlayError(ContentItem item, int code, int extra);
    }
}
