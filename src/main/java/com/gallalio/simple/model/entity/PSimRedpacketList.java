/*
 * Lists the red packets a user may choose to send, split into gift packets and coin packets. Each
 * GiftBean holds its priced set of ItemsBean gifts, and each GoldBean holds a price, a share count
 * and the coins per share. All state is plain fields behind getters and setters, with no checks.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * What red packets one may send: gift packets and coin packets.
 */
public class PSimRedpacketList implements Serializable {
    /**
     * Both lists are null until set, so a caller building a picker should treat null like an empty
     * list.
     */
    private List<GiftBean> gift;
    private List<GoldBean> gold;

    public List<GiftBean> getGift() {
        return gift;
    }

    public List<GoldBean> getGold() {
        return gold;
    }

    public void setGift(List<GiftBean> gift) {
        this.gift = gift;
    }

    public void setGold(List<GoldBean> gold) {
        this.gold = gold;
    }

    /**
     * A gift packet: its items and its price.
     */
    public static class GiftBean implements Serializable {
        private String id;
        /**
         * The price is text, so parse it before any arithmetic or comparison; as strings, "100"
         * sorts before "20".
         */
        private String amount;
        private List<ItemsBean> items;

        public String getAmount() {
            return amount;
        }

        public String getId() {
            return id;
        }

        /**
         * Returns the held list itself, not a copy.
         */
        public List<ItemsBean> getItems() {
            return items;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * One gift in a packet.
         */
        public static class ItemsBean implements Serializable {
            private String icon;
            /**
             * How many of this gift the packet holds; it reads 0 if never set.
             */
            private int item_count;

            public String getIcon() {
                return icon;
            }

            public int getItem_count() {
                return item_count;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setItem_count(int item_count) {
                this.item_count = item_count;
            }
        }
    }

    /**
     * A coin packet: item_count shares of gold_amount coins, for amount.
     */
    public static class GoldBean implements Serializable {
        /**
         * Coins per share: a packet with item_count 5 and gold_amount 10 gives out 50 coins in
         * all.
         */
        private int gold_amount;
        private int item_count;
        private String id;
        /**
         * The price of sending this packet, as text like GiftBean.amount, so it must be parsed the
         * same way.
         */
        private String amount;

        public String getAmount() {
            return amount;
        }

        public int getGold_amount() {
            return gold_amount;
        }

        public String getId() {
            return id;
        }

        public int getItem_count() {
            return item_count;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setGold_amount(int gold_amount) {
            this.gold_amount = gold_amount;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setItem_count(int item_count) {
            this.item_count = item_count;
        }
    }
}
