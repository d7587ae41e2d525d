/*
 * Runs GET and POST requests with OkHttp in the background through AsyncTask and delivers the
 * status code and body to a Callback on the main thread. Every request shares one lazily built
 * static client, which uses the platform's default certificate trust and 5-second timeouts. The
 * callback is captured when httpGet or httpPost is called, so setCallback must come first. An
 * IOException produces onConnectionError with code 0, while any HTTP status, including error
 * statuses, goes to onRequestResult.
 */
package com.dratavia.lagi2.api;

import android.os.AsyncTask;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpRequest {
    public interface Callback {
        void onRequestResult(int code, String result);

        void onConnectionError(int code, String errorMsg);
    }

    private Callback callback;
    /**
     * Built on first use by getClient and reused by all instances and tasks.
     */
    private static OkHttpClient client;

    /**
     * Builds the client only while the field is null. If any setup step throws, the stack trace is
     * printed, the field stays null and null is returned, so a later call tries again.
     */
    private static OkHttpClient getClient() {
        if(client == null) {
            try {
                // 使用系統預設的TrustManager驗證憑證鏈
                TrustManagerFactory trustManagerFactory =
                        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the platform's default trusted certificate
                // authorities.
                trustManagerFactory.init((KeyStore) null);
                X509TrustManager defaultTrustManager = null;
                for (TrustManager tm : trustManagerFactory.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        defaultTrustManager = (X509TrustManager) tm;
                        break;
                    }
                }
                if (defaultTrustManager == null) {
                    throw new KeyStoreException("No X509TrustManager available");
                }
                final X509TrustManager trustManager = defaultTrustManager;

                // KeyManager
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with null creates an empty key store, so the key managers offer no
                // client certificate during the handshake.
                keyStore.load(null, null);
                KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance("X509");
                keyManagerFactory.init(keyStore, "password".toCharArray());
                KeyManager[] keyManagers = keyManagerFactory.getKeyManagers();
                // SSLSocketFactory將TrustManager植入
                SSLContext sslContext = SSLContext.getInstance("SSL");
                // A null SecureRandom lets the SSLContext use its default source of randomness.
                sslContext.init(keyManagers, new TrustManager[] { trustManager }, null);
                SSLSocketFactory socketFactory = sslContext.getSocketFactory();

                // OkHttp needs the socket factory paired with the trust manager it was built from.
                // Each of the read, write and connect timeouts is 5 seconds.
                client = new OkHttpClient.Builder()
                        .sslSocketFactory(socketFactory, trustManager)
                        .readTimeout(5, TimeUnit.SECONDS)
                        .writeTimeout(5, TimeUnit.SECONDS)
                        .connectTimeout(5, TimeUnit.SECONDS)
                        .build();


            } catch (NoSuchAlgorithmException
                    |KeyManagementException
                    |CertificateException
                    |KeyStoreException
                    |IOException
                    |UnrecoverableKeyException e) {
                e.printStackTrace();
            }
        }

        return client;
    }

    public HttpRequest setCallback(HttpRequest.Callback callback) {
        this.callback = callback;
        return this;
    }

    public void httpPost(String requestURL, Map<String, String> inputValue){
        // Using the thread pool executor lets several requests run in parallel, instead of queuing
        // on AsyncTask's default serial executor.
        new HttpPostAsyncTask(requestURL, callback, inputValue).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void httpGet(String requestURL){
        new HttpGetAsyncTask(requestURL, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The defaults are never seen by callbacks, because the tasks either fill both fields or
     * return null.
     */
    private class ResponseResult {
        int code = 0;
        String result = "";
    }

    private class HttpPostAsyncTask extends AsyncTask<Void, Void, ResponseResult> {
        private Callback mCallback;
        private String requestURL;
        private Map<String,String> inputValue;

        public HttpPostAsyncTask(String requestURL, Callback callback, Map<String,String> inputValue){
            this.requestURL = requestURL;
            this.mCallback = callback;
            this.inputValue = inputValue;
        }

        @Override
        protected ResponseResult doInBackground(Void... params) {
            ResponseResult responseResult = new ResponseResult();
            try {
                FormBody.Builder builder = new FormBody.Builder();
                // A null or empty map still sends a POST, with an empty form body.
                if(inputValue != null && inputValue.size() > 0){
                    Iterator<String> iterator = inputValue.keySet().iterator();
                    while (iterator.hasNext()){
                        String key = iterator.next();
                        builder.add(key, inputValue.get(key));
                    }
                }

                Request request = new Request.Builder().url(requestURL).post(builder.build()).build();
                // execute blocks the background thread until the response arrives or a timeout
                // throws an IOException.
                Response response = getClient().newCall(request).execute();
                responseResult.code = response.code();
                // string() reads the whole body into memory and closes it.
                responseResult.result = response.body().string();

                return responseResult;
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Runs on the main thread. A null result means an IOException occurred, reported as code 0
         * with an empty message.
         */
        @Override
        protected void onPostExecute(ResponseResult result) {
            if(result != null){
                mCallback.onRequestResult(result.code, result.result);
            }else{
                mCallback.onConnectionError(0, "");
            }
        }
    }

    /**
     * Mirrors the POST task, but sends a plain GET whose parameters were already substituted into
     * the URL by the caller.
     */
    private class HttpGetAsyncTask extends AsyncTask<Void, Void, ResponseResult> {
        private Callback mCallback;
        private String requestURL;

        public HttpGetAsyncTask(String requestURL, Callback callback){
            this.requestURL = requestURL;
            this.mCallback = callback;
        }

        @Override
        protected ResponseResult doInBackground(Void... params) {
            ResponseResult responseResult = new ResponseResult();
            try {
                Request request = new Request.Builder().url(requestURL).build();
                Response response = getClient().newCall(request).execute();
                responseResult.code = response.code();
                responseResult.result = response.body().string();
                return responseResult;
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(ResponseResult result) {
            if(result != null){
                mCallback.onRequestResult(result.code, result.result);
            }else{
                // On failure the GET task, unlike the POST task, passes a non-empty message.
                mCallback.onConnectionError(0, "ResponseResult error");
            }
        }
    }
}
