package com.dorririx;

import android.content.Context;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.util.Calendar;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The type Webservice call.
 */
public class WebserviceCall {
    /**
     * The Client.
     */
    private final OkHttpClient client = new OkHttpClient();

    /**
     * The sync server's address, read from the "syncServerAddress" preference so that a run can
     * point it at another server.
     */
    private String getServerAddress(Context aContext) {
        return PreferenceManager.getDefaultSharedPreferences(aContext)
                .getString("syncServerAddress", "https://sync.example/");
    }

    /**
     * Send to pro.
     *
     * @param anEmail    the an email
     * @param aPassword  the a password
     * @param aJson      the a json
     * @param aContext   the a context
     * @return the result code
     * @throws Exception the exception
     */
    public int sendToPro(String anEmail, String aPassword, String aJson, Context aContext) throws Exception {
        // Milliseconds since the epoch at the moment of sending, posted as a decimal string.
        Long timestamp = Calendar.getInstance().getTimeInMillis();
        RequestBody formBody = new FormBody.Builder()
                .add("email", anEmail)
                .add("password", aPassword)
                .add("json", aJson)
                .add("timestamp", timestamp.toString())
                .build();

        Request request = new Request.Builder()
                .url(getServerAddress(aContext) + "sendtopro.php")
                .addHeader("Content-Type", "application/json; Charset=UTF-8")
                .post(formBody)
                .build();
        Response response = client.newCall(request).execute();
        // Any non-2xx HTTP status is thrown as an IOException, so the return codes below only
        // describe successful responses.
        if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);

        String lResponse = response.body().string();
        // The order of these checks decides the result. A body containing "true" gives 4 even if
        // it also contains digits. "1" wins over "2", so a body like "12" gives 1. Anything
        // matching none of them gives 3.
        if (lResponse.contains("true")) {
            return 4;
        } else if (lResponse.contains("1")) {
            return 1;
        } else if (lResponse.contains("2")) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * Send to pro notes.
     *
     * @param anEmail    the an email
     * @param aPassword  the a password
     * @param aJson      the a json
     * @param aContext   the a context
     * @return the result code
     * @throws Exception the exception
     */
    public int sendToProNotes(String anEmail, String aPassword, String aJson, Context aContext) throws Exception {
        // Same request and result mapping as sendToPro, sent to a different endpoint.
        Long timestamp = Calendar.getInstance().getTimeInMillis();
        RequestBody formBody = new FormBody.Builder()
                .add("email", anEmail)
                .add("password", aPassword)
                .add("json", aJson)
                .add("timestamp", timestamp.toString())
                .build();

        Request request = new Request.Builder()
                .url(getServerAddress(aContext) + "sendtopronotes.php")
                .addHeader("Content-Type", "application/json; Charset=UTF-8")
                .post(formBody)
                .build();
        Response response = client.newCall(request).execute();
        if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);

        String lResponse = response.body().string();
        // Same precedence as above: "true" gives 4, then "1" gives 1, then "2" gives 2, otherwise
        // 3.
        if (lResponse.contains("true")) {
            return 4;
        } else if (lResponse.contains("1")) {
            return 1;
        } else if (lResponse.contains("2")) {
            return 2;
        } else {
            return 3;
        }
    }
}
