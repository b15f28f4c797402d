/*
 * Route target for /business/scenead/SceneADLaunch that builds a launch JSON from its autowired
 * type and param extras, hands it to RewardLauncher and then closes.
 */
package com.obraren.business.scenead;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obraren.business.activity.BaseActivity;

import unnamed.RewardLauncher;

@Route(
        path = "/business/scenead/SceneADLaunch"
)
public class SenceAdLaunchActivity extends BaseActivity {

	@Autowired
	protected String type;

	@Autowired
	protected String param;

	@Autowired(name = "activityEntrance")
	String mActivityEntrance;

	@Autowired(name = "activityId")
	String mActivityId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Example: type scenesdk_sign with param {"start_from":"x"} gives
		// {"type":"scenesdk_sign","param":{"start_from":"x"}}; a param that is empty or not a JSON
		// object is left out.
		JSONObject json = new JSONObject();
		json.put("type", type);
		if(!TextUtils.isEmpty(param)) {
			try {
				json.put("param", JSON.parseObject(param));
			} catch (Exception e) {
				// param is not a valid JSON object; launch without it
			}
		}
		RewardLauncher.launch(getApplicationContext(), json.toString());
		finish();
	}
}
