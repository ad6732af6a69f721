package test.jimei.network;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for {@link ApiService} once and hands it out.
 * The base URL is the setting "jimei.api.base" (a system property), ApiService.BASETEST by default.
 */
public class NetWorkManager {

    private static final int TIMEOUT = 15;

    private static ApiService request;
    /** The base URL {@link #request} was built for. */
    private static String requestBaseUrl;

    public static String getBaseUrl() {
        return System.getProperty("jimei.api.base", ApiService.BASETEST);
    }

    public static synchronized ApiService getRequest() {
        String baseUrl = getBaseUrl();
        // built again only when the setting changes
        if (request == null || !baseUrl.equals(requestBaseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            request = retrofit.create(ApiService.class);
            requestBaseUrl = baseUrl;
        }
        return request;
    }
}
