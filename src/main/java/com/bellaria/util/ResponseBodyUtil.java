package com.bellaria.util;

import java.nio.charset.Charset;

import okhttp3.ay;

public class ResponseBodyUtil {
    /**
     * Any exception yields an empty string, so callers cannot tell a failure from an empty body.
     */
    public static String readBody(b.u<ay> response) {
        String responseBody = "";
        try{
            responseBody = response.f().c().buffer().clone().readString(response.f().a().a(Charset.forName("UTF-8")));
        }catch (Exception ex){

        }
        return responseBody;
    }

    /**
     * Same as readBody but reads from g() instead of f(); failures also give "".
     */
    public static String readErrorBody(b.u<ay> response) {
        String responseBody = "";
        try{
            responseBody = response.g().c().buffer().clone().readString(response.g().a().a(Charset.forName("UTF-8")));
        }catch (Exception ex){

        }
        return responseBody;
    }
}
