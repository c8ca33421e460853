/*
 * Carries a reply of four strings (status, data, action and pkg) between Android components as a
 * Parcelable. The Parcel constructor reads them in the same order writeToParcel writes them, and
 * CREATOR builds instances through that constructor. Getters and setters store values as given,
 * null included.
 */
package com.norrelio.messages;

import android.os.Parcel;
import android.os.Parcelable;

public class CoResponseMessage extends ResponseMessage
    implements Parcelable {

  private String status;

  private String data;

  private String action;

  private String pkg;

  public CoResponseMessage() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * All four values are strings, so reordering these reads would raise no error and would only
   * swap values between fields.
   */
  public CoResponseMessage(Parcel in) {

    status = in.readString();
    data = in.readString();
    action = in.readString();
    pkg = in.readString();
  }

  public static final Parcelable.Creator<CoResponseMessage> CREATOR =
      new Parcelable.Creator<CoResponseMessage>() {
        public CoResponseMessage createFromParcel(Parcel in) {
          return new CoResponseMessage(in);
        }

        public CoResponseMessage[] newArray(int size) {
          return new CoResponseMessage[size];
        }
      };

  /**
   * flags is unused because only strings are written.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {

    dest.writeString(status);
    dest.writeString(data);
    dest.writeString(action);
    dest.writeString(pkg);

  }

  /**
   * @return the status
   */
  public String getStatus() {
    return status;
  }

  /**
   * @param status the status to set
   */
  public void setStatus(String status) {
    this.status = status;
  }

  /**
   * @return the data
   */
  public String getData() {
    return data;
  }

  /**
   * @param data the data to set
   */
  public void setData(String data) {
    this.data = data;
  }

  /**
   * @return the action
   */
  public String getAction() {
    return action;
  }

  /**
   * @param action the action to set
   */
  public void setAction(String action) {
    this.action = action;
  }

  /**
   * @return the pkg
   */
  public String getPkg() {
    return pkg;
  }

  /**
   * @param pkg the pkg to set
   */
  public void setPkg(String pkg) {
    this.pkg = pkg;
  }


}
