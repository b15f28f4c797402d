package unnamed;

import com.duoyou.task.openapi.DyAdApi;

/**
 * Gives the DuoYou task-wall SDK, which the Mine page's task rows open.
 */
public final class AdApiProvider {

    private AdApiProvider() {
    }

    public static DyAdApi getDyAdApi() {
        return DyAdApi.getDyAdApi();
    }
}
