package unnamed;

import java.util.List;

/**
 * Answer of SmartBeanManager's background read of the saved smart-notify rows.
 */
public interface SmartCallback {

    void onSuccess(List<SmartBean> smartBeans);

    void onFailed();
}
