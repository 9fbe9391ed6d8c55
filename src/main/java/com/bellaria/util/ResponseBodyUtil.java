/*
 * Reads a Retrofit response's body or error body as text without consuming it, by cloning its
 * source's buffer. The charset comes from the content type and defaults to UTF-8. Any failure,
 * such as a null body or a missing content type, yields "".
 */
package com.bellaria.util;

import java.nio.charset.Charset;

import okhttp3.ResponseBody;
import retrofit2.Response;

public class ResponseBodyUtil {
    public static String readBody(Response<ResponseBody> response) {
        String responseBody = "";
        try{
            responseBody = response.body().source().buffer().clone().readString(response.body().contentType().charset(Charset.forName("UTF-8")));
        }catch (Exception ex){

        }
        return responseBody;
    }

    public static String readErrorBody(Response<ResponseBody> response) {
        String responseBody = "";
        try{
            responseBody = response.errorBody().source().buffer().clone().readString(response.errorBody().contentType().charset(Charset.forName("UTF-8")));
        }catch (Exception ex){

        }
        return responseBody;
    }
}
