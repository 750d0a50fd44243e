/*
 * Runs on a background thread. One SOAP call fetches the ad list as JSON, then each entry's image
 * is fetched over HTTP, one after another, and decoded. Only entries that end up with a bitmap go
 * into the result. The finished list is copied into the shared static list on the main thread, and
 * only while that list is still empty.
 */
package com.info.aahar.Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.info.aahar.Commanfunction.LoggerUtil;
import com.info.aahar.Commanfunction.UrlUtil;
import com.info.aahar.Dto.AddDto;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Downloads the advertisements (GetAdvertisement) and their images into SplashActivity.addList,
 * which the home banner and DashBoard.TimerMethod rotate. An ad whose image can't be had is left
 * out.
 */
public class DownloadAdd extends AsyncTask<String, Void, ArrayList<AddDto>> {

    @Override
    protected ArrayList<AddDto> doInBackground(String... params) {
        ArrayList<AddDto> addDtoArrayList = new ArrayList<>();
        // On failure this is the fallback JSON array, so the JSONObject constructor below throws
        // and an empty list is returned.
        String response = CallApiForGetAdvertisement();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("Result").equalsIgnoreCase("True")) {
                JSONArray jsonArray = jsonObject.getJSONArray("Advertisement");
                // A malformed entry ends the loop by exception; the ads gathered before it are
                // kept.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject add = jsonArray.getJSONObject(i);
                    AddDto addDto = new AddDto();
                    // optString gives an empty string for a missing field, so a missing image
                    // address fails in downloadBitmap and the ad is dropped.
                    addDto.setUrl(add.optString("AddUrl"));
                    addDto.setBitmap(downloadBitmap(add.optString("AddImage")));
                    if (addDto.getBitmap() != null) {
                        addDtoArrayList.add(addDto);
                    }
                }
            }
        } catch (Exception e) {
            LoggerUtil.e("DownloadAdd", e.toString());
        }
        return addDtoArrayList;
    }

    @Override
    protected void onPostExecute(ArrayList<AddDto> addDtoArrayList) {
        super.onPostExecute(addDtoArrayList);
        // Filled on the main thread, where the banners read the list
        if (SplashActivity.addList.size() == 0) {
            // A second run finds the list already filled and leaves it alone, so ads are never
            // listed twice.
            SplashActivity.addList.addAll(addDtoArrayList);
        }
    }

    private Bitmap downloadBitmap(String imageUrl) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
            // Each image may take up to a minute to connect and a minute for each stalled read,
            // and images load in turn, so the whole task can run for several minutes.
            connection.setConnectTimeout(60 * 1000);
            connection.setReadTimeout(60 * 1000);
            // The stream is closed and the connection released whether decoding succeeds or not; a
            // body that is not an image decodes to null.
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            // A malformed address or a failed request is logged and yields null.
            LoggerUtil.e("Add image", imageUrl + " " + e.toString());
        }
        return null;
    }

    public String CallApiForGetAdvertisement() {
        SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_GETADVERTISEMENT);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        // Sixty-second timeout for the ad list call.
        HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL, 60 * 1000);
        try {
            androidHttpTransport.call(UrlUtil.SOAP_ACTION_GETADVERTISEMENT, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            String res = response.toString();
            LoggerUtil.e("Response Advertisement", "" + res);
            return res;
        } catch (IOException e) {
            LoggerUtil.e("IOException", e.toString());
        } catch (XmlPullParserException e) {
            LoggerUtil.e("Exception", e.toString());
        }
        return "[{\"result\":\"No Record Found\"}]";
    }
}
