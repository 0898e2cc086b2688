/*
 * Turns local file paths and form parameters into multipart parts. It either sends them at once
 * through the upload API from ApiFactory, or returns the parts for a Retrofit method such as
 * FileApi.uploadPhoto. Each builder is a multipart form, and every parameter value must be a
 * non-null String. The path-list methods name each file part with the caller's key, while
 * uploadImage and uploadImages fix that key as "file".
 */
package com.galleza.xqsh.api;

import com.allen.library.factory.ApiFactory;
import com.allen.library.upload.UploadFileApi;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class UploadHelper {

    /**
     * 上传视频等文件
     */
    public static Observable<ResponseBody> uploadImage(String type, String image) {
        // A single path is wrapped in a one-element list so it can share the multi-file path.
        List< String > imageArr = new ArrayList<>();
        imageArr.add(image);
        return uploadFilesWithParams(type, "file", null, imageArr);
    }

    /**
     * 上传文件
     */
    public static Observable<ResponseBody> uploadImages(String type, List< String > image) {
        return uploadFilesWithParams(type, "file", null, image);
    }



    /**
     * 多张文件上传
     */
    public static Observable<ResponseBody> uploadFilesWithParams(String type, String key,
                                                                 Map< String, Object > params, List< String > filePath) {
        // OkHttp's build() throws IllegalStateException if no part was added, so an empty path
        // list with null params fails.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        //遍历map中所有参数到builder
        if (params != null) {
            for (String name : params.keySet()) {
                // A null value throws NullPointerException and a non-String value throws
                // ClassCastException, so callers convert numbers to strings first.
                builder.addFormDataPart(name, (String) Objects.requireNonNull(params.get(name)));
            }
        }
        //遍历paths中所有文件路径到builder，统一使用key作为后台接收多个文件的key
        for (int i = 0; i < filePath.size(); i++) {
            File file = new File(filePath.get(i));
            // The file is read when the request body is written, not here, so a path that is
            // missing only surfaces once the upload runs.
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // The file name sent is the last path segment, so "/sdcard/a/b.jpg" is sent as
            // "b.jpg".
            builder.addFormDataPart(key, file.getName(), requestBody);
        }
        //根据type类型匹配相应的文件上传接口
        UploadFileApi uploadFileApi = ApiFactory.getInstance()
                .createApi(ApiConfig.FILE_KEY, ApiConfig.BASE_FILE_URL, UploadFileApi.class);
        //获取part集合
        List< MultipartBody.Part > partList = builder.build().parts();
        // type is passed unchanged as the first argument of the library's uploadFiles, which picks
        // the upload endpoint.
        return uploadFileApi.uploadFiles(type, partList);
    }


    public static List< MultipartBody.Part > getMultipartPart(String key, Map< String, Object > params, String file) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            //遍历map中所有参数到builder
            for (String name : params.keySet()) {
                builder.addFormDataPart(name, (String) Objects.requireNonNull(params.get(name)));
            }
        }
        // An empty or null path adds no file part, and if params is also null the build() below
        // throws because the body has no parts.
        if (!StringUtils.isEmpty(file)) {
            File f = new File(file);
            // The part is always labelled image/jpeg, whatever the file's real format.
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), f);
            builder.addFormDataPart(key, f.getName(), requestFile);
        }
        return builder.build().parts();
    }

    public static List< MultipartBody.Part > getMultipartPart(String key, Map< String, Object > params, List< LocalMedia > file) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            //遍历map中所有参数到builder
            for (String name : params.keySet()) {
                builder.addFormDataPart(name, (String) Objects.requireNonNull(params.get(name)));
            }
        }
        // A null list throws NullPointerException here, and an empty list with null params makes
        // build() throw.
        if (file.size() > 0) {
            for (LocalMedia media : file) {
                File f;
                // The file is chosen in order of preference: the compressed path, then the cropped
                // path, then the Android Q copy path when it is non-empty, and finally the
                // original path. For example, a cropped but uncompressed image sends its cut path.
                if (media.isCompressed()) {
                    LogUtils.e("CompressPath:" + media.getCompressPath());
                    f = new File(media.getCompressPath());
                } else if (media.isCut()) {
                    LogUtils.e("CutPath:" + media.getCutPath());
                    f = new File(media.getCutPath());
                } else if (!StringUtils.isEmpty(media.getAndroidQToPath())) {
                    LogUtils.e("AndroidQToPath:" + media.getAndroidQToPath());
                    f = new File(media.getAndroidQToPath());
                } else {
                    LogUtils.e("Path:" + media.getPath());
                    f = new File(media.getPath());
                }
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), f);
                // Every media item is added under the same key, so the server receives them as
                // repeated fields of one name.
                builder.addFormDataPart(key, f.getName(), requestFile);
            }
        }
        return builder.build().parts();
    }
}
