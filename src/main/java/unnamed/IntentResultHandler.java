/*
 * Contract that turns an activity result code and the returned Intent into a CallbackResult.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public interface IntentResultHandler {//跳转后返回的意图处理器接口
    CallbackResult handleResult(Context ctx, int rspCode, Intent data);
}
