/*
 * Produces a signed GET URL. The Builder stamps the current time in seconds and loads a secret key
 * from configuration, and the caller sets the service, game id, uid and ticket. build() then
 * hashes those values together with the key to make the sign. The immutable result appends
 * service, sign, request_time, game_id, uid and ticket to a base URL; the key itself never enters
 * the URL.
 */
package com.hn669.sdk.inner.params;

import android.text.TextUtils;

import com.hn669.sdk.inner.secret.MD5;
import com.hn669.sdk.inner.utils.WL;
import com.hn669.sdk.inner.utils.XmlUtils;

public final class GetRequestParams {

	private static final String TAG = GetRequestParams.class.getSimpleName();
	/**
	 * Used in place of the key when the configured key is null or empty.
	 */
	private static final String DEFAULET_SECRET = "YOUR_DEFAULT_SECRET";

	final String service;
	final String sign;
	final long time;
	final String uid;
    final String game_id;
    final String ticket;

	private GetRequestParams(Builder builder) {
        this.time = builder.time;
        this.sign = builder.sign;
		this.service = builder.service;
		this.uid = builder.uid;
		this.game_id = builder.game_id;
		this.ticket = builder.ticket;
	}

	/**
	 * Values are appended as they are, with no encoding. A null value appears as the text null,
	 * just as it did in the signed string. For base B the result reads
	 * B?service=...&sign=...&request_time=...&game_id=...&uid=...&ticket=...
	 */
	public String toParamsString(String baseUrl) {
		StringBuilder builder = new StringBuilder(baseUrl);
        builder.append("?");
		builder.append("service").append("=").append(service);
        builder.append("&");
        builder.append("sign").append("=").append(sign);
        builder.append("&");
		builder.append("request_time").append("=").append(time);
        builder.append("&");
        builder.append("game_id").append("=").append(game_id);
        builder.append("&");
        builder.append("uid").append("=").append(uid);
        builder.append("&");
        builder.append("ticket").append("=").append(ticket);
		WL.d(TAG, "toParamsString : " + builder.toString());
		return builder.toString();
	}

	public static class Builder {

		private String service;
		private String sign;
		private long time;
		private String secretKey;
		private String uid;
		private String game_id;
		private String ticket;

        public Builder() {
			// Integer division to seconds: a clock reading of 42999 ms gives 42. The time is fixed
			// when the Builder is created, not when build() runs.
			time = System.currentTimeMillis() / 1000;
            // setSecretKey can replace this key before build() is called.
            setSecretKey(XmlUtils.getPlatformCustomKey());
		}

		/**
		 * The signing order is fixed: service, request_time, game_id, uid, ticket, then key. For
		 * example, service login, time 42, game 7, uid u1, ticket t and key K hash the string
		 * service=login&request_time=42&game_id=7&uid=u1&ticket=t&key=K.
		 */
		public GetRequestParams build() {
			StringBuilder builder = new StringBuilder();
			builder.append("service").append("=").append(service);
			builder.append("&");
			builder.append("request_time").append("=").append(time);
            builder.append("&");
            builder.append("game_id").append("=").append(game_id);
            builder.append("&");
            builder.append("uid").append("=").append(uid);
            builder.append("&");
            builder.append("ticket").append("=").append(ticket);
			builder.append("&");
			builder.append("key").append("=").append(
                    TextUtils.isEmpty(secretKey) ? DEFAULET_SECRET : secretKey);
			// the secret key stays out of the log
			WL.d(TAG, "Builder sign string: " + builder.substring(0, builder.lastIndexOf("&key=")));
			// The MD5 result is lowercased before it is stored. Calling build() again reuses the
			// same time and recomputes the sign from the current values.
			sign = MD5.encrypt(builder.toString()).toLowerCase();
			return new GetRequestParams(this);
		}

        public Builder setGameId(String game_id) {
            this.game_id = game_id;
            return this;
        }

		public Builder setSecretKey(String secretKey) {
			this.secretKey = secretKey;
			return this;
		}

		public Builder setService(String service) {
			this.service = service;
			return this;
		}

		public Builder setUid(String uid) {
            this.uid = uid;
            return this;
        }

		public Builder setTicket(String ticket) {
            this.ticket = ticket;
            return this;
        }
	}

}
