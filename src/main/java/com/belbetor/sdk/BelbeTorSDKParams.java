/*
 * String-keyed configuration store that keeps every value as text and converts it to the requested
 * boxed type only when read; missing keys come back as null.
 */
package com.belbetor.sdk;

import java.util.HashMap;
import java.util.Map;

public class BelbeTorSDKParams {
	private Map<String, String> configs;

	public BelbeTorSDKParams() {
		configs = new HashMap<String, String>();
	}

	/**
	 * Copies each entry through put; a null map leaves the store empty.
	 */
	public BelbeTorSDKParams(Map<String, String> params) {
		this();
		if (params == null) {
			return;
		}
		for (String key : params.keySet()) {
			put(key, params.get(key));
		}
	}

	public boolean contains(String key) {
		return configs.containsKey(key);
	}

	/**
	 * Boolean.parseBoolean never throws: "TRUE" gives true, while "yes" or "1" give false.
	 */
	public Boolean getBoolean(String key) {
		String ret = getString(key);
		return ret == null ? null : Boolean.parseBoolean(ret);
	}

	public Byte getByte(String key) {
		String ret = getString(key);
		return ret == null ? null : Byte.parseByte(ret);
	}

	public Double getDouble(String key) {
		String ret = getString(key);
		return ret == null ? null : Double.parseDouble(ret);
	}

	public Float getFloat(String key) {
		String ret = getString(key);
		return ret == null ? null : Float.parseFloat(ret);
	}

	/**
	 * The numeric getters throw NumberFormatException on malformed or out-of-range text, e.g.
	 * getInt on "12a" or getByte on "300".
	 */
	public Integer getInt(String key) {
		String ret = getString(key);
		return ret == null ? null : Integer.parseInt(ret);
	}

	public Long getLong(String key) {
		String ret = getString(key);
		return ret == null ? null : Long.parseLong(ret);
	}

	public Short getShort(String key) {
		String ret = getString(key);
		return ret == null ? null : Short.parseShort(ret);
	}

	/**
	 * A key stored with null also yields null; only contains separates it from an absent key.
	 */
	public String getString(String key) {
		return configs.containsKey(key) ? configs.get(key) : null;
	}

	public void put(String key, String value) {
		configs.put(key, value);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (String key : configs.keySet()) {
			sb.append(key);
			sb.append("=");
			sb.append(configs.get(key));
			sb.append("\n");
		}
		return sb.toString();
	}
}
