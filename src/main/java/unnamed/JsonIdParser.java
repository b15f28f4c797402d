package unnamed;

import android.text.TextUtils;

import com.obraren.sceneadsdk.encode.RSAUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reads the stored dynamic ids: a JSON object from source name to its encrypted
 * {"appId","appKey","appSecret"}, as SceneAdParams.loadPairsFromSP reads them.
 */
public class JsonIdParser {

    public static Map<String, List<String>> decodeSourceJson(String json) {
        Map<String, List<String>> result = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            return result;
        }
        try {
            JSONObject sources = new JSONObject(json);
            Iterator<String> names = sources.keys();
            while (names.hasNext()) {
                String adSource = names.next();
                String plain = RSAUtils.decryptByPrivate(sources.optString(adSource), "YOUR_RSA_PRIVATE_KEY");
                if (TextUtils.isEmpty(plain)) {
                    continue;
                }
                JSONObject ids = new JSONObject(plain);
                List<String> list = new ArrayList<>();
                list.add(ids.optString("appId", ""));
                list.add(ids.optString("appKey", ""));
                list.add(ids.optString("appSecret", ""));
                result.put(adSource, list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
