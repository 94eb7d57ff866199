/*
 * Stand-in for the push notification hub, which can't be had here. It keeps the subscription on
 * the device and returns a registration id made for it; no push is ever delivered.
 */
package com.pushhub;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushHub {

	private final SharedPreferences store;
	private final String senderId;
	private final String endpoint;

	public PushHub(Context context, String senderId, String hubName, String endpoint) {
		this.store = context.getSharedPreferences("PushHub_" + hubName, Context.MODE_PRIVATE);
		this.senderId = senderId;
		this.endpoint = endpoint;
	}

	/** Subscribes this device under the tag and returns its registration id. */
	public String register(String tag) {
		String registrationId = store.getString("registration_id", null);
		if (registrationId == null) {
			registrationId = senderId + "-" + UUID.randomUUID();
		}
		store.edit()
				.putString("registration_id", registrationId)
				.putString("endpoint", endpoint)
				.putString("tag", tag)
				.commit();
		return registrationId;
	}
}
