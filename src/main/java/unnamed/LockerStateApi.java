package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.obraren.sceneadsdk.base.net.BaseNetService;
import com.obraren.sceneadsdk.base.net.ServiceNames;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the server whether the user has the lock screen on.
 */
public class LockerStateApi extends BaseNetService {

    public LockerStateApi(Context context) {
        super(context);
    }

    @Override
    protected String getServiceName() {
        return ServiceNames.MAIN_SERVICE;
    }

    public void updateLockerStateToNet(boolean lockerOpen, Response.Listener<JSONObject> listener,
                                       Response.ErrorListener errorListener) {
        JSONObject param = new JSONObject();
        try {
            param.put("lockerOpen", lockerOpen);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        newRequestBuilder()
                .Url(buildServicePath("/api/lockScreen/state"))
                .Json(param)
                .Success(listener)
                .Fail(errorListener)
                .build()
                .request();
    }
}
