/*
 * Declares Retrofit calls that each send one form-urlencoded POST relative to the Retrofit base
 * URL and return the raw ResponseBody unparsed. Every call takes a TreeMap of shared parameters
 * that @FieldMap spreads into the form next to the named @Field values, so the shared fields go
 * out in sorted key order. Calls whose path is only a query string name a server method in the URL
 * (user.init, pay.check, user.log), while the others post to the partner/auth and partner/order
 * paths.
 */
package com.sdk.leoapplication.model.remote.api;

import java.util.TreeMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Apis {
    @FormUrlEncoded
    @POST("partner/auth")
    Call<ResponseBody> loginVerifyToken
    (
            @FieldMap TreeMap<String, String> publicParams

    );

    @FormUrlEncoded
    @POST("?method=user.init")
    Call<ResponseBody> reportActive
    (
            @Field("install") String install,
            @FieldMap TreeMap<String, String> publicParams
    );


    @FormUrlEncoded
    @POST("?method=pay.check")
    Call<ResponseBody> checkOrderId(
            @Field("order_id") String order_id,
            @FieldMap TreeMap<String, String> publicParams
    );

    /**
     * Each argument becomes one form field under the name in its annotation, so the caller
     * supplies all twelve order fields in addition to the shared map.
     */
    @FormUrlEncoded
    @POST("partner/order")
    Call<ResponseBody> requestParterOrderId
    (
            @Field("user_id") String user_id,
            @Field("product_id") String product_id,
            @Field("product_name") String product_name,
            @Field("product_desc") String product_desc,
            @Field("money") String money,
            @Field("role_id") String role_id,
            @Field("role_name") String role_name,
            @Field("cp_bill") String cp_bill,
            @Field("extension") String extension,
            @Field("server_id") String server_id,
            @Field("server_name") String server_name,
            @Field("openid") String openid,
            @FieldMap TreeMap<String, String> publicParams
    );

    @FormUrlEncoded
    @POST("?method=user.log")
    Call<ResponseBody> reportRole
    (
            @Field("user_id") String user_id,
            @Field("user_name") String user_name,
            @Field("role_id") String role_id,
            @Field("role_name") String role_name,
            @Field("role_lev") String role_lev,
            @Field("server_id") String server_id,
            @Field("server_name") String server_name,
            @Field("type") String type,
            @FieldMap TreeMap<String, String> publicParams
    );
}
