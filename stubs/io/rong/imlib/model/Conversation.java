// Stand-in for RongCloud IMLib's Conversation: only its ConversationType enum is used.
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {

    /**
     * name() is what travels to the IM server ("PRIVATE", "CUSTOMER_SERVICE"); getName() is the
     * lower-case path segment of rong://.../conversation/{name} links.
     */
    public enum ConversationType {
        NONE(0),
        PRIVATE(1),
        DISCUSSION(2),
        GROUP(3),
        CHATROOM(4),
        CUSTOMER_SERVICE(5),
        SYSTEM(6),
        APP_PUBLIC_SERVICE(7),
        PUBLIC_SERVICE(8),
        PUSH_SERVICE(9);

        private final int value;

        ConversationType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name().toLowerCase(Locale.US);
        }
    }
}
