/*
 * Callback for a paged view that receives position data, scroll progress, the selected page and
 * scroll-state changes.
 */
package unnamed;

import java.util.List;

public interface PageChangeListener {
    void onPositionDataProvide(List<PositionData> dataList);

    //滑动监听回调
    void onPageScrolled(int pos, float rate, int lockPercent);

    //切换完成后回调
    void onPageSelected(int pos);

    //i是状态
    void onPageScrollStateChanged(int i);
}
