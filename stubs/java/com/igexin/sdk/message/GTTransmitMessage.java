// Stand-in for the Getui push SDK's transmitted message (push service, not served): holds the
// payload bytes so tests can feed a push to the app's receiver.
package com.igexin.sdk.message;

public class GTTransmitMessage {

    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
