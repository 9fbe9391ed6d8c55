/*
 * Declares the Retrofit endpoints the app calls, each returning an untyped ResponseBody call that
 * callers read and parse themselves. Most endpoints hit app/phone/{method}/execute.do, where the
 * method path segment selects the server action and the map carries its parameters. GET and
 * multipart variants put the map in the query string, while form POSTs put it in the request body.
 * The remaining endpoints reach fixed paths for payment, link provider, bank binds and statistics
 * search.
 */
package com.bellaria.util;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiService {

	/**
	 * Retrofit resolves the given url against the base URL, so an absolute URL is used as it
	 * stands.
	 */
	@GET
	Call<ResponseBody> getByUrl(@Url String url);

	/**
	 * The method value is URL-encoded into the path; e.g. method login gives
	 * app/phone/login/execute.do relative to the base URL.
	 */
	@GET(value = "app/phone/{method}/execute.do")
	Call<ResponseBody> getPhoneMethod(@Path(value = "method") String method, @QueryMap Map<String, String> map);

	/**
	 * Only the parts list forms the multipart body; the map still travels in the query string.
	 */
	@Multipart
	@POST(value = "app/phone/{method}/execute.do")
	Call<ResponseBody> uploadPhoneMethod(@Path(value = "method") String method, @QueryMap Map<String, String> map, @Part List<MultipartBody.Part> list);

	/**
	 * The leading slash resolves from the host root and drops any path in the base URL, unlike the
	 * relative app/phone paths.
	 */
	@GET(value = "/pay")
	Call<ResponseBody> pay(@QueryMap Map<String, String> method);

	/**
	 * Each map entry is sent as a urlencoded body field rather than as a query parameter.
	 */
	@FormUrlEncoded
	@POST(value = "app/phone/{method}/execute.do")
	Call<ResponseBody> postPhoneMethod(@Path(value = "method") String method, @FieldMap Map<String, String> map);

	@GET(value = "/getLinkProvider")
	Call<ResponseBody> getLinkProvider(@QueryMap Map<String, String> map);

	@GET(value = "/getBankBinds")
	Call<ResponseBody> getBankBinds(@QueryMap Map<String, String> map);

    @GET(value = "stat/search")
    Call<ResponseBody> searchStat(@QueryMap Map<String, String> map);

	/**
	 * 以下为调用方使用的名字：request/get/call/query 同 getPhoneMethod（GET，参数在 query 中），
	 * post/send/submit 同 postPhoneMethod（POST 表单），upload 同 uploadPhoneMethod（multipart），
	 * postStatistics 同 searchStat。
	 */
	@GET(value = "app/phone/{method}/execute.do")
	Call<ResponseBody> request(@Path(value = "method") String method, @QueryMap Map<String, String> map);

	@GET(value = "app/phone/{method}/execute.do")
	Call<ResponseBody> get(@Path(value = "method") String method, @QueryMap Map<String, String> map);

	@GET(value = "app/phone/{method}/execute.do")
	Call<ResponseBody> call(@Path(value = "method") String method, @QueryMap Map<String, String> map);

	@GET(value = "app/phone/{method}/execute.do")
	Call<ResponseBody> query(@Path(value = "method") String method, @QueryMap Map<String, String> map);

	@FormUrlEncoded
	@POST(value = "app/phone/{method}/execute.do")
	Call<ResponseBody> post(@Path(value = "method") String method, @FieldMap Map<String, String> map);

	@FormUrlEncoded
	@POST(value = "app/phone/{method}/execute.do")
	Call<ResponseBody> send(@Path(value = "method") String method, @FieldMap Map<String, String> map);

	@FormUrlEncoded
	@POST(value = "app/phone/{method}/execute.do")
	Call<ResponseBody> submit(@Path(value = "method") String method, @FieldMap Map<String, String> map);

	@Multipart
	@POST(value = "app/phone/{method}/execute.do")
	Call<ResponseBody> upload(@Path(value = "method") String method, @QueryMap Map<String, String> map, @Part List<MultipartBody.Part> list);

	@GET(value = "stat/search")
	Call<ResponseBody> postStatistics(@QueryMap Map<String, String> map);
}
