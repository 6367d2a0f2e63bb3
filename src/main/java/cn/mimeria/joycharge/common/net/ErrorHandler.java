package cn.mimeria.joycharge.common.net;

import android.content.Context;

import cn.mimeria.joycharge.common.util.ToastUtils;

import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * The server answers an error with an HTTP status and the body {"message": "..."}.
 */
public class ErrorHandler {

    public static void handleError(Throwable e, Context context) {
        ToastUtils.getInstance().showPromptToast(getErrorMsg(e));
    }

    /**
     * The HTTP status of the failed request, or 0 when the request got no answer.
     */
    public static int getErrorCode(Throwable e) {
        return e instanceof HttpException ? ((HttpException) e).code() : 0;
    }

    public static String getErrorMsg(Throwable e) {
        if (e instanceof HttpException) {
            try {
                return new JSONObject(((HttpException) e).response().errorBody().string()).getString("message");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return "网络连接失败";
    }
}
