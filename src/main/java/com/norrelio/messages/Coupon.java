/*
 * Holds one coupon's values and carries them between Android components as a Parcelable.
 * writeToParcel flattens the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order, so the two methods must always be changed together.
 * Plain getters and setters give the rest of the program access to each value; the two flags are
 * read through is_cashback and is_exclusive.
 */
package com.norrelio.messages;

import android.os.Parcel;
import android.os.Parcelable;

public class Coupon implements Parcelable {
    private int coupon_id;
    private String shop_name;
    private String image;
    private int program_id;
    private String code;
    private String title;
    private String description;
    private String start_date;
    private String end_date;
    private String link;

    /**
     * Both flags start as false, so a coupon built with the empty constructor counts as neither
     * exclusive nor cashback until a setter changes it.
     */
    private boolean is_exclusive = false;
    private float minimal_order;
    private String display_cashback;
    private boolean is_cashback = false;

    public Coupon() {
    }

    /**
     * Rebuilds a coupon from a Parcel that writeToParcel filled. A Parcel stores no field names,
     * so each read must line up with its matching write; one read out of place makes every later
     * value come from the wrong bytes.
     */
    public Coupon(Parcel in) {
        this.coupon_id = in.readInt();
        this.shop_name = in.readString();
        this.image = in.readString();
        this.program_id = in.readInt();
        this.code = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.start_date = in.readString();
        this.end_date = in.readString();
        this.link = in.readString();
        // A boolean travels as one byte. writeToParcel writes 1 for true and 0 for false, and any
        // non-zero byte is read back as true.
        this.is_exclusive = (in.readByte() != 0);
        this.minimal_order = in.readFloat();
        this.display_cashback = in.readString();
        this.is_cashback = (in.readByte() != 0);
    }

    /**
     * Android looks up this field by the name CREATOR when it unparcels a coupon. createFromParcel
     * hands off to the Parcel constructor, and newArray returns an array of nulls of the requested
     * size.
     */
    public static final Parcelable.Creator<Coupon> CREATOR =
            new Parcelable.Creator<Coupon>() {
                @Override
                public Coupon createFromParcel(Parcel source) {
                    return new Coupon(source);
                }

                @Override
                public Coupon[] newArray(int size) {
                    return new Coupon[size];
                }
            };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in exactly the order the Parcel constructor reads them: int, two Strings,
     * int, six Strings, a byte, a float, a String and a byte.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.coupon_id);
        out.writeString(this.shop_name);
        out.writeString(this.image);
        out.writeInt(this.program_id);
        out.writeString(this.code);
        out.writeString(this.title);
        out.writeString(this.description);
        out.writeString(this.start_date);
        out.writeString(this.end_date);
        out.writeString(this.link);
        out.writeByte((byte) (this.is_exclusive ? 1 : 0));
        out.writeFloat(this.minimal_order);
        out.writeString(this.display_cashback);
        out.writeByte((byte) (this.is_cashback ? 1 : 0));
    }


    public String getCode() {
        return code;
    }

    public int getCoupon_id() {
        return coupon_id;
    }

    public String getDescription() {
        return description;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getDisplay_cashback() {
        return display_cashback;
    }

    public float getMinimal_order() {
        return minimal_order;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getTitle() {
        return title;
    }

    public int getProgram_id() {
        return program_id;
    }

    public boolean is_cashback() {
        return is_cashback;
    }

    public boolean is_exclusive() {
        return is_exclusive;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCoupon_id(int coupon_id) {
        this.coupon_id = coupon_id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setDisplay_cashback(String display_cashback) {
        this.display_cashback = display_cashback;
    }

    public void setMinimal_order(float minimal_order) {
        this.minimal_order = minimal_order;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setProgram_id(int program_id) {
        this.program_id = program_id;
    }

    public void setIs_cashback(boolean is_cashback) {
        this.is_cashback = is_cashback;
    }

    public void setIs_exclusive(boolean is_exclusive) {
        this.is_exclusive = is_exclusive;
    }
}
