/*
 * Wraps AsyncTask so each task holds a JSON source and an optional completion listener.
 * a(executor) starts the task on the given executor. onPostExecute, which AsyncTask runs on the
 * main thread, then hands the finished task to the listener if one was set.
 */
package com.iab.omid.library.microsoft.walking.async;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

/**
 * Handles background processing of a task.
 */
public abstract class b extends AsyncTask<Object, Void, String> {
    public final b_2 b;
    public a a;

    public b(b_2 jsonSource) {
        this.b = jsonSource;
    }

    public void a(a listener) {
        this.a = listener;
    }

    @Override
    public void onPostExecute(String result) {
        if (a != null) {
            a.a(this);
        }
    }

    public void a(ThreadPoolExecutor executor) {
        executeOnExecutor(executor);
    }

    public interface a {
        void a(b task);
    }

    public interface b_2 {
        JSONObject a();

        void a(JSONObject json);
    }
}
