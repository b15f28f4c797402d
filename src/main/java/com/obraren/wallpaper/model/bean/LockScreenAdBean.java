/*
 * Plain data holder for lock-screen content: public mutable fields with no logic, covering the
 * lock view and ad style flags, an optional idiom card, a list of floating bubbles and a wallpaper
 * change interval.
 */
package com.obraren.wallpaper.model.bean;

import java.util.List;

public class LockScreenAdBean {

        public String adId;
        public int lockViewStyle;
        public IdiomInfo idiomInfo;
        public List<WeatherFloatingBubblesBean> weatherFloatingBubbles;
        public boolean showIdiomInfo;
        public boolean showLockScreenAd;
        public int adStyle;

        public long lockScreenWallpaperChangeInterval;

        public static class IdiomInfo{
        	public String title;
        	public String imageUrl;
        	public String jumpUrl;
        }

        /**
         * FloatingBubblesView reads only type, imageUrl and jumpUrl from each bubble, and type
         * also becomes the bubble view's tag.
         */
        public static class WeatherFloatingBubblesBean {

            public int id;
            public String createTime;
            public String updateTime;
            public String title;
            public String imageUrl;
            public String jumpUrl;
            public String prdId;
            public int version;
            public  int type;//1 抽手机 2 整点红包
            public GrabReRefreshResponseBean grabReRefreshResponse;


            public static class GrabReRefreshResponseBean{
                public int countDown;
                public int status;
                public List<Integer> configList;

            }
        }
}
