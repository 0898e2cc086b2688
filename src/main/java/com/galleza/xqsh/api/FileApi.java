/*
 * Declares the file-service endpoints: a multipart photo upload and a JSON request that registers
 * push-notification details, each returning an RxJava Observable.
 */
package com.galleza.xqsh.api;

import com.galleza.xqsh.model.FileUploadModel;
import com.galleza.xqsh.model.jpush.JPushRegistrtionModel;
import com.galleza.xqsh.model.jpush.JpushUserInfoModel;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface FileApi {
    /**
     * Each part in the list is sent as built, so names and media types come from the caller, for
     * example UploadHelper.getMultipartPart.
     */
    @Multipart
    @POST("uploaders")
    Observable<FileUploadModel> uploadPhoto(@Part List< MultipartBody.Part > image);

    /**
     * The header sets the request's JSON content type, and the body object is serialised by the
     * converter configured for this Retrofit client.
     */
    @Headers({"Content-type:application/json"})
    @POST("jpush/reg")
    Observable<JPushRegistrtionModel> registration(@Body JpushUserInfoModel jpushUserInfoModel);
}
