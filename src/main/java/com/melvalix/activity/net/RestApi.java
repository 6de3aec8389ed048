/*
 * Declares the server endpoints, relative to the base URL set in RetorfitRe, that screens reach
 * through RetorfitRe.getInstance().getRestApi(). Each method only builds a Call; nothing is sent
 * until the caller runs execute or enqueue on it, and the raw ResponseBody is handed back
 * unparsed. GET methods put their arguments in the query string, while the @FormUrlEncoded POST
 * methods send theirs as form fields in the body. The user's token is never a parameter here: the
 * client's interceptor adds it as a header to every request.
 */
package com.melvalix.activity.net;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The current version's server calls. Every reply is read by its caller as JSON through Gson.
 */
public interface RestApi {
    /** Adverts: type 0 the splash, 1 the float advert of the main screen. */
    @GET("api/advert")
    Call<ResponseBody> youKu(@Query("type") int type);

    /**
     * Paged list: page and size go into the query string exactly as passed, with no range check on
     * this side.
     */
    @GET("api/homepage")
    Call<ResponseBody> getHomepage(@Query("page") int page, @Query("size") int size);

    @GET("api/product/list")
    Call<ResponseBody> singleProduct(@Query("page") int page, @Query("size") int size);

    /**
     * id is a String, so a null id leaves the parameter out of the query altogether rather than
     * sending an empty value.
     */
    @GET("api/product/category")
    Call<ResponseBody> singleMold(@Query("id") String id, @Query("page") int page, @Query("size") int size);

    /**
     * Both ids are ints, so a caller with no account still has to pass some int value.
     */
    @GET("api/product/detail")
    Call<ResponseBody> singleDetail(@Query("productId") int productId, @Query("accountId") int accountId);

    @GET("api/topic/detail")
    Call<ResponseBody> getSpecialDetail(@Query("topicId") int topicId, @Query("accountId") int accountId);

    /** type 1 adds the topic to the favourites, 2 removes it. */
    @FormUrlEncoded
    @POST("api/collect/topic")
    Call<ResponseBody> getCollect(@Field("topicId") int topicId, @Field("type") int type);

    /** type 1 adds the product to the favourites, 2 removes it. */
    @FormUrlEncoded
    @POST("api/collect/product")
    Call<ResponseBody> getCollectGood(@Field("productId") int productId, @Field("type") int type);

    /** type 1 the favourite topics, 2 the favourite products. */
    @GET("api/collect/list")
    Call<ResponseBody> getCollects(@Query("type") int type, @Query("page") int page, @Query("size") int size);

    /**
     * Phone and password travel in the form body, not in the URL.
     */
    @FormUrlEncoded
    @POST("api/user/login")
    Call<ResponseBody> login(@Field("phone") String phone, @Field("password") String password);

    /**
     * Retrofit leaves out any field whose value is null, so a caller may pass null for the parts a
     * sign-in does not supply.
     */
    @FormUrlEncoded
    @POST("api/user/thirdLogin")
    Call<ResponseBody> userLogin(@Field("authId") String authId, @Field("avatar") String avatar,
                                 @Field("sex") String sex, @Field("nickName") String nickName,
                                 @Field("phone") String phone, @Field("code") String code);

    @FormUrlEncoded
    @POST("api/user/register")
    Call<ResponseBody> register(@Field("phone") String phone, @Field("password") String password,
                                @Field("code") String code);

    @GET("api/user/code")
    Call<ResponseBody> getCode(@Query("phone") String phone);

    /**
     * Takes no parameters; the only thing in the request that ties it to a user is the token
     * header.
     */
    @GET("api/user/info")
    Call<ResponseBody> personalMessage();

    @FormUrlEncoded
    @POST("api/user/update")
    Call<ResponseBody> changeSave(@Field("avatar") String avatar, @Field("nickName") String nickName);

    /**
     * No parameters; like personalMessage, it relies on the token header alone.
     */
    @GET("api/qiniu/token")
    Call<ResponseBody> getQiniuToken();

    @GET("api/message/list")
    Call<ResponseBody> myMessage(@Query("page") int page, @Query("size") int size);

    @FormUrlEncoded
    @POST("api/advice")
    Call<ResponseBody> advice(@Field("contact") String contact, @Field("content") String content);

    @GET("api/search/hot")
    Call<ResponseBody> homepageSearch();

    @GET("api/search")
    Call<ResponseBody> homepageSearchResult(@Query("key") String key);

    /**
     * Unlike the detail calls, accountId is a String here, so a null account id drops that
     * parameter instead of failing.
     */
    @GET("api/census/share")
    Call<ResponseBody> censusCount(@Query("id") int id, @Query("accountId") String accountId);

    @GET("api/census/product")
    Call<ResponseBody> censusProcount(@Query("id") int id, @Query("productId") int productId, @Query("accountId") String accountId);

    @GET("api/census/special")
    Call<ResponseBody> censusSpecount(@Query("id") int id, @Query("specialId") int specialId, @Query("accountId") String accountId);

    @GET("api/census/banner")
    Call<ResponseBody> censusBancount(@Query("id") int id, @Query("bannerId") int bannerId, @Query("accountId") String accountId);
}
