/*
 * Holds a serializable account profile filled from a loosely typed map, such as a parsed response.
 * Most fields are copied with plain casts, so a missing key leaves them null. gender and
 * emailValidate default to false when absent, and the avatar fields come from a nested "avatar"
 * map. The no-argument constructor leaves every field at its default, with gender false.
 */
package com.zenrarix.userappv3.general.Unit;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AccountUnit implements Serializable{

    public String username;
    public String name;
    public String firstName;
    public String lastName;
    public String idNumber;

    public boolean gender;

    public String nationality;
    public String nationalityDisplay;

    public String mEmail;
    public String mTempEmail;
    public boolean emailValidate;

    public String birthday;

    public String address;
    public String phone;
    public String mobilePhone;

    public String avatarDescription;
    public String avatarSrc;
    public String avatarCdnSrc;

    public String memberAvatar;

    public AccountUnit() {
        this.gender = false;
    }

    public AccountUnit(Map<String, Object> accountInfoDataMap) {

        this.name = (String)accountInfoDataMap.get("name");
        this.username = (String)accountInfoDataMap.get("username");
        this.firstName = (String)accountInfoDataMap.get("firstName");
        this.lastName = (String)accountInfoDataMap.get("lastName");

        this.idNumber = (String)accountInfoDataMap.get("idNumber");

        this.nationality = (String)accountInfoDataMap.get("nationality");

        // A present "gender" key must hold a Boolean; an absent key gives false.
        if (accountInfoDataMap.containsKey("gender")) {
            this.gender = (Boolean) accountInfoDataMap.get("gender");
        } else {
            this.gender = false;
        }


        if (accountInfoDataMap.containsKey("nationalityDisplay")) {
            this.nationalityDisplay = (String) accountInfoDataMap.get("nationalityDisplay");
        }

        this.mEmail = (String) accountInfoDataMap.get("email");
        this.mTempEmail = (String) accountInfoDataMap.get("tempEmail");
        // Tested for null rather than with containsKey, so a key that is present but null keeps
        // the default false.
        if (accountInfoDataMap.get("emailValidate") != null) {
            this.emailValidate = (boolean) accountInfoDataMap.get("emailValidate");
        }
        this.birthday = (String) accountInfoDataMap.get("birthday");

        this.address = (String) accountInfoDataMap.get("address");

        this.phone = (String) accountInfoDataMap.get("phone");
        this.mobilePhone = (String) accountInfoDataMap.get("mobilePhone");

        if (accountInfoDataMap.get("avatar") != null) {
            // The nested avatar value is cast to HashMap, so it must be that concrete type and not
            // just any Map.
            Map<String, Object> avatarMap = (HashMap<String, Object>) accountInfoDataMap.get("avatar");
            this.avatarDescription = (String) avatarMap.get("description");
            this.avatarSrc = (String) avatarMap.get("src");
            this.avatarCdnSrc = (String) avatarMap.get("cdnSrc");
        }


        // memberAvatar stays null unless the key holds a non-null value.
        if (accountInfoDataMap.containsKey("memberAvatar") && accountInfoDataMap.get("memberAvatar") != null) {
            this.memberAvatar = (String) accountInfoDataMap.get("memberAvatar");
        }
    }
}
