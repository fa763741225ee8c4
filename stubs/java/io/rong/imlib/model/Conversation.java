// Stand-in for RongCloud IM library's conversation model: its types.
package io.rong.imlib.model;

public class Conversation {

    /**
     * Only GROUP, while the library has more types.
     */
    public enum ConversationType {
        GROUP("group");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
