/*
 * Payload fields of a custom IM message with plain accessors; field names match the JSON keys,
 * which is why they are snake_case such as nick_name. Gson fills fields directly, so a key missing
 * from the JSON leaves an object field null and a primitive 0 or false. MessageChat holds one chat
 * line and nests its Sender. Sender's setVip_level parses text into the int field, and isAdmin
 * derives admin status from two flag strings.
 */
package com.gallalio.common.model;

/**
 * The data of a PSimCustomMessage. Which part is set depends on the action: chat for chat
 * messages, gift for GiftAnimation, notify for RoomNotification, data for OtherRoomPackageNotify.
 */
public class PSimCutomMessageData {
    /**
     * Set alongside whichever of the parts below the action uses. Any part the action does not use
     * stays null.
     */
    private String liveid;
    private MessageChat chat;
    private PsimLiveGiftData gift;
    private PSimNotify notify;
    private MessageData data;

    public MessageChat getChat() {
        return chat;
    }

    public MessageData getData() {
        return data;
    }

    public PsimLiveGiftData getGift() {
        return gift;
    }

    public String getLiveid() {
        return liveid;
    }

    public PSimNotify getNotify() {
        return notify;
    }

    public void setChat(MessageChat chat) {
        this.chat = chat;
    }

    public void setData(MessageData data) {
        this.data = data;
    }

    public void setGift(PsimLiveGiftData gift) {
        this.gift = gift;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public void setNotify(PSimNotify notify) {
        this.notify = notify;
    }

    /**
     * A plain notice text.
     */
    public static class MessageData {
        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    /**
     * One chat line. ad is true for an advert line.
     */
    public static class MessageChat {
        private String message;
        private String nick_name;
        /**
         * The accessor is hasAd, but Gson reads and writes the field named ad regardless of
         * accessor names.
         */
        private boolean ad;
        private Sender sender;

        public boolean hasAd() {
            return ad;
        }

        public String getMessage() {
            return message;
        }

        public String getNick_name() {
            return nick_name;
        }

        public Sender getSender() {
            return sender;
        }

        public void setAd(boolean ad) {
            this.ad = ad;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setSender(Sender sender) {
            this.sender = sender;
        }

        /**
         * Who sent a chat line. Flags are "1" when set.
         */
        public static class Sender {
            private String id;
            private String nick_name;
            /**
             * An int, while its setter takes a String. Gson writes this field directly, so the
             * setter's fallback to 0 applies only to code that calls setVip_level.
             */
            private int vip_level;
            private int user_level;
            /**
             * These flags are text. Only the exact value "1" counts as set in isAdmin.
             */
            private String is_anchor;
            private String is_anchor_admin;
            private String is_admin_expert;

            public String getId() {
                return id;
            }

            public String getIs_admin_expert() {
                return is_admin_expert;
            }

            public String getIs_anchor() {
                return is_anchor;
            }

            public String getIs_anchor_admin() {
                return is_anchor_admin;
            }

            public String getNick_name() {
                return nick_name;
            }

            public int getUser_level() {
                return user_level;
            }

            public int getVip_level() {
                return vip_level;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIs_admin_expert(String is_admin_expert) {
                this.is_admin_expert = is_admin_expert;
            }

            public void setIs_anchor(String is_anchor) {
                this.is_anchor = is_anchor;
            }

            public void setIs_anchor_admin(String is_anchor_admin) {
                this.is_anchor_admin = is_anchor_admin;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public void setUser_level(int user_level) {
                this.user_level = user_level;
            }

            /**
             * Callers pass the level as text; anything that is not a number counts as 0.
             */
            public void setVip_level(String vip_level) {
                // Examples: " 5 " gives 5, "v5" and "12.5" throw NumberFormatException, and null
                // throws NullPointerException at trim. All of these are RuntimeExceptions and give
                // 0, as does a value beyond int range.
                try {
                    this.vip_level = Integer.parseInt(vip_level.trim());
                } catch (RuntimeException e) {
                    this.vip_level = 0;
                }
            }

            /**
             * A room admin or an admin expert.
             */
            public boolean isAdmin() {
                // Putting the constant first makes a null flag count as not set. Values such as
                // "true" or "01" also count as not set.
                return "1".equals(is_anchor_admin) || "1".equals(is_admin_expert);
            }
        }
    }
}
