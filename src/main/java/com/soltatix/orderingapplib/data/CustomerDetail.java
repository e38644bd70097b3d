/*
 * Holds a customer's name, email and phone as read from JSON keys through Gson, and derives
 * display forms of the phone by cutting up the stored string. getPhoneFormatted puts a space
 * before the first "(", getPhoneSingle keeps the last 14 characters, and getCountryCode keeps what
 * comes before them. When a string is too short or null, each falls back to a default instead of
 * throwing.
 */
package com.soltatix.orderingapplib.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomerDetail {
    @Expose
    @SerializedName("first_name")
    private String firstName = "";
    @Expose
    @SerializedName("last_name")
    private String lastName = "";
    @Expose
    @SerializedName("email")
    private String email = "";
    @Expose
    @SerializedName("phone")
    private String phone = "";

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }
    /**
     * Splits on "(" and joins only the first two pieces with " (" between them, so "+1(555)
     * 123-4567" becomes "+1 (555) 123-4567". With no "(", reading index 1 throws and the raw phone
     * is returned. Text after a second "(" is dropped.
     */
    public String getPhoneFormatted() {
        String formattedPhone = phone;
        try{
            String [] phoneComponents = phone.split("\\(");
            formattedPhone = phoneComponents[0] + " (" + phoneComponents[1];
        }catch (Exception e){
            e.printStackTrace();
        }
        return formattedPhone;
    }
    /**
     * Assumes the local number is the last 14 characters: the 16-character "+1(555) 123-4567"
     * gives "(555) 123-4567". A shorter phone throws and is returned whole.
     */
    public String getPhoneSingle() {
        String formattedPhone = phone;
        try {
            formattedPhone = phone.substring(phone.length() - 14);
        }catch (Exception e){
            e.printStackTrace();
        }
        return formattedPhone;
    }
    /**
     * Keeps the prefix before the last 14 characters: "+1(555) 123-4567" gives "+1". A phone of
     * exactly 14 characters gives "", and a shorter or null phone gives "+1".
     */
    public String getCountryCode() {
        String formatted = "+1";
        try{
            formatted = phone.substring(0, phone.length()-14);
        }catch (Exception e){
            e.printStackTrace();
        }
        return formatted;
    }


    public void setPhone(String phone) {
        this.phone = phone;
    }
}
