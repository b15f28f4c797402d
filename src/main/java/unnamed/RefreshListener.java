package unnamed;

import androidx.annotation.NonNull;

/**
 * Told when the user pulls a RefreshLayout down to refresh.
 */
public interface RefreshListener {

    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
