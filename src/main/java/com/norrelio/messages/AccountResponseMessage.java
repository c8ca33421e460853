/*
 * Carries an account reply (status, coin, referral and payout counters, goal details, profile and
 * address fields, and a connect value) between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel must visit the fields in the same order and with the same read or
 * write type, because a Parcel holds no field names and any mismatch shifts every later value.
 * CREATOR rebuilds instances through that constructor. The getters and setters are plain field
 * access with no validation, so any value, null strings included, is stored and parceled as given.
 */
package com.norrelio.messages;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only the fields declared here are parceled; writeToParcel does not call the superclass, so
 * anything ResponseMessage holds comes back at its default after a round trip.
 */
public class AccountResponseMessage extends ResponseMessage
    implements Parcelable {

  /**
   * Strings go through writeString and readString, which carry null, so unset strings are still
   * null after a round trip rather than empty.
   */
  private String status;
  private String name;
  private String date;
  /**
   * referrals1 and referrals2 are parceled back to back as ints, so swapping their lines in only
   * one of the two methods silently exchanges their values.
   */
  private int referrals1;
  private int referrals2;
  /**
   * The coin and payout counters are independent ints with no range or sum check between them;
   * whatever the sender set is parceled unchanged.
   */
  private int coinsTotal;
  private int coinsBonus;
  private int coinsPending;
  private int coinsCurrent;
  private int coinsRemainingBonus;
  private int payoutTotal;
  private int payoutNumber;

  /**
   * Parceled as the last of the ten ints that run from referrals1, directly before the two goal
   * strings.
   */
  private int currentGoalCoinsValue;

  private String imageGoal;
  private String nameGoal;

  /**
   * Parceled as a lone int between the goal strings and the eleven profile strings, and must keep
   * that slot in both methods.
   */
  private int globalUserId;

  private String email;
  private String first_name;
  private String last_name;
  private String street;
  private String house_number;
  private String zipcode;
  private String city;
  private String state;
  private String country;
  private String birth_date;


  private String gender;

  /**
   * Parceled last in both methods; appending a new field after it in the constructor and in
   * writeToParcel alike keeps the two in step.
   */
  private int connect;

  /**
   * Leaves every string null and every int 0; such an instance still parcels, because null strings
   * are written as a null marker.
   */
  public AccountResponseMessage() {
  }

  @Override
  public int describeContents() {
    // Zero because no field holds a file descriptor.
    return 0;
  }

  /**
   * Reads exactly the sequence writeToParcel writes: three strings, ten ints, two strings, one
   * int, eleven strings, then one int.
   */
  public AccountResponseMessage(Parcel in) {

    status = in.readString();
    name = in.readString();
    date = in.readString();
    referrals1 = in.readInt();
    referrals2 = in.readInt();
    coinsTotal = in.readInt();

    coinsBonus = in.readInt();
    coinsPending = in.readInt();
    coinsCurrent = in.readInt();
    coinsRemainingBonus = in.readInt();
    payoutTotal = in.readInt();
    payoutNumber = in.readInt();

    // Closes the run of ten ints that began with referrals1.
    currentGoalCoinsValue = in.readInt();

    imageGoal = in.readString();
    nameGoal = in.readString();

    // The only int between the goal strings and the profile block that starts with email.
    globalUserId = in.readInt();
    email = in.readString();
    first_name = in.readString();
    last_name = in.readString();
    street = in.readString();
    house_number = in.readString();
    zipcode = in.readString();
    city = in.readString();
    state = in.readString();
    country = in.readString();
    birth_date = in.readString();
    gender = in.readString();

    // Matches the final writeInt in writeToParcel.
    connect = in.readInt();

  }

  /**
   * The Parcelable contract finds this public static field by the name CREATOR when unparceling,
   * so renaming it breaks reading these objects back.
   */
  public static final Parcelable.Creator<AccountResponseMessage> CREATOR =
      new Parcelable.Creator<AccountResponseMessage>() {
        public AccountResponseMessage createFromParcel(Parcel in) {
          // Delegates to the Parcel constructor, so the read order lives in one place.
          return new AccountResponseMessage(in);
        }

        public AccountResponseMessage[] newArray(int size) {
          // Slots start as null until the caller fills them.
          return new AccountResponseMessage[size];
        }
      };

  /**
   * flags is ignored because every field is a primitive or a string, with no nested Parcelable to
   * pass it to.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {

    dest.writeString(status);
    dest.writeString(name);
    dest.writeString(date);
    dest.writeInt(referrals1);
    dest.writeInt(referrals2);
    dest.writeInt(coinsTotal);

    dest.writeInt(coinsBonus);
    dest.writeInt(coinsPending);
    dest.writeInt(coinsCurrent);
    dest.writeInt(coinsRemainingBonus);
    dest.writeInt(payoutTotal);
    dest.writeInt(payoutNumber);

    // Written just before the two goal strings, mirroring the constructor's read order.
    dest.writeInt(currentGoalCoinsValue);
    dest.writeString(imageGoal);
    dest.writeString(nameGoal);

    // globalUserId, then eleven strings from email through gender, in the same order the
    // constructor reads them.
    dest.writeInt(globalUserId);
    dest.writeString(email);
    dest.writeString(first_name);
    dest.writeString(last_name);
    dest.writeString(street);
    dest.writeString(house_number);
    dest.writeString(zipcode);
    dest.writeString(city);
    dest.writeString(state);
    dest.writeString(country);
    dest.writeString(birth_date);
    dest.writeString(gender);

    // The last write; the constructor's final readInt is its counterpart.
    dest.writeInt(connect);
  }

  /**
   * @return the currentGoalCoinsValue
   */
  public int getCurrentGoalCoinsValue() {
    return currentGoalCoinsValue;
  }

  /**
   * @param currentGoalCoinsValue the currentGoalCoinsValue to set
   */
  public void setCurrentGoalCoinsValue(int currentGoalCoinsValue) {
    // No bounds check; zero and negative values are kept as given.
    this.currentGoalCoinsValue = currentGoalCoinsValue;
  }

  /**
   * @return the imageGoal
   */
  public String getImageGoal() {
    return imageGoal;
  }

  /**
   * @param imageGoal the imageGoal to set
   */
  public void setImageGoal(String imageGoal) {
    // Null is accepted here and parceled as null.
    this.imageGoal = imageGoal;
  }

  /**
   * @return the nameGoal
   */
  public String getNameGoal() {
    return nameGoal;
  }

  /**
   * @param nameGoal the nameGoal to set
   */
  public void setNameGoal(String nameGoal) {
    this.nameGoal = nameGoal;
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
   * @return the name
   */
  public String getName() {
    return name;
  }

  /**
   * @param name the name to set
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * @return the date
   */
  public String getDate() {
    return date;
  }

  /**
   * @param date the date to set
   */
  public void setDate(String date) {
    this.date = date;
  }

  /**
   * @return the referrals1
   */
  public int getReferrals1() {
    return referrals1;
  }

  /**
   * @param referrals1 the referrals1 to set
   */
  public void setReferrals1(int referrals1) {
    this.referrals1 = referrals1;
  }

  /**
   * @return the referrals2
   */
  public int getReferrals2() {
    return referrals2;
  }

  /**
   * @param referrals2 the referrals2 to set
   */
  public void setReferrals2(int referrals2) {
    this.referrals2 = referrals2;
  }

  /**
   * @return the coinsTotal
   */
  public int getCoinsTotal() {
    return coinsTotal;
  }

  /**
   * @param coinsTotal the coinsTotal to set
   */
  public void setCoinsTotal(int coinsTotal) {
    // Not reconciled with the other coin counters; each setter changes only its own field.
    this.coinsTotal = coinsTotal;
  }

  /**
   * @return the coinsBonus
   */
  public int getCoinsBonus() {
    return coinsBonus;
  }

  /**
   * @param coinsBonus the coinsBonus to set
   */
  public void setCoinsBonus(int coinsBonus) {
    this.coinsBonus = coinsBonus;
  }

  /**
   * @return the coinsPending
   */
  public int getCoinsPending() {
    return coinsPending;
  }

  /**
   * @param coinsPending the coinsPending to set
   */
  public void setCoinsPending(int coinsPending) {
    this.coinsPending = coinsPending;
  }

  /**
   * @return the coinsCurrent
   */
  public int getCoinsCurrent() {
    return coinsCurrent;
  }

  /**
   * @param coinsCurrent the coinsCurrent to set
   */
  public void setCoinsCurrent(int coinsCurrent) {
    this.coinsCurrent = coinsCurrent;
  }

  /**
   * @return the coinsRemainingBonus
   */
  public int getCoinsRemainingBonus() {
    return coinsRemainingBonus;
  }

  /**
   * @param coinsRemainingBonus the coinsRemainingBonus to set
   */
  public void setCoinsRemainingBonus(int coinsRemainingBonus) {
    this.coinsRemainingBonus = coinsRemainingBonus;
  }

  /**
   * @return the payoutTotal
   */
  public int getPayoutTotal() {
    return payoutTotal;
  }

  /**
   * @param payoutTotal the payoutTotal to set
   */
  public void setPayoutTotal(int payoutTotal) {
    this.payoutTotal = payoutTotal;
  }

  /**
   * @return the payoutNumber
   */
  public int getPayoutNumber() {
    return payoutNumber;
  }

  /**
   * @param payoutNumber the payoutNumber to set
   */
  public void setPayoutNumber(int payoutNumber) {
    this.payoutNumber = payoutNumber;
  }

  /**
   * @return the globalUserId
   */
  public int getGlobalUserId() {
    return globalUserId;
  }

  /**
   * @param globalUserId the globalUserId to set
   */
  public void setGlobalUserId(int globalUserId) {
    // Any int is accepted, including 0, which is also the value of a fresh instance.
    this.globalUserId = globalUserId;
  }

  /**
   * @return the email
   */
  public String getEmail() {
    return email;
  }

  /**
   * @param email the email to set
   */
  public void setEmail(String email) {
    this.email = email;
  }

  /**
   * @return the first_name
   */
  public String getFirst_name() {
    return first_name;
  }

  /**
   * @param first_name the first_name to set
   */
  public void setFirst_name(String first_name) {
    this.first_name = first_name;
  }

  /**
   * @return the last_name
   */
  public String getLast_name() {
    return last_name;
  }

  /**
   * @param last_name the last_name to set
   */
  public void setLast_name(String last_name) {
    this.last_name = last_name;
  }

  /**
   * @return the street
   */
  public String getStreet() {
    return street;
  }

  /**
   * @param street the street to set
   */
  public void setStreet(String street) {
    this.street = street;
  }

  /**
   * @return the house_number
   */
  public String getHouse_number() {
    return house_number;
  }

  /**
   * @param house_number the house_number to set
   */
  public void setHouse_number(String house_number) {
    this.house_number = house_number;
  }

  /**
   * @return the zipcode
   */
  public String getZipcode() {
    return zipcode;
  }

  /**
   * @param zipcode the zipcode to set
   */
  public void setZipcode(String zipcode) {
    this.zipcode = zipcode;
  }

  /**
   * @return the city
   */
  public String getCity() {
    return city;
  }

  /**
   * @param city the city to set
   */
  public void setCity(String city) {
    this.city = city;
  }

  /**
   * @return the state
   */
  public String getState() {
    return state;
  }

  /**
   * @param state the state to set
   */
  public void setState(String state) {
    this.state = state;
  }

  /**
   * @return the country
   */
  public String getCountry() {
    return country;
  }

  /**
   * @param country the country to set
   */
  public void setCountry(String country) {
    this.country = country;
  }

  /**
   * @return the birth_date
   */
  public String getBirth_date() {
    return birth_date;
  }

  /**
   * @param birth_date the birth_date to set
   */
  public void setBirth_date(String birth_date) {
    this.birth_date = birth_date;
  }

  /**
   * @return the gender
   */
  public String getGender() {
    return gender;
  }

  /**
   * @param gender the gender to set
   */
  public void setGender(String gender) {
    this.gender = gender;
  }

  /**
   * @return the connect
   */
  public int getConnect() {
    return connect;
  }

  /**
   * @param connect the connect to set
   */
  public void setConnect(int connect) {
    // Any int is stored with no range restriction.
    this.connect = connect;
  }


}
