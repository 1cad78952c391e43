/*
 * Holds a tourist's profile. The map constructor first copies every raw entry into touristMap and
 * then fills typed fields only for the keys that are present, so absent keys leave Java defaults.
 * A few keys get special handling: a String gender is only logged, an empty cardType is skipped, a
 * missing brief becomes "", and "title" feeds salutation. The V2 subclass fills the same fields
 * and touristMap from a different layout.
 */
package com.zenrarix.userappv3.general.Unit;

import android.util.Log;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TouristInformationUnit implements Serializable {

    /**
     * Acts as a raw key/value view of the tourist alongside the typed fields. The V2 subclass
     * writes into it under the same key names.
     */
    public HashMap<String, Object> touristMap = new HashMap<>();

    public int userBonus;
    public String name;
    public boolean gender;
    public int inactivePoint;
    public String nationality;
    public String username;
    public String address;
    public String birthday;
    public String idNumber;
    public String email;
    public boolean isDefault;
    public String id;
    public String firstName;
    public String lastName;
    public String genderDisplay;
    public String phone;
    public String countryCode;
    public String nationalityDisplay;
    public boolean cardType;
    public String passportFirstName;
    public String passportLastName;
    public String brief;
    public String salutation;

    public TouristInformationUnit() {
    }

    /**
     * The raw map is copied into touristMap first, so every key stays reachable even when no
     * typed field reads it.
     */
    public TouristInformationUnit(Map<String, Object> touristInfoMap) {
        touristMap.putAll(touristInfoMap);

        // containsKey checks presence, not value, so a key mapped to null is still assigned. For
        // String fields this sets null; for userBonus the value must be an Integer for the int
        // cast to work.
        if (touristInfoMap.containsKey("userBonus"))
            this.userBonus = (int) touristInfoMap.get("userBonus");

        if (touristInfoMap.containsKey("name"))
            this.name = (String) touristInfoMap.get("name");

        // Only a Boolean is applied. A String value is logged and gender keeps its default of
        // false.
        if (touristInfoMap.containsKey("gender")) {
            if (touristInfoMap.get("gender") instanceof String) {
                Log.d(getClass().getSimpleName(), "gender=" + touristInfoMap.get("gender").toString());
            } else {
                this.gender = (boolean) touristInfoMap.get("gender");
            }
        }


        // Like userBonus, the value must be an Integer for the cast to work.
        if (touristInfoMap.containsKey("inactivePoint"))
            this.inactivePoint = (int) touristInfoMap.get("inactivePoint");

        if (touristInfoMap.containsKey("nationality"))
            this.nationality = (String) touristInfoMap.get("nationality");

        if (touristInfoMap.containsKey("username"))
            this.username = (String) touristInfoMap.get("username");

        if (touristInfoMap.containsKey("address"))
            this.address = (String) touristInfoMap.get("address");

        if (touristInfoMap.containsKey("birthday"))
            this.birthday = (String) touristInfoMap.get("birthday");

        if (touristInfoMap.containsKey("idNumber"))
            this.idNumber = (String) touristInfoMap.get("idNumber");

        if (touristInfoMap.containsKey("email"))
            this.email = (String) touristInfoMap.get("email");

        // isDefault is cast through Boolean and then unboxed into the primitive field.
        if (touristInfoMap.containsKey("isDefault"))
            this.isDefault = (Boolean) touristInfoMap.get("isDefault");

        if (touristInfoMap.containsKey("id"))
            this.id = (String) touristInfoMap.get("id");

        if (touristInfoMap.containsKey("firstName"))
            this.firstName = (String) touristInfoMap.get("firstName");

        if (touristInfoMap.containsKey("lastName"))
            this.lastName = (String) touristInfoMap.get("lastName");

        if (touristInfoMap.containsKey("genderDisplay"))
            this.genderDisplay = (String) touristInfoMap.get("genderDisplay");

        if (touristInfoMap.containsKey("phone"))
            this.phone = (String) touristInfoMap.get("phone");

        if (touristInfoMap.containsKey("countryCode"))
            this.countryCode = (String) touristInfoMap.get("countryCode");

        if (touristInfoMap.containsKey("nationalityDisplay"))
            this.nationalityDisplay = (String) touristInfoMap.get("nationalityDisplay");

        if (touristInfoMap.containsKey("cardType")) {
            // An empty string counts as "not set" and leaves cardType false; any other value must
            // be a Boolean.
            if (!touristInfoMap.get("cardType").equals(""))
                this.cardType = (boolean) touristInfoMap.get("cardType");
        }

        if (touristInfoMap.containsKey("passportFirstName"))
            this.passportFirstName = (String) touristInfoMap.get("passportFirstName");

        if (touristInfoMap.containsKey("passportLastName"))
            this.passportLastName = (String) touristInfoMap.get("passportLastName");

        // brief is the only field given a non-null default, so callers get "" when the key is
        // missing.
        if (touristInfoMap.containsKey("brief"))
            this.brief = (String) touristInfoMap.get("brief");
        else
        {
            this.brief = "";
        }

        // The map key "title" is stored in salutation.
        if (touristInfoMap.containsKey("title"))
            this.salutation = (String) touristInfoMap.get("title");
    }
}
