package unnamed;

import android.content.Context;
import android.view.View;

import com.duoyou.task.sdk.WebViewFragment;

/**
 * Entry points into a task-list webview SDK. The position argument of jumpAdList and
 * getAdListFragment selects the task list type. setTitleBarColor has two overloads: one takes a
 * single colour, the other sets the background colour, the text colour and a status-bar flag.
 */
public interface AdWebViewApi {


    /**
     * 初始化
     *
     * @param context
     * @param userId
     * @param appKey
     */
    void init(Context context, String userId, String appKey);

    /**
     * 启动webview页面
     *
     * @param context
     * @param url
     */
    void startWebViewActivity(Context context, String url);

    /**
     * 跳转任务列表页
     */
    void jumpAdList(Context context, String color, int position);

    /**
     * 跳转任务详情页
     *
     * @param context
     * @param itemId
     * @param areaId
     */
    void jumpAdDetail(Context context, String itemId, String areaId);


    /**
     * 设置title
     *
     * @param title
     */
    void setTitle(String title);

    /**
     * 获取任务列表页面
     *
     * @param userId   用户ID
     * @param position 任务列表类型
     * @return WebViewFragment
     */
    WebViewFragment getAdListFragment(String userId, int position);

    /**
     * 获取SDK版本号
     *
     * @return String
     */
    String getSdkVersion();


    /**
     * 设置titlebar颜色
     *
     * @param color
     */
    void setTitleBarColor(int color);

    /**
     * 跳转sdk内部"我的"页面
     *
     * @param context
     * @param userId
     */
    void jumpMine(Context context, String userId);

    /**
     * 设置标题栏右侧文字及点击事件
     *
     * @param txt
     * @param listener
     */
    void setRightText(String txt, View.OnClickListener listener);

    /**
     * 自定义titlebar的颜色
     *
     * @param backgroundColor
     * @param textColor
     * @param statusColor
     */
    void setTitleBarColor(int backgroundColor, int textColor, boolean statusColor);
}
