/*
 * Reads a tourist from a second map layout and fills the inherited fields. id, brief and cardType
 * come from the top level, and the other fields come from a list of entries, each holding a "key",
 * a "name", a display "value" and a stored "propertyValue". Each field is written both to its
 * typed field and to touristMap under the base-class key names, so code that reads the base shape
 * works unchanged.
 */
package com.zenrarix.userappv3.general.Unit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TouristInformationV2Unit extends TouristInformationUnit {

    /**
     * Starts as an empty list, so the loop below runs zero times when the map has no such key.
     */
    public List<Map<String, String>> touristInformationArray = new ArrayList<>();

    public TouristInformationV2Unit() {
    }

    /**
     * Uses the implicit superclass no-arg constructor, so touristMap starts empty. Only fields
     * read here are mirrored into it under the V1 key names.
     */
    public TouristInformationV2Unit(Map<String, Object> touristInfoMap) {

        // The top-level "touristInformationId" is exposed under the base-class key "id".
        id = (String) touristInfoMap.get("touristInformationId");
        touristMap.put("id", id);
        brief = (String) touristInfoMap.get("brief");
        touristMap.put("brief", brief);
        // The value is cast to Boolean and unboxed into the primitive field.
        cardType = (Boolean) touristInfoMap.get("cardType");
        touristMap.put("cardType", cardType);

        // A raw cast, so the element types are not checked here. A wrong element type fails later,
        // inside the loop.
        if (touristInfoMap.containsKey("touristInformationArray"))
            this.touristInformationArray = (ArrayList) touristInfoMap.get("touristInformationArray");

        for (int i = 0; i < touristInformationArray.size(); i++) {

            Map<String, String> informationMap = touristInformationArray.get(i);

            String key = informationMap.get("key");
            String name = informationMap.get("name");
            // A missing "value" or "propertyValue" becomes "", so the assignments below never
            // store null from these two.
            String value = informationMap.get("value") != null ? informationMap.get("value") : "";
            String propertyValue = informationMap.get("propertyValue") != null ? informationMap.get("propertyValue") : "";

            // Every entry must have a non-null "key". Unknown keys are ignored, and when a key
            // repeats, the later entry overwrites the earlier one.
            if (key.equals("firstName")) {
                this.firstName = propertyValue.toString();
                touristMap.put("firstName", firstName);
            } else if (key.equals("lastName")) {
                this.lastName = propertyValue.toString();
                touristMap.put("lastName", lastName);
            } else if (key.equals("passportFirstName")) {
                this.passportFirstName = propertyValue.toString();
                touristMap.put("passportFirstName", passportFirstName);
            } else if (key.equals("passportLastName")) {
                this.passportLastName = propertyValue.toString();
                touristMap.put("passportLastName", passportLastName);
            } else if (key.equals("birthday")) {
                this.birthday = propertyValue.toString();
                touristMap.put("birthday", birthday);
            } else if (key.equals("idNumber")) {
                this.idNumber = propertyValue.toString();
                touristMap.put("idNumber", idNumber);
            } else if (key.equals("gender")) {
                // Boolean.valueOf gives true only for "true" in any letter case, so "1" or ""
                // gives false.
                this.gender = Boolean.valueOf(propertyValue.toString());
                touristMap.put("gender", gender);

                // For gender and nationality, propertyValue holds the stored value and value holds
                // the display text, e.g. propertyValue "true" with value "Male".
                this.genderDisplay = value.toString();
                touristMap.put("genderDisplay", genderDisplay);
            } else if (key.equals("email")) {
                this.email = propertyValue.toString();
                touristMap.put("email", email);
            } else if (key.equals("nationality")) {
                this.nationality = propertyValue.toString();
                touristMap.put("nationality", nationality);
                this.nationalityDisplay = value.toString();
                touristMap.put("nationalityDisplay", nationalityDisplay);
            } else if (key.equals("address")) {
                this.address = propertyValue.toString();
                touristMap.put("address", address);
            } else if (key.equals("phone")) {
                this.phone = propertyValue.toString();
                touristMap.put("phone", phone);
            } else if (key.equals("title")) {
                // The entry key "title" goes to salutation and to touristMap under "title",
                // matching the base class.
                this.salutation = propertyValue.toString();
                touristMap.put("title", salutation);
            }
        }
    }
}
