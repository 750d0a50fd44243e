package com.info.aahar.Activity;

import android.os.AsyncTask;

public class DownloadAdd extends AsyncTask<String, Void, String> {

    @Override
    protected String doInBackground(String... params) {
        return "";
    }
}
