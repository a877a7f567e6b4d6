/*
 * Turns a failed Retrofit response's error body into an ApiError through the shared client's Gson
 * converter, and supplies a fallback message when none was parsed.
 */
package com.belnotia.app.api;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ApiError {
    // Read by Gson from the JSON key "a".
    @SerializedName("a")
    private String message;

    public static ApiError fromResponse(Response<?> response) {
        Retrofit retrofit = ApiClient.createClient();
        // An empty annotation array asks for no qualifier, so the Gson factory registered in
        // ApiClient supplies the converter.
        Converter<ResponseBody, ApiError> converter = retrofit.responseBodyConverter(ApiError.class, new Annotation[0]);
        ApiError error;
        try {
            error = converter.convert(response.errorBody());
        } catch (IOException e) {
            return new ApiError();
        }
        return error;
    }

    /**
     * Falls back to "Unknown issue" when the key was absent, and stores it so later calls return
     * the same text.
     */
    public String getMessage() {
        if (message == null) {
            message = "Unknown issue";
        }
        return message;
    }
}
