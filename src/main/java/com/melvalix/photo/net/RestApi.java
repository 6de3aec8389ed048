/*
 * Retrofit 1 service interface whose methods run asynchronously and answer through callbacks. The
 * sticker list is paged by page, size and a StickerType code and sends no token. The upload-token
 * and publish calls carry the user's token in the custom auth header.
 */
package com.melvalix.photo.net;

import com.melvalix.photo.bean.QiniuToken;
import com.melvalix.photo.bean.response.StickerListResponse;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * The photo service's calls (Retrofit 1). The signed-in user's token goes in the header the rest
 * of the app sends it in.
 */
public interface RestApi {
    /**
     * Header name shared by the authenticated calls; it must be a compile-time constant to appear
     * in the annotations.
     */
    String AUTH_HEADER = "X-DevComs-Auth";

    /** One page of stickers of a StickerType. */
    @GET("/sticker/list")
    void getStickList(@Query("page") int page, @Query("size") int size, @Query("type") int type,
                      Callback<StickerListResponse> callback);

    /** An upload token for Qiniu. */
    @GET("/qiniu/token")
    void getQiniuToken(@Header(AUTH_HEADER) String token, Callback<QiniuToken> callback);

    /** Publishes an uploaded picture (Image = its key, Type, Content, TagStr, TopicId, gifSticker). */
    @POST("/picture/publish")
    void publishPhoto(@Body Map<String, Object> photo, @Header(AUTH_HEADER) String token,
                      Callback<QiniuToken> callback);
}
