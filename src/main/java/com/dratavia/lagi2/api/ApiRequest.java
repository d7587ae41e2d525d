/*
 * Builds and starts a single HTTP request for a caller, optionally with a progress dialog, and
 * relays the outcome to the caller's Callback. connectionApi configures a new ApiRequest, then
 * startGetConnection or startPostConnection validates the settings, shows the dialog and passes
 * the work to the parent's httpGet or httpPost. The instance registers itself as the parent's
 * callback, so parent results arrive in onRequestResult or onConnectionError, which forward them
 * and dismiss the dialog. The outer Callback must be set before a request starts, because
 * validation failures call it directly.
 */
package com.dratavia.lagi2.api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.dratavia.lagi2.utils.LogUtil;

import java.util.HashMap;
import java.util.Iterator;

public class ApiRequest extends HttpRequest implements HttpRequest.Callback {
    public interface Callback{
        void onRequestResult(int code, String result);
        void onConnectionError(int code, String errorMsg);
    }

    public enum HttpConnectType {
        HTTP_GET,
        HTTP_POST
    }

    /**
     * Each call makes a new ApiRequest, so no state is shared between requests. A null
     * dialogMessages means no dialog; otherwise the "title" and "msg" keys are read, and missing
     * or empty values fall back to the Chinese defaults. If connectType is null, neither branch
     * runs and no request or callback happens.
     */
    public static void connectionApi(
                                    Context mContext,
                                     String requestURI,
                                     HashMap<String, String> parameters,
                                     Callback callback,
                                     HttpConnectType connectType,
                                     HashMap<String, String> dialogMessages){

        ApiRequest connection = new ApiRequest(mContext);
        if(dialogMessages != null){
            // When the context is an Activity, setDialogShow displays the dialog at once, so it is
            // already visible before the request is validated.
            connection.setDialogShow(true,
                    TextUtils.isEmpty(dialogMessages.get("title"))? "處理中":dialogMessages.get("title"),
                    TextUtils.isEmpty(dialogMessages.get("msg"))? "請稍後...":dialogMessages.get("msg"));
        }

        connection.setRequestURL(requestURI);
        connection.setParameters(parameters);
        connection.setCallback(callback);

        if(connectType == HttpConnectType.HTTP_GET){
            connection.startGetConnection();
        }else if(connectType == HttpConnectType.HTTP_POST){
            connection.startPostConnection();
        }
    }

    private Callback callback;
    private String requestURL;
    private HashMap<String, String> parameters;
    private ProgressDialog progressDialog;
    private Context context;
    private boolean isDialogShow;

    /**
     * Invoked by the parent's task on completion; the caller's callback runs first and the dialog
     * is dismissed afterwards.
     */
    @Override
    public void onRequestResult(int code, String result) {
        callback.onRequestResult(code, result);
        dismissDialog();
    }

    @Override
    public void onConnectionError(int code, String errorMsg) {
        callback.onConnectionError(code, errorMsg);
        dismissDialog();
    }

    public ApiRequest(Context mContext){
        // The parent's setCallback takes HttpRequest.Callback, while this class's setCallback is
        // an overload taking ApiRequest.Callback, so the two callbacks are stored in separate
        // fields.
        super.setCallback(this);
        context = mContext;
    }

    public ApiRequest setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public ApiRequest setRequestURL(String requestURL) {
        this.requestURL = requestURL;
        return this;
    }

    public ApiRequest setParameters(HashMap<String, String> parameters) {
        this.parameters = parameters;
        return this;
    }

    /**
     * ProgressDialog.show displays the dialog immediately. The English defaults apply only when
     * this is called directly with empty text, because connectionApi always passes non-empty
     * strings.
     */
    public ApiRequest setDialogShow(boolean isShow, String title, String message){
        this.isDialogShow = isShow;
        if(context instanceof Activity){
            title = TextUtils.isEmpty(title)?"Processing":title;
            message = TextUtils.isEmpty(message)?"Please wait...":message;
            progressDialog = ProgressDialog.show(context, title, message, true);
        }

        return this;
    }

    private void showDialog(){
        if(progressDialog != null){
            // The dialog is shown only while the Activity is not finishing.
            if(isDialogShow && context instanceof Activity && !((Activity) context).isFinishing()){
                progressDialog.show();
            }
        }
    }

    private void dismissDialog(){
        if(progressDialog != null){
            // This cast cannot fail, because progressDialog is assigned only when setDialogShow
            // saw an Activity context.
            if(isDialogShow && !((Activity) context).isFinishing()){
                progressDialog.dismiss();
            }
        }
    }

    /**
     * A POST needs a URL and a non-null parameter map, though the map may be empty. Either failure
     * is reported to the callback with code 0 and no request is sent.
     */
    public void startPostConnection(){
        if(TextUtils.isEmpty(requestURL)){
            dismissDialog();
            callback.onConnectionError(0, "You must set the request url.");
            return;
        }else if(parameters == null){
            dismissDialog();
            callback.onConnectionError(0, "You must set the post body.");
            return;
        }

        LogUtil.i(ApiRequest.class, "POST");
        LogUtil.i(ApiRequest.class, "startPostConnection = " + requestURL);
        LogUtil.i(ApiRequest.class, "parameters = " + parameters);
        showDialog();
        httpPost(requestURL, parameters);
    }

    /**
     * GET accepts null parameters, in which case the URL is sent unchanged.
     */
    public void startGetConnection(){
        if(TextUtils.isEmpty(requestURL)){
            dismissDialog();
            callback.onConnectionError(0, "You must set the request url.");
            return;
        }

        LogUtil.i(ApiRequest.class, "GET");
        LogUtil.i(ApiRequest.class, "startPostConnection = " + requestURL);
        LogUtil.i(ApiRequest.class, "parameters = " + parameters);
        showDialog();

        // Substitute each parameter key found in the URL with its value
        String url = requestURL;
        // Every occurrence of each key is replaced. For example, key "USER" with value "42" turns
        // ".../get?u=USER" into ".../get?u=42". replaceAll treats keys as regular expressions and
        // values as replacement patterns, so "$" and "\" in them carry special meaning.
        if(parameters != null && parameters.size() > 0){
            Iterator<String> iterator = parameters.keySet().iterator();
            while (iterator.hasNext()){
                String key = iterator.next();
                url = url.replaceAll(key, parameters.get(key));
            }
        }
        LogUtil.i(ApiRequest.class, "replace startPostConnection = " + url);
        httpGet(url);
    }

}
