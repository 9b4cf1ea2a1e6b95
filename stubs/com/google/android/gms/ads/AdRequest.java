package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' ad request: nothing is ever sent, so it carries nothing. */
public class AdRequest {
    public static class Builder {
        /**
         * The device id is dropped here, unlike Google's builder, which records it.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
