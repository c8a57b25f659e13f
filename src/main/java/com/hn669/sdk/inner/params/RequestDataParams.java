/*
 * Base for request objects. It uses Gson to read a subclass's fields by reflection and turns them
 * into either a JSONObject or a key-sorted key=value string. Each subclass names its endpoint
 * through getServiceString. Both conversions share the STRING adapter, so an empty string counts
 * as absent in both outputs.
 */
package com.hn669.sdk.inner.params;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.hn669.sdk.inner.utils.WL;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RequestDataParams {
    private static final String TAG = RequestDataParams.class.getSimpleName();

    /**
     * Subclasses return their service name, for example "register" or "report_video_advert".
     */
    public abstract String getServiceString();

    // Writes empty strings as JSON null and reads empty strings back as null
    private static final TypeAdapter<String> STRING = new TypeAdapter<String>() {
        @Override
        public String read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            String value = in.nextString();
            return !TextUtils.isEmpty(value) ? value : null;
        }

        @Override
        public void write(JsonWriter out, String value) throws IOException {
            if (TextUtils.isEmpty(value)) {
                out.nullValue();
            } else {
                out.value(value);
            }
        }
    };

    public final JSONObject toJsonObject() {
        // A new Gson is built on each call so that every String field passes through STRING;
        // numbers and other types are written as Gson normally does.
        Gson gson = new GsonBuilder().registerTypeAdapter(String.class, STRING).create();
        String data = gson.toJson(this);
        JSONObject json = null;
        // If parsing fails, the exception is printed and json stays null.
        try {
            json = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WL.d(TAG, "toJsonString : " + json.toString());
        return json;
    }

    @Override
    public String toString() {
        Gson gson = new GsonBuilder().registerTypeAdapter(String.class, STRING).create();
        String data = gson.toJson(this);
        // Parsing back as Map<String, String> sends every value through STRING, so a number such
        // as register_type 0 comes back as the text "0".
        Map<String, Object> params = gson.fromJson(data, new TypeToken<Map<String, String>>(){}.getType());
        List<Map.Entry<String, Object>> list = new ArrayList<Map.Entry<String, Object>>(params.entrySet());
        // Keys are compared with String.compareTo, which is code-unit order: "password" comes
        // before "user_name", and "Z" comes before "a".
        Collections.sort(list, new StringASCIIComparator());

        StringBuilder builder = new StringBuilder();
        // Pairs are joined with no separator. For example, user_name "u1", password "x" and
        // register_type 0 give "password=xregister_type=0user_name=u1". Null or empty values are
        // skipped.
        for (Map.Entry<String, Object> entry : list) {
            if (entry != null && entry.getValue() != null && !TextUtils.isEmpty(entry.getValue().toString())) {
                builder.append(entry.getKey()).append("=").append(entry.getValue());
            }
        }
        WL.d(TAG, "toString : " + builder.toString());
        return builder.toString();
    }

    private static class StringASCIIComparator implements Comparator<Map.Entry<String, Object>>, Serializable {
        private static final long serialVersionUID = 1525697019388357094L;
        @Override
        public int compare(Map.Entry<String, Object> s1, Map.Entry<String, Object> s2) {
            return s1.getKey().compareTo(s2.getKey());
        }
    }
}
