/*
 * Carries a cashback reply (status, a timeout value, a merchant list, nested account info and
 * statistics, requirements text, favorite ids, an info box, an invite code and a deep link)
 * between Android components as a Parcelable. The Parcel constructor and writeToParcel must keep
 * one order, and it differs from the declaration order: inviteCode, deepLink, favorites and
 * infoBoxData follow general_requirements. Nested objects are parceled through their own
 * Parcelable code, so those classes must stay Parcelable.
 */
package com.norrelio.messages;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrelio.data.InfoBoxData;
import com.norrelio.data.UserCashbackStat;

import java.util.ArrayList;

public class CashbackResponseMessage extends ResponseMessage
    implements Parcelable {

  private String status;

  private int search_timeout;

  /**
   * Initialized here because readTypedList fills an existing list in place; the Parcel constructor
   * depends on it being non-null.
   */
  private ArrayList<Merchant> merchants = new ArrayList<>();

  private CashbackUserResponseMessage accountInfo;

  private UserCashbackStat cashbackStat;

  private String general_requirements;

  /**
   * Filled in place by readList in the Parcel constructor, so it must exist before that runs.
   */
  private ArrayList<Integer> favorites = new ArrayList<>();

  private InfoBoxData infoBoxData;


  private String inviteCode;

  private String deepLink;

  public CashbackResponseMessage() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public CashbackResponseMessage(Parcel in) {

    status = in.readString();
    search_timeout = in.readInt();

    // Elements are rebuilt with Merchant.CREATOR, matching writeTypedList, which writes each
    // element without its class name.
    in.readTypedList(merchants, Merchant.CREATOR);

    // writeParcelable stores the class name, and this class loader lets readParcelable find the
    // class; a null field is written and read back as null.
    accountInfo = in.readParcelable(
        CashbackUserResponseMessage.class.getClassLoader());

    cashbackStat = in.readParcelable(UserCashbackStat.class.getClassLoader());


    general_requirements = in.readString();

    inviteCode = in.readString();

    deepLink = in.readString();

    // A null class loader is enough because Integer values are read through Parcel's built-in
    // value types.
    in.readList(this.favorites, null);

    infoBoxData = in.readParcelable(InfoBoxData.class.getClassLoader());

  }

  public static final Parcelable.Creator<CashbackResponseMessage> CREATOR =
      new Parcelable.Creator<CashbackResponseMessage>() {
        public CashbackResponseMessage createFromParcel(Parcel in) {
          return new CashbackResponseMessage(in);
        }

        public CashbackResponseMessage[] newArray(int size) {
          return new CashbackResponseMessage[size];
        }
      };

  @Override
  public void writeToParcel(Parcel dest, int flags) {

    dest.writeString(status);
    dest.writeInt(search_timeout);
    dest.writeTypedList(merchants);
    // flags is passed on to the nested Parcelables unchanged.
    dest.writeParcelable(accountInfo, flags);
    dest.writeParcelable(cashbackStat, flags);
    dest.writeString(general_requirements);

    dest.writeString(inviteCode);

    dest.writeString(deepLink);

    // writeList tags each element with its type, which readList needs in order to restore the
    // Integers.
    dest.writeList(favorites);

    dest.writeParcelable(infoBoxData, flags);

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
   * @return the search_timeout
   */
  public int getSearch_timeout() {
    return search_timeout;
  }

  /**
   * @param search_timeout the search_timeout to set
   */
  public void setSearch_timeout(int search_timeout) {
    this.search_timeout = search_timeout;
  }

  /**
   * @return the merchants
   */
  public ArrayList<Merchant> getMerchants() {
    return merchants;
  }

  /**
   * @param merchants the merchants to set
   */
  public void setMerchants(ArrayList<Merchant> merchants) {
    // Replaces the list reference; only the list created at construction takes part in the
    // constructor's in-place fill.
    this.merchants = merchants;
  }

  /**
   * @return the accountInfo
   */
  public CashbackUserResponseMessage getAccountInfo() {
    return accountInfo;
  }

  /**
   * @param accountInfo the accountInfo to set
   */
  public void setAccountInfo(CashbackUserResponseMessage accountInfo) {
    this.accountInfo = accountInfo;
  }

  /**
   * @return the general_requirements
   */
  public String getGeneral_requirements() {
    return general_requirements;
  }

  /**
   * @param general_requirements the general_requirements to set
   */
  public void setGeneral_requirements(String general_requirements) {
    this.general_requirements = general_requirements;
  }

  /**
   * @return the cashbackStat
   */
  public UserCashbackStat getCashbackStat() {
    return cashbackStat;
  }

  /**
   * @param cashbackStat the cashbackStat to set
   */
  public void setCashbackStat(UserCashbackStat cashbackStat) {
    this.cashbackStat = cashbackStat;
  }

  /**
   * @return the inviteCode
   */
  public String getInviteCode() {
    return inviteCode;
  }

  /**
   * @param inviteCode the inviteCode to set
   */
  public void setInviteCode(String inviteCode) {
    this.inviteCode = inviteCode;
  }

  /**
   * @return the deepLink
   */
  public String getDeepLink() {
    return deepLink;
  }

  /**
   * @param deepLink the deepLink to set
   */
  public void setDeepLink(String deepLink) {
    this.deepLink = deepLink;
  }

  /**
   * @return the favorites
   */
  public ArrayList<Integer> getFavorites() {
    return favorites;
  }

  /**
   * @param favorites the favorites to set
   */
  public void setFavorites(ArrayList<Integer> favorites) {
    this.favorites = favorites;
  }

  public InfoBoxData getInfoBoxData() {
    return infoBoxData;
  }

  public void setInfoBoxData(InfoBoxData infoBoxData) {
    this.infoBoxData = infoBoxData;
  }



}
