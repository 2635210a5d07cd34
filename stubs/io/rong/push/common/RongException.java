// Stand-in for RongCloud Push's RongException: what RongPushClient.checkManifest throws.
package io.rong.push.common;

public class RongException extends Exception {

    public RongException(String message) {
        super(message);
    }
}
