/*
 * Builds one shared Retrofit setup for the app's HTTP API and hands out ApiService proxies from
 * it. A single ApiClient is created when the class loads; its constructor prepares an OkHttp
 * client and a Retrofit builder, and getRetrofit builds Retrofit lazily on first use. A static
 * list keeps request subscriptions, pruned of finished ones on each add.
 */
package com.obravex.chanjiangonglue.net.api;

import android.util.Log;

import com.google.gson.GsonBuilder;
import com.obravex.chanjiangonglue.application.MyApplication;
import com.obravex.chanjiangonglue.util.SpUtils;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {
    private Retrofit.Builder retrofitBuilder;
    private OkHttpClient.Builder clientBuilder;
    private static ApiClient instance = new ApiClient("http://203.0.113.10:8090/ytx/");
    /**
     * Volatile so the double-checked build in getRetrofit publishes a fully built instance to
     * other threads.
     */
    private static volatile Retrofit retrofit;
    /**
     * Only touched inside the synchronized addDisposable.
     */
    private static final List<Disposable> disposables = new ArrayList<>();

    public ApiClient(String baseUrl) {
        retrofitBuilder = new Retrofit.Builder();
        clientBuilder = new OkHttpClient.Builder();

        Interceptor headerInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                // Rebuilds each request with the stored token read at send time, so a token saved
                // later applies to later calls.
                Request newRequest = originalRequest.newBuilder()
                        .header("token", (String) SpUtils.get("token", ""))
                        .method(originalRequest.method(), originalRequest.body())
                        .build();
                return chain.proceed(newRequest);
            }
        };

        // The header interceptor is added before logging, so the logged headers already include
        // the token.
        clientBuilder.addInterceptor(headerInterceptor);
        clientBuilder.addInterceptor(createLoggingInterceptor());
        MyApplication.pointAtServer(clientBuilder);
        // Converters are tried in order: scalars handles String and primitive types first, and
        // lenient Gson takes the rest.
        retrofitBuilder.addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(clientBuilder.build()).baseUrl(baseUrl);
    }

    public static ApiService createService() {
        return instance.getRetrofit().create(ApiService.class);
    }

    /** Keeps a running request's subscription with the client, and lets go of those that have ended. */
    public static synchronized void addDisposable(Disposable disposable) {
        // Walks backward so a removal never shifts an index not yet visited.
        for (int i = disposables.size() - 1; i >= 0; i--) if (disposables.get(i).isDisposed()) disposables.remove(i);
        disposables.add(disposable);
    }

    public HttpLoggingInterceptor createLoggingInterceptor() {
        // HEADERS logs request and response lines and headers but not bodies.
        HttpLoggingInterceptor.Level logLevel = HttpLoggingInterceptor.Level.HEADERS;
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.e("ApiUrl", "--->" + message);
            }
        });
        logging.setLevel(logLevel);
        return logging;
    }

    public Retrofit getRetrofit() {
        if (retrofit == null) {
            synchronized (ApiClient.class) {
                // The second check stops two threads that both saw null from building twice.
                if (retrofit == null) {
                    retrofit = retrofitBuilder.build();
                }
            }
        }
        return retrofit;
    }
}
