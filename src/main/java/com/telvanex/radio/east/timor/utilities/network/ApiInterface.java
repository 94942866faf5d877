package com.telvanex.radio.east.timor.utilities.network;

import com.telvanex.radio.east.timor.models.Radio;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app's Retrofit calls. The paths are the project's own and agree with the API stand-in
 * server (stubs/apiserver/ApiServer.java); they are relative to a base URL ending in "/".
 * Both calls answer a JSON array of objects keyed by {@link Radio}'s field names
 * (name = station id, streamUrl = title, logoUrl = category, website = image URL,
 * genre = stream URL, language = play count).
 */
public interface ApiInterface {

    /** Reports that a station is played; the answer is that station with its new count. */
    @FormUrlEncoded
    @POST("index.php/endpoint/trend/add")
    Call<List<Radio>> recordPlay(@Field("id") String id, @Field("X-API-KEY") String key);

    /** Stations whose title contains the query (case-insensitive), at most count of them. */
    @GET("index.php/endpoint/radio/search")
    Call<List<Radio>> search(@Query("q") String query, @Query("count") int count);
}
