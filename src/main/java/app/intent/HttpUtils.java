/*
 * Sends a form-encoded POST through a shared OkHttp client and reduces the JSON reply to one
 * callback. A success gives 200 with the result's force flag, url, title and content; anything
 * else gives a code and empty strings through notifyResult.
 */
package app.intent;

import android.text.TextUtils;

import cn.nortarix.base.bean.ResponseResult;

import com.alibaba.fastjson.JSON;

import java.net.URLEncoder;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtils {

    public static OkHttpClient client = new OkHttpClient();
    public static final MediaType formMediaType = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    /**
     * The call blocks: execute() waits for the response on the calling thread, and the callback
     * runs on that same thread.
     */
    public static void post(String url, Map<String, Object> params, final ResultCallback resultCallback) {
        try {
            StringBuilder postDatas = new StringBuilder();
            // Null params throw here and end in the outer catch, which reports 201.
            for (Map.Entry<String, Object> kv : params.entrySet()) {
                // Keys and values are URL-encoded as UTF-8, and a trailing '&' is left.
                postDatas.append(URLEncoder.encode(kv.getKey(), "UTF-8")).append("=").append(URLEncoder.encode(String.valueOf(kv.getValue()), "UTF-8"));
                // For {a: "1 2"} the body is "a=1+2&", because URLEncoder turns spaces into '+'.
                postDatas.append("&");
            }

            RequestBody formBody = RequestBody.create(formMediaType, postDatas.toString());
            Request request = new Request.Builder().url(url).post(formBody).build();
            Response response = client.newCall(request).execute();
            String body = response.body().string();
            ResponseResult r = null;
            // An empty body and unparsable JSON both leave r null, and both end as 201.
            if (!TextUtils.isEmpty(body)) {
                try {
                    r = JSON.parseObject(body, ResponseResult.class);
                } catch (Exception ex) {
                }
            }

            if (r == null) {
                notifyResult(201, false, "", resultCallback);
            } else {
                // A 200 reply without a result object still reports 200, but with force false and
                // an empty url.
                if (r.code == 200) {
                    if (r.result == null) {
                        notifyResult(200, false, "", resultCallback);
                    } else {
                        boolean force = r.result.force;
                        String urlStr = r.result.url;
                        String title = r.result.title;
                        String content = r.result.content;
                        if (resultCallback != null) {
                            resultCallback.onResult(200, force, urlStr, title, content);
                        }
                    }
                } else {
                    notifyResult(201, false, "", resultCallback);
                }
            }
        } catch (Exception ex) {
            notifyResult(201, false, "", resultCallback);
        }
    }

    /**
     * Passes an empty title and content, so callers can tell success from failure only by the
     * code.
     */
    public static void notifyResult(int responseCode, boolean force,
            String url, ResultCallback resultCallback) {
        if (resultCallback != null) {
            resultCallback.onResult(responseCode, force, url, "", "");
        }
    }

    public static interface ResultCallback {
        void onResult(int responseCode, Boolean force, String url, String title, String content);
    }
}
