/*
 * Retrofit endpoint declarations for both the news and the exchange-rate services. Each path is
 * relative and is resolved against the base URL of whichever client created the proxy.
 */
package com.calvezo.pcgeek.rest_controller;

import com.calvezo.pcgeek.model.ArticleList;
import com.calvezo.pcgeek.model.ExchangeRates;
import com.calvezo.pcgeek.model.SourceList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RestInterface {
    @Deprecated
    @GET("articles")
    Call<ArticleList> getArticles(@Query("source") String source,
                                  @Query("sortBy") String sortBy,
                                  @Query("apiKey") String apiKey);

    /**
     * The value of pageSize is sent as the pagesize query parameter.
     */
    @GET("everything")
    Call<ArticleList> everyThing(@Query("sources") String source,
                                 @Query("sortBy") String sortBy,
                                 @Query("apiKey") String apiKey,
                                 @Query("pagesize") int pageSize);



    /**
     * Overloaded with the latest.json method below, and Java tells the two apart by parameter
     * count. With Call<Object>, Gson produces a generic tree of maps and lists instead of a typed
     * model.
     */
    @GET("latest")
    Call<Object> getCurrencyRate(@Query("access_key") String API_KEY,
                                 @Query("base") String base_currency,
                                 @Query("symbols") String required_currency_code);




    @GET("latest.json")
    Call<ExchangeRates> getCurrencyRate(@Query("app_id") String apiKey);


    /**
     * Retrofit leaves a query parameter out of the request when its argument is null, so passing
     * null for lang or category drops that filter.
     */
    @GET("sources")
    Call<SourceList> getSourcesByCategory(@Query("language") String lang,@Query("category") String category,@Query("apiKey") String apiKey);

}
