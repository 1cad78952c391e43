/*
 * Holds a field id, the text shown for it, and a value derived for use.
 * setShowContentAndUseageByData maps gender or card-type labels to booleans, true for male or
 * identity card. Passport names and ID numbers have spaces removed and are uppercased; other text
 * passes through, and null gives empty strings.
 */
package com.zenrarix.userappv3.general.Participant;

import com.zenrarix.userappv3.general.Utility.LanguageService;

public class ParticipantContentObject {

    String mFieldId;
    String mShowContent;
    Object mUsageValue;


    public ParticipantContentObject(String fieldId) {
        mFieldId = fieldId;
    }

    /**
     * A non-null showContent must be a String. A gender or card-type label matching neither
     * localized string leaves mUsageValue unchanged. For example, "ab 12" for idNumber becomes
     * "AB12".
     */
    public void setShowContentAndUseageByData ( Object showContent) {
        if(showContent ==null){
            mShowContent = "";
            mUsageValue = "";
        }else{
            mShowContent = (String)showContent;

            if(this.mFieldId.equals("gender")){
                // MaleShowString
                if(showContent.equals( LanguageService.shareInstance().getMale() )){
                    mUsageValue = true;
                }else if (showContent.equals( LanguageService.shareInstance().getFemale() )){
                    mUsageValue = false;
                }

            }else if(this.mFieldId.equals("cardType")){
                // CardTypeShowString
                if(showContent.equals(  LanguageService.shareInstance().getIdentityCard() )){
                    mUsageValue = true;
                }else if (showContent.equals( LanguageService.shareInstance().getPassport() )){
                    mUsageValue = false;
                }
            }else{
                if(showContent==null || mShowContent.length()==0){
                    mUsageValue = "";
                }else if (this.mFieldId.equals("passportFirstName") || this.mFieldId.equals("passportLastName") || this.mFieldId.equals("idNumber") ){
                    String cache= showContent.toString();
                    cache = cache.replace(" ","");
                    cache = cache.toUpperCase();
                    mUsageValue = cache;
                }else{
                    mUsageValue = showContent;
                }
            }
        }
    }

}
