/* Stand-in for RongCloud IMLib 2.x's Conversation model: a conversation's type, target and title. */
package io.rong.imlib.model;

public class Conversation {

    /**
     * Only four types here; IMLib's enum also has others, such as GROUP and SYSTEM, and a numeric
     * getValue().
     */
    public enum ConversationType {
        PRIVATE("private"),
        CHATROOM("chatroom"),
        APP_PUBLIC_SERVICE("app_public_service"),
        PUBLIC_SERVICE("public_service");

        private String name;

        ConversationType(String name) {
            this.name = name;
        }

        /**
         * The name used in rong:// uris, e.g. "app_public_service".
         */
        public String getName() {
            return name;
        }
    }

    private ConversationType conversationType;
    private String targetId;
    private String conversationTitle;

    public static Conversation obtain(ConversationType conversationType, String targetId, String title) {
        Conversation conversation = new Conversation();
        conversation.conversationType = conversationType;
        conversation.targetId = targetId;
        conversation.conversationTitle = title;
        return conversation;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getConversationTitle() {
        return conversationTitle;
    }
}
