/*
 * Holds a mobile recharge reply: status and message, provider name and logo, an operator id, a
 * currency name, the mobile number, and the list of products offered. Every accessor reads or
 * replaces a field directly, with no copying or checks. The nested Product groups an id, an amount
 * and a coin count.
 */
package com.norrelio.messages;

import java.util.ArrayList;

public class MobileRechargeResponseMessage {
    private String status;
    private String message;
    private String provider_name;
    private String provider_logo;
    private int operator_id;
    private String currency_name;
    private String mobile;
    /**
     * Starts empty, so getProducts returns a non-null list unless setProducts was given null. The
     * getter hands out this same list, so callers' changes affect this reply.
     */
    private ArrayList<Product> products = new ArrayList<>();

    public String getCurrency_name() {
        return currency_name;
    }

    public String getMessage() {
        return message;
    }

    public String getMobile() {
        return mobile;
    }

    public int getOperator_id() {
        return operator_id;
    }

    public ArrayList<Product> getProducts() {
        return products;
    }

    public String getProvider_logo() {
        return provider_logo;
    }

    public String getProvider_name() {
        return provider_name;
    }

    public String getStatus() {
        return status;
    }

    public void setCurrency_name(String currency_name) {
        this.currency_name = currency_name;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOperator_id(int operator_id) {
        this.operator_id = operator_id;
    }

    public void setProducts(ArrayList<Product> products) {
        this.products = products;
    }

    public void setProvider_logo(String provider_logo) {
        this.provider_logo = provider_logo;
    }

    public void setProvider_name(String provider_name) {
        this.provider_name = provider_name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Static, so it can be created without an enclosing reply. Its only constructor takes all
     * three values, so there is no no-argument way to build one.
     */
    public static class Product {
        private int id;
        private int amount;
        private int coins;

        public Product(int id, int amount, int coins) {
            this.id = id;
            this.amount = amount;
            this.coins = coins;
        }

        public int getAmount() {
            return amount;
        }

        public int getCoins() {
            return coins;
        }

        public int getId() {
            return id;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setCoins(int coins) {
            this.coins = coins;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
