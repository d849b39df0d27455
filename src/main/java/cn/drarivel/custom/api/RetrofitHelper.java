package cn.drarivel.custom.api;

import cn.drarivel.custom.app.Constant;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the ApiService on Constant.BASE_URL the first time it is asked for, and again only if
 * BASE_URL has been changed since.
 */
public class RetrofitHelper {

    private static ApiService apiService;
    private static String baseUrl;

    public static synchronized ApiService getApi() {
        if (apiService == null || !Constant.BASE_URL.equals(baseUrl)) {
            baseUrl = Constant.BASE_URL;
            apiService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }
}
