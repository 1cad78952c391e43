/*
 * Builds a serializable card record from a string-keyed map, copying each string field by key and
 * reading the default-card flag only when its key is present.
 */
package com.zenrarix.userappv3.general.Unit;

import java.io.Serializable;
import java.util.Map;

public class CardUnit implements Serializable
{
    public String cardNumber;
    public String cardId;
    public String cardName;
    public String issuer;
    public String exYM;
    public boolean defaultCard;

    public CardUnit(Map<String,Object> dictionary)
    {
        cardNumber = (String) dictionary.get( "cardNumber" );
        cardId = (String) dictionary.get( "cardId" );
        cardName = (String) dictionary.get( "cardName" );
        issuer = (String) dictionary.get( "issuer" );
        exYM = (String) dictionary.get( "exYM" );
        // When the key is absent, defaultCard keeps the Java default of false; a present value
        // must be a Boolean for the unboxing cast to work.
        if ( dictionary.get("defaultCard") != null )
        {
            defaultCard = (boolean) dictionary.get( "defaultCard" );
        }
    }
}
