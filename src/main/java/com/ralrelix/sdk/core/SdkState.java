/*
 * Provides the persisted registration, creating it on first use with a random receiver UUID stored
 * under the key 'registration'.
 */
package com.ralrelix.sdk.core;

import com.ralrelix.proguard.Keep;

import java.util.UUID;

public final class SdkState {
    private final JsonStore store;

    public SdkState(JsonStore store) {
        this.store = store;
    }

    /**
     * Synchronized so that two first calls cannot each create and store a different receiver UUID;
     * later calls, and new processes, read the same stored value.
     */
    public synchronized Registration getRegistration() {
        Registration registration = store.get("registration", Registration.class);
        if (registration == null) {
            registration = new Registration();
            registration.setReceiverUUID(UUID.randomUUID().toString());
            store.put("registration", registration);
        }
        return registration;
    }

    public static class Registration implements Keep {
        private String receiverUUID;

        public String getReceiverUUID() {
            return receiverUUID;
        }

        public void setReceiverUUID(final String receiverUUID) {
            this.receiverUUID = receiverUUID;
        }
    }
}
