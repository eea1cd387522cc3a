package com.zxy.studentapp.common.http;

import android.content.Context;

import com.zxy.studentapp.common.constants.GlobalConstants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtils {
    private static HttpUtils instance;
    private final OkHttpClient client = new OkHttpClient();

    private HttpUtils() {
    }

    public static synchronized HttpUtils getInsatance(Context context) {
        if (instance == null) {
            instance = new HttpUtils();
        }
        return instance;
    }

    /**
     * Posts one multipart form on the calling thread: the "file" param is the path of the file
     * part, every other param a text field. A file that isn't there fails the call before anything is sent.
     */
    public Response uploadFileSync(String url, Map<String, Object> params, MediaType type) throws IOException {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> param : params.entrySet()) {
            if ("file".equals(param.getKey())) {
                File file = new File(String.valueOf(param.getValue()));
                if (!file.isFile()) throw new FileNotFoundException(file.getPath());
                body.addFormDataPart("file", file.getName(), RequestBody.create(type, file));
            } else {
                body.addFormDataPart(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        Request request = new Request.Builder().url(url)
                .header("Authorization", GlobalConstants.token)
                .post(body.build())
                .build();
        return client.newCall(request).execute();
    }
}
