/*
 * Plain holder for a payout-details reply: status and message strings, payout email and mobile, a
 * title and a name, account info, a list of cashback-account strings, a current coin count and one
 * goal. It does not implement Parcelable, so it has no Parcel constructor or writeToParcel. It is
 * filled through its setters and read through its getters, with no other logic.
 */
package com.norrelio.messages;

import java.util.ArrayList;

public class PayoutDetailsResponseMessage {
    private String status;

    private String message;

    private String payout_email;

    private String payout_mobile;

    private String title;

    private CashbackUserResponseMessage accountInfo;

    /**
     * Starts as an empty list, so getCashbackAccount returns a list rather than null until
     * setCashbackAccount replaces it. The setter keeps the caller's list object and the getter
     * hands out that same object, so a change made through either one is seen by both.
     */
    private ArrayList<String> cashbackAccount = new ArrayList<String>();

    private String name;

    /**
     * Primitive int, 0 until set.
     */
    private int coinsCurrent;

    /**
     * Typed as the nested GoalData below. That is a different class from
     * PayoutsResponseMessage.GoalData even though the simple name is the same: it has
     * detail_description, has no country or group fields, and is not Parcelable.
     */
    private GoalData goal;

    public CashbackUserResponseMessage getAccountInfo() {
        return accountInfo;
    }

    public ArrayList<String> getCashbackAccount() {
        return cashbackAccount;
    }

    public int getCoinsCurrent() {
        return coinsCurrent;
    }

    public GoalData getGoal() {
        return goal;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public String getPayout_email() {
        return payout_email;
    }

    public String getPayout_mobile() {
        return payout_mobile;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setAccountInfo(CashbackUserResponseMessage accountInfo) {
        this.accountInfo = accountInfo;
    }

    public void setCashbackAccount(ArrayList<String> cashbackAccount) {
        this.cashbackAccount = cashbackAccount;
    }

    public void setCoinsCurrent(int coinsCurrent) {
        this.coinsCurrent = coinsCurrent;
    }

    public void setGoal(GoalData goal) {
        this.goal = goal;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPayout_email(String payout_email) {
        this.payout_email = payout_email;
    }

    public void setPayout_mobile(String payout_mobile) {
        this.payout_mobile = payout_mobile;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Static nested class, so it can be created without an outer instance; its fields stay null or
     * 0 until their setters run.
     */
    public static class GoalData {
        private String detail_description;

        private String description;

        private String name;

        /**
         * canRedeem is an int, not a boolean. Callers compare it themselves, and this class
         * gives no meaning to its values.
         */
        private int canRedeem;

        /**
         * id and coins are ints with no range stated here, and both read 0 when never set.
         */
        private int id;

        private int coins;

        private String image;

        private String reward_type;

        public int getCanRedeem() {
            return canRedeem;
        }

        public int getCoins() {
            return coins;
        }

        public String getDescription() {
            return description;
        }

        public String getDetail_description() {
            return detail_description;
        }

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getReward_type() {
            return reward_type;
        }

        public void setCanRedeem(int canRedeem) {
            this.canRedeem = canRedeem;
        }

        public void setCoins(int coins) {
            this.coins = coins;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDetail_description(String detail_description) {
            this.detail_description = detail_description;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setReward_type(String reward_type) {
            this.reward_type = reward_type;
        }
    }
}
