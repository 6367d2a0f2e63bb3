/*
 * Wrapper for the list of top-ups; orders stays null when the JSON lacks the key.
 */
package cn.mimeria.joycharge.entity;

import java.util.List;

/**
 * One page of top-ups.
 */
public class Orders {
    private List<Order> orders;

    public List<Order> getOrders() {
        return orders;
    }

    /**
     * One top-up: price, channel, status and creation time, as the server sends them.
     */
    public static class Order {
        private double price;
        private String channel;
        private String status;
        private String created_at;

        public double getPrice() {
            return price;
        }

        public String getChannel() {
            return channel;
        }

        public String getStatus() {
            return status;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
