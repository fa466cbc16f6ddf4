/*
 * Fetches JSON arrays of news from a server whose base address comes from stored preferences, and
 * publishes the results in static fields that other code reads after a call returns. GetHTTPData
 * builds its path from the news screen's static button value, stores the raw text and the parsed
 * array, and sets can to report the outcome. GetHTTPDataForCategoryNews fetches a fixed path
 * capped at five items. Both methods block on network I/O.
 */
package com.app.radiofardalivestream.common;

import android.content.Context;

import com.app.radiofardalivestream.activities.ContentNewsActivity;
import com.app.radiofardalivestream.utilities.AdminPanelPref;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;

public class HTTPDataHandler {

    AdminPanelPref adminPanelPref;
    /**
     * Static, so every instance shares them and the latest call overwrites them.
     */
    public static String stream, streams;
    public static JSONArray jsonArray, jsonArrays;
    /**
     * Starts true and is rewritten by each GetHTTPData call.
     */
    public static boolean can=true;
    public HTTPDataHandler(Context context) {
        adminPanelPref = new AdminPanelPref(context);
    }

    public void GetHTTPData() {
        HttpURLConnection urlConnection = null;
        try{
            // Base address, then the fixed API path, then the current button value.
            String url=adminPanelPref.get_news_url()+"/rfe21/public/api/"+ContentNewsActivity.btnUrlValue;
            URL urls =new URL(url);
            urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(urls.openConnection());
            // Only status 200 counts as success, so any other code, even another 2xx, sets can to
            // false.
            if (urlConnection.getResponseCode()==HttpURLConnection.HTTP_OK) {
                BufferedInputStream in = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader r = new BufferedReader(new InputStreamReader(in));
                StringBuilder sb = new StringBuilder();
                String line;
                // readLine strips line breaks, so the lines are joined with no separator, which
                // JSON parsing accepts.
                while ((line = r.readLine()) != null) {
                    sb.append(line);
                }
                stream = sb.toString();
                urlConnection.disconnect();
                // A body that is not a JSON array throws JSONException, and the catch below sets
                // can to false.
                jsonArray = new JSONArray(stream);
                can = true;
            }else {
                can = false;
            }
        }catch (IOException | JSONException e){
            e.printStackTrace();
            can = false;
        }finally {
            // Also releases the connection when an exception skipped the earlier disconnect.
            if (urlConnection != null) urlConnection.disconnect();
        }
    }

    /**
     * Unlike GetHTTPData, failures here leave can untouched; they clear jsonArrays, which the
     * slider reads as no items.
     */
    public void GetHTTPDataForCategoryNews() {
        HttpURLConnection urlConnection = null;
        try{
            // Fixed path, limited to five items.
            String url=adminPanelPref.get_news_url()+"/rfe21/public/api/"+"zrttpoeuoupo"+"/limit/5";
            URL urls =new URL(url);
            urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(urls.openConnection());
            if (urlConnection.getResponseCode()==HttpURLConnection.HTTP_OK) {
                BufferedInputStream in = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader r = new BufferedReader(new InputStreamReader(in));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = r.readLine()) != null) {
                    sb.append(line);
                }
                streams = sb.toString();
                urlConnection.disconnect();
                jsonArrays = new JSONArray(streams);
            }else {
                jsonArrays = null;
            }
        }catch (IOException | JSONException e){
            e.printStackTrace();
            jsonArrays = null;
        }finally {
            if (urlConnection != null) urlConnection.disconnect();
        }
    }


}
