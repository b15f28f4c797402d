/*
 * Receives the WeChat SDK's callbacks for this app and turns an authorization response into a
 * login result for IWeChatService. onCreate and onNewIntent hand the intent to
 * IWXAPI.handleIntent, which calls onReq or onResp. For an auth response onResp checks the
 * returned state against tempState. A background HttpFetchThread then exchanges the code for an
 * access token, and WxMessageHandler parses it on the main thread, requests the user profile and
 * finally calls notifyResult. The request source moves from the static tempFrom to savedFrom and
 * then to the handler's fromType through a MSG_FROM message, since the activity finishes at the
 * end of onResp while the handler keeps working.
 */
package com.obraren.sceneadsdk.support.commonsdk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.beans.wx.WxLoginResult;
import com.obraren.sceneadsdk.base.services.IWeChatService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;
import com.obraren.base.utils.AppUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppKeys;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler
{
	/**
	 * Static so the fetch thread and handler can log under the same tag.
	 */
	private static String logTag = "MicroMsg.WXEntryActivity";

	private IWXAPI wxApi;

	private WxMessageHandler messageHandler;

	/**
	 * Handler message code for the access-token reply; HttpFetchThread posts back whatever code it
	 * was started with.
	 */
	private final static int MSG_TOKEN = 0x1;

	private final static int REQ_RESERVED_2 = 0x2;

	/**
	 * Compared with BaseReq.getType() in onReq, not used as a message code.
	 */
	private final static int REQ_LAUNCH_APP = 0x3;

	/**
	 * Handler message code for the user-profile reply.
	 */
	private final static int MSG_USER_INFO = 0x4;

	/**
	 * Makes HttpFetchThread download raw bytes instead of text.
	 */
	private final static int MSG_IMAGE = 0x5;

	/**
	 * 携带转换后的来源 from 的消息
	 */
	private final static int MSG_FROM = 11;

	/**
	 * 请求微信前，记录来源
	 */
	public static int tempFrom;

	/**
	 * 请求微信授权时携带的 state，用于校验返回结果
	 */
	public static String tempState;

	/**
	 * Last non-zero source seen by this activity instance; any non-auth response resets it to 0,
	 * which toFrom maps to 2.
	 */
	private int savedFrom;


	/**
	 * The handler is created here, before handleIntent, because onResp posts to it. Exceptions
	 * from handleIntent are only printed.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		wxApi = WXAPIFactory.createWXAPI(this, SceneAdSdk.getParams()
				.getWxAppId(), false);

		messageHandler = new WxMessageHandler(this);

		try
		{
			Intent intent = getIntent();
			wxApi.handleIntent(intent, this);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * A reused instance stores the new intent and dispatches it the same way; savedFrom carries
	 * over from the earlier response.
	 */
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	/**
	 * Every request ends with finish; the launch type also starts this app's own package first.
	 */
	@Override
	public void onReq(BaseReq req)
	{
		switch (req.getType())
		{
			case REQ_LAUNCH_APP:
				launchAppAndFinish();
				break;
			case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
				logShowMessageReq((ShowMessageFromWX.Req) req);
				break;
		}
		finish();
	}

	/**
	 * finish runs here and again in onReq.
	 */
	private void launchAppAndFinish()
	{
		AppUtils.launchApp(getApplicationContext(), getPackageName());
		finish();

	}

	/**
	 * Each errCode gets a label for the log and a short toast. Only auth responses
	 * (COMMAND_SENDAUTH) start the login flow; every response is then forwarded through
	 * notifyOnResp, and the activity finishes.
	 */
	@Override
	public void onResp(BaseResp resp)
	{
		String result = "";

		/** 回调错误码 **/
		switch (resp.errCode)
		{
			case BaseResp.ErrCode.ERR_OK:
				result = "返回成功";
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				result = "用户取消";
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				result = "用户拒绝";
				break;
			case BaseResp.ErrCode.ERR_UNSUPPORT:
				result = "不支持的操作";
				break;
			default:
				result = "未知错误";
				break;
		}

		LogUtils.logi(logTag, result + "code : " + resp.errCode);


		Toast.makeText(this, result + ", type=" + resp.errCode, Toast.LENGTH_SHORT).show();

		if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH)
		{
			/** 获取token **/
			String wxCode = ((SendAuth.Resp) resp).code;

			// A zero tempFrom leaves the earlier savedFrom in place.
			int tFrom = tempFrom;
			if (tFrom != 0)
			{
				savedFrom = tFrom;
			}

			// 清空请求前记录的临时来源
			tempFrom = 0;

			// tempFrom and tempState are static and cleared once read, so a second response
			// carrying the same state fails the check. If no state was recorded (null), every
			// response fails.
			String expectedState = tempState;
			tempState = null;
			String respState = ((SendAuth.Resp) resp).state;
			boolean stateMatches = expectedState != null && expectedState.equals(respState);

			if (!stateMatches)
			{
				LogUtils.loge(logTag, "返回的 state 与请求不一致，跳过后续的获取access_token 的请求");

				WxLoginResult result1 = new WxLoginResult();
				// A mismatched state is never reported as success: errCode 0 becomes
				// ERR_AUTH_DENIED, while any other code, e.g. ERR_USER_CANCEL, is passed on
				// unchanged.
				result1.setResultCode(resp.errCode == BaseResp.ErrCode.ERR_OK ? BaseResp.ErrCode.ERR_AUTH_DENIED : resp.errCode);
				result1.setErrMsg("state 校验失败");
				// Together with the call after the branch, this posts two MSG_FROM messages with
				// the same value.
				int from = sendFromMessage();
				ServiceLocator.getService(IWeChatService.class).notifyResult(from, result1);
			}
			// 如果返回的code不为空才进行其他的请求
			else if (!TextUtils.isEmpty(wxCode) && resp.errCode == 0)
			{
                // Only a non-empty code with errCode 0 reaches the token exchange. The app id,
                // secret and code go into the query string, and the reply arrives later as
                // MSG_TOKEN on messageHandler.
                LogUtils.logw(logTag, "start request access token, code : " + wxCode);
                //获取access_token
                String url = String
                        .format("%ssns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code",
                                AppKeys.WX_API_HOST, SceneAdSdk.getParams().getWxAppId(),
                                SceneAdSdk.getParams().getWxSecret(), wxCode);
                sendWxAPI(messageHandler, url, MSG_TOKEN);
            } else
            {
                // 用户拒绝了wx登录
                LogUtils.loge(logTag, "返回 code 为空，可能是用户取消或拒绝授权，则跳过后续的获取access_token 的请求");

				// The label chosen above becomes the error message, e.g. ERR_USER_CANCEL yields
				// its cancel label.
				WxLoginResult result1 = new WxLoginResult();
				result1.setResultCode(resp.errCode);
				result1.setErrMsg(result);
				int from = sendFromMessage();
				ServiceLocator.getService(IWeChatService.class).notifyResult(from, result1);
			}
		} else
			savedFrom = 0;

		// In the error branches notifyResult has already run by this point; in the token branch
		// the result follows later from the handler.
		int from = sendFromMessage();

		ServiceLocator.getService(IWeChatService.class).notifyOnResp(from, resp);

		finish();
	}

	/**
	 * Logs each key/value pair; used on the token reply's data.
	 */
	private void logBundle(Bundle bundle)
	{
		Set<String> kSet = bundle.keySet();
		Iterator<String> it = kSet.iterator();

		String key = null;

		while (it.hasNext())
		{
			key = it.next();
			LogUtils.logi("MicroMsg", "key : " + key + " ,value: " + bundle.get(key));
		}
	}

	private void logShowMessageReq(ShowMessageFromWX.Req showReq)
	{
		WXMediaMessage wxMsg = showReq.message;
		WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;

		StringBuffer msg = new StringBuffer(); // 组织一个待显示的消息内容
		msg.append("description: ");
		msg.append(wxMsg.description);
		msg.append("\n");
		msg.append("extInfo: ");
		msg.append(obj.extInfo);
		msg.append("\n");
		msg.append("filePath: ");
		msg.append(obj.filePath);
	}

	/**
	 * Maps savedFrom through WeChatService.toFrom (1 stays 1, anything else 2). It posts the value
	 * so the handler's fromType matches and returns the same value for immediate notifications.
	 */
	private int sendFromMessage()
	{
		int from = WeChatService.toFrom(this.savedFrom);
		android.os.Message msg = android.os.Message.obtain();
		msg.what = MSG_FROM;
		Bundle bundle = new Bundle();
		bundle.putInt("from", from);
		msg.setData(bundle);

		messageHandler.sendMessage(msg);
		return from;
	}

	/**
	 * Each call starts a new thread; the reply comes back as a message of the given type on the
	 * given handler.
	 */
	public static void sendWxAPI(Handler handler, String url, int type)
	{
		HttpFetchThread httpFetchThd = new HttpFetchThread(handler, url, type);
		httpFetchThd.start();
	}

	/**
	 * Worker thread for a single fetch of one URL.
	 */
	static class HttpFetchThread extends Thread
	{

		private Handler handler;

		private String url;

		private int msgType;

		public HttpFetchThread(Handler handler, String url, int msgType)
		{
			this.handler = handler;
			this.url = url;
			this.msgType = msgType;
		}

		/**
		 * For non-image types a message is always posted with the requested code. retStr stays ""
		 * after a non-200 status or an exception, and the handler then treats it as an empty body.
		 */
		@Override
		public void run()
		{
			String retStr = "";
			byte[] imgdata = null;


			// The image path posts only on success; an exception is logged and no message is sent.
			if (msgType == MSG_IMAGE)
			{
				try
				{
					imgdata = fetchBytes(url);
					android.os.Message msg = android.os.Message.obtain();
					msg.what = MSG_IMAGE;

					Bundle bundle = new Bundle();
					bundle.putByteArray("imgdata", imgdata);
					msg.setData(bundle);

					handler.sendMessage(msg);
				} catch (Exception e)
				{
					Log.e(logTag, e.getMessage());
				}
			} else
			{
				HttpURLConnection urlConnection = null;
				try
				{
					URL endpoint = new URL(url);
					urlConnection = (HttpURLConnection) endpoint
							.openConnection();

					urlConnection.setAllowUserInteraction(false);
					urlConnection.setInstanceFollowRedirects(true);
					urlConnection.setRequestMethod("GET");

					urlConnection.connect();

					int respCode = urlConnection.getResponseCode();

					if (respCode == 200)
					{
						InputStream is = urlConnection.getInputStream();

						BufferedReader reader = null;
						StringBuilder sb = null;
						// ISO-8859-1 maps each byte to one char, so no byte is lost in decoding;
						// the handler re-encodes the nickname later. Lines are rejoined with "\n".
						reader = new BufferedReader(new InputStreamReader(is,
								"iso-8859-1"), 8);
						sb = new StringBuilder();
						String line = null;
						while ((line = reader.readLine()) != null)
						{
							sb.append(line + "\n");
						}
						is.close();
						retStr = sb.toString();
						Log.i(logTag, retStr);
					}
				} catch (Exception e)
				{
					Log.e(logTag, e.getMessage());
				} finally
				{
					if (urlConnection != null)
					{
						urlConnection.disconnect();
					}
				}

				android.os.Message msg = android.os.Message
						.obtain();
				msg.what = msgType;

				Bundle bundle = new Bundle();
				bundle.putString("result", retStr);
				msg.setData(bundle);

				handler.sendMessage(msg);
			}
		}

		/**
		 * Returns null after disconnecting for any status of 300 or above; otherwise returns the
		 * full body.
		 */
		private static byte[] fetchBytes(String url) throws Exception
		{
			URL endpoint = new URL(url);
			HttpURLConnection urlConnection = (HttpURLConnection) endpoint.openConnection();
			if (urlConnection == null)
			{
				Log.i(logTag, "open connection failed.");
			}

			if (urlConnection.getResponseCode() >= 300)
			{
				urlConnection.disconnect();
				Log.w(logTag, "dz[httpURLConnectionGet 300]");
				return null;
			}

			byte[] bytes = readAll(urlConnection.getInputStream());
			urlConnection.disconnect();

			return bytes;
		}

		/**
		 * Copies the stream in chunks of up to 1024 bytes until read returns -1, then closes both
		 * streams; e.g. a 2500-byte body can arrive as 1024, 1024 and 452 bytes.
		 */
		private static byte[] readAll(InputStream inputStream) throws IOException
		{
			byte[] buffer = new byte[1024];
			int readNum;

			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			while ((readNum = inputStream.read(buffer)) != -1)
			{
				byteArrayOutputStream.write(buffer, 0, readNum);
			}

			byte[] res = byteArrayOutputStream.toByteArray();

			byteArrayOutputStream.close();
			inputStream.close();

			return res;
		}
	}

	/**
	 * Outlives the activity's finish: it keeps only a weak reference to the activity, used just
	 * for logging. It carries loginResult from MSG_TOKEN to MSG_USER_INFO and fromType from
	 * MSG_FROM.
	 */
	private static class WxMessageHandler extends Handler
	{

		private final WeakReference<WXEntryActivity> activityRef;

		/**
		 * Created by MSG_TOKEN and completed with user info by MSG_USER_INFO.
		 */
		private WxLoginResult loginResult;

		/**
		 * Source last posted by sendFromMessage; it starts at 0, which toFrom maps to 2.
		 */
		private int fromType;

		public WxMessageHandler(WXEntryActivity activity)
		{
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(android.os.Message msg)
		{
			int flag = msg.what;

			LogUtils.logi(logTag, "handleMessage " + flag);

			Bundle data = msg.getData();
			switch (flag)
			{
				case MSG_TOKEN:
					LogUtils.logi(logTag, "开始解析token ");
					WXEntryActivity activity = activityRef.get();
					if (activity != null)
					{
						activity.logBundle(data);
					}

					try
					{
						// An empty or non-JSON body throws JSONException, reported below as
						// ERR_COMM with the parser's message.
						JSONObject jo = new JSONObject(data.getString("result"));
						LogUtils.logi(logTag, "result json : " + jo);
						//  错误码
						int errCode = jo.optInt("errcode", 0);

						String errorMsg = jo.optString("errmsg");

						String openId = jo.optString("openid");
						String accessToken = jo.optString("access_token");
						String refreshToken = jo.optString("refresh_token");
						String scope = jo.optString("scope");
						String unionid = jo.optString("unionid");
						// 默认有效期是2小时
						int expireIn = jo.optInt("expires_in", 2 * 3600);

                        LogUtils.logi(logTag, "WXEntryActivity : openId " + openId
                                + ", scope : " + scope);

						// A missing errcode counts as 0 and a missing expires_in as 7200 seconds;
						// absent string fields become empty strings.
						loginResult = new WxLoginResult();
						loginResult.setResultCode(errCode);
						loginResult.setErrMsg(errorMsg);
						loginResult.setOpenId(openId);
						loginResult.setAccessToken(accessToken);
						loginResult.setRefreshToken(refreshToken);
						loginResult.setScope(scope);
						loginResult.setExpireIn(expireIn);
						loginResult.setUnionId(unionid);

						// On success the profile is requested with the new token and openid, and
						// the result is reported only after MSG_USER_INFO. Otherwise it is
						// reported now with WeChat's error code.
						if (errCode == 0)
						{
							String url = String.format("%ssns/userinfo?access_token=%s&openid=%s", AppKeys.WX_API_HOST, accessToken, openId);
							sendWxAPI(this, url, MSG_USER_INFO);
						} else
						{
							ServiceLocator.getService(IWeChatService.class).notifyResult(WeChatService.toFrom(fromType), loginResult);
						}
					} catch (JSONException e)
					{
						Log.e(logTag, e.getMessage());
						WxLoginResult failResult = new WxLoginResult();
						failResult.setResultCode(BaseResp.ErrCode.ERR_COMM);
						failResult.setErrMsg(e.getMessage());
						ServiceLocator.getService(IWeChatService.class).notifyResult(WeChatService.toFrom(fromType), failResult);
					}

					break;
				case MSG_USER_INFO:
					try
					{
						// An empty body skips parsing, but the finally block still reports the
						// token result without user info.
						String str = data.getString("result");
						if (!TextUtils.isEmpty(str))
						{
							JSONObject json = new JSONObject(str);

							String headImg = json.getString("headimgurl");
							// The nickname is re-encoded with the first charset from
							// detectCharset's list that round-trips it, then decoded as UTF-8. A
							// plain ASCII nickname round-trips through GB2312 first and comes out
							// unchanged.
							String charSet = detectCharset(json.getString("nickname"));
							String nickname = new String(json.getString("nickname").getBytes(
									charSet), "utf-8");
							int sex = json.optInt("sex");
							String province = json.getString("province");
							String city = json.getString("city");
							String country = json.getString("country");
							String language = json.getString("language");

							WxLoginResult.UserInfo userInfo = new WxLoginResult.UserInfo();
							userInfo.setCity(city);
							userInfo.setCountry(country);
							userInfo.setNickName(nickname);
							userInfo.setProvince(province);
							userInfo.setSex(sex);
							userInfo.setIconUrl(headImg);
							userInfo.setLanguage(language);

							loginResult.setUserInfo(userInfo);
						}
                    } catch (JSONException e)
                    {
                        Log.e(logTag, e.getMessage());
                    } catch (UnsupportedEncodingException e)
                    {
                        Log.e(logTag, e.getMessage());
                    } finally
                    {
						// Runs after both success and a caught parse error, so each profile reply
						// leads to one reported result.
						int from = WeChatService.toFrom(fromType);
						ServiceLocator.getService(IWeChatService.class).notifyResult(from, loginResult);
					}
					break;
				case MSG_FROM:
					try
					{
						// Stores the source for later token and profile results; the case then
						// falls through to default, which only breaks.
						fromType = data.getInt("from");
					} catch (Exception e)
					{
						// 字段丢失，不应该
						Log.e(logTag, e.getMessage());
					}
				default:
					break;
			}
		}
	}

	/**
	 * 检测字符串的编码
	 */
	private static String detectCharset(String str)
	{
		String charset = "";
		// Tried in this order; the first charset whose encode-then-decode gives back the same
		// string wins. If none does, or each throws, "" is returned.
		String[] charsetList = {"GB2312", "ISO-8859-1", "UTF-8", "GBK", "Big5", "UTF-16LE", "Shift_JIS", "EUC-JP"};
		for (int i = 0; i < charsetList.length; i++)
		{
			try
			{
				if (str.equals(new String(str.getBytes(charsetList[i]),
						charsetList[i])))
				{
					return charsetList[i];
				}
			} catch (Exception e)
			{
			}
		}
		return charset;
	}

}
