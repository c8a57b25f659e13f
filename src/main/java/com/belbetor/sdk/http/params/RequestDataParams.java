/*
 * Base for all request bodies: subclasses declare fields with public getters and name their
 * service, and this class reads those fields by reflection. It lists the concrete class's declared
 * fields, calls get plus the capitalized field name for each, and collects each name and value in
 * a map. toJsonObject and toString both sort that map by key and drop null values. The JSON object
 * becomes the data part of the post, and the key=value string feeds the sign in PostRequestParams.
 */
package com.belbetor.sdk.http.params;

import android.text.TextUtils;

import com.belbetor.sdk.log.Log;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求参数基类
 *
 */

public abstract class RequestDataParams {

    private static final String TAG = RequestDataParams.class.getSimpleName();

    /**
     * getDeclaredFields covers only fields declared on the concrete class itself, so the private
     * TAG here is never sent, and a class extending another params class would not include its
     * parent's fields.
     */
    private String[] getClassFields() {

        Field[] fields = this.getClass().getDeclaredFields();

        String[] fieldNames = new String[fields.length];

        for (int i = 0; i < fields.length; i++) {

            fieldNames[i] = fields[i].getName();

        }

        return fieldNames;

    }

    private Object getValueByFieldName(String fieldName) {

        Object object = null;

        Method method;

        try {

            if (!TextUtils.isEmpty(fieldName)) {
                // Only the first character changes: oaid gives getOaid, and product_id gives
                // getProduct_id.
                String methodName = "get" + fieldName.substring(0, 1).toUpperCase()
                        + fieldName.substring(1);
                // getMethod finds only public methods, so a missing or non-public getter raises
                // NoSuchMethodException, which is logged, and the field's value stays null.
                method = this.getClass().getMethod(methodName);
                object = method.invoke(this);
            }

        } catch (NoSuchMethodException e) {
            Log.e(TAG, "getValueByFieldName ---> NoSuchMethodException " + e.getMessage());
        } catch (IllegalAccessException e) {
            Log.e(TAG, "getValueByFieldName ---> IllegalAccessException");
        } catch (InvocationTargetException e) {
            Log.e(TAG, "getValueByFieldName ---> InvocationTargetException");
        }
        return object;
    }

    public final HashMap<String, Object> getFieldAndValue() {

        HashMap<String, Object> map = new HashMap<String, Object>();

        String[] fieldNames = getClassFields();

        for (String fieldName : fieldNames) {

            Object object = getValueByFieldName(fieldName);
            // A null value is still stored here; both serializers skip it later.
            map.put(fieldName, object);

        }
        return map;
    }

    /**
     * 返回本Http请求的service字符串
     **/
    public abstract String getServiceSrting();

    /**
     * 转换成json对象
     */
    public final JSONObject toJsonObject() {
        HashMap<String, Object> keyValues = getFieldAndValue();

        // HashMap has no fixed iteration order, so sorting is what makes the key order, and
        // therefore the signed string, repeatable between calls.
        List<Entry<String, Object>> params = new ArrayList<Entry<String, Object>>(keyValues.entrySet());
        // Sort the entries by key in ASCII order.
        Collections.sort(params, new StringASCIIComparator());

        JSONObject json = new JSONObject();

        try {
            for (Entry<String, Object> entry : params) {
                if (entry == null || entry.getValue() == null) {
                    continue;
                }
                json.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            Log.e(TAG, "toJsonString ---> JSONException");
        }
        Log.d(TAG, "toJsonString : " + json.toString());
        return json;
    }

    @Override
    public String toString() {

        HashMap<String, Object> keyValues = getFieldAndValue();

        List<Entry<String, Object>> params = new ArrayList<Entry<String, Object>>(keyValues.entrySet());
        // Sort the entries by key in ASCII order; the result is key=value pairs with no separator.
        Collections.sort(params, new StringASCIIComparator());

        StringBuilder builder = new StringBuilder();

        for (Entry<String, Object> entry : params) {

            if (entry == null || entry.getValue() == null) {
                continue;
            }
            // Example: appID set to a and channelID set to b give appID=achannelID=b; values are
            // appended through their toString, so an int field of 0 adds 0.
            builder.append(entry.getKey())
                    .append("=")
                    .append(entry.getValue());
        }
        Log.d(TAG, "toString : " + builder.toString());
        return builder.toString();

    }

    private static class StringASCIIComparator implements
            Comparator<Entry<String, Object>>, Serializable {

        private static final long serialVersionUID = 1525697019388357094L;

        public StringASCIIComparator() {
        }

        @Override
        public int compare(Entry<String, Object> p1, Entry<String, Object> p2) {
            String key1 = p1.getKey();
            String key2 = p2.getKey();
            return key1.compareTo(key2);
        }
    }
}
