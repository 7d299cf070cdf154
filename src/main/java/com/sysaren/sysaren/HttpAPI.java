/*
 * Uploads files and form values as a multipart POST through OkHttp. The request is queued
 * asynchronously, and its outcome is delivered only to the supplied Callback, not to the caller's
 * return value.
 */
package com.sysaren.sysaren;

import android.util.Log;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpAPI {
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    public static String headerPath = "";

    /*
        * 上传头像
        * */
    public static String HeaderUpload(String url, Callback mCallback, Map<String, String> map, List<File> files) {

        OkHttpClient mOkHttpClient = new OkHttpClient();

        MultipartBody.Builder requestBody = new MultipartBody.Builder();
        requestBody.setType(MultipartBody.FORM);//FORM表单类型
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        // Each map entry is sent twice, once as a request header and once as a form field with the
        // same name and value.
        if (map != null) {   //添加header
            for (String keystr : map.keySet()) {
                Log.i(keystr, map.get(keystr));
                requestBuilder.addHeader(keystr, map.get(keystr));
                requestBody.addFormDataPart(keystr, map.get(keystr));
            }
        }
        if (files != null) {   //添加头像
            for (File file : files) {
                // Every file goes under the field name "file" with the image/png type, whatever
                // its extension.
                requestBody.addFormDataPart("file", file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));
            }
        }
        RequestBody body = requestBody.build();
        requestBuilder.post(body);
        Request request = requestBuilder.build();
        //通过Client生成Call对象
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(mCallback);
        Log.i("xxx", "2、headerPath：" + headerPath);
        // Returns headerPath as it stands when the call is queued; this method never assigns it.
        return headerPath;

    }
}
