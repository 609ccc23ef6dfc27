/*
 * Stores objects as Gson JSON strings in SharedPreferences; apply updates memory at once and
 * writes to disk later.
 */
package com.ralrelix.sdk.core;

import android.content.SharedPreferences;

import com.google.gson.Gson;

public final class JsonStore {
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public JsonStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public <T> T get(String key, Class<T> type) {
        // A missing key makes getString return null, which Gson turns into a null result.
        return gson.fromJson(preferences.getString(key, null), type);
    }

    public void put(String key, Object value) {
        preferences.edit().putString(key, gson.toJson(value)).apply();
    }
}
