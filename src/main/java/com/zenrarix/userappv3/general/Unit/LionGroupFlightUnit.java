/*
 * Serializable record of one flight leg copied from a map: airports with their IDs, departure and
 * arrival dates and times, airline, flight number, direction and a sequence number. Every key is
 * optional and checked before copying, so missing strings stay null and seq stays 0. Dates and
 * times are kept as the strings received, with no parsing.
 */
package com.zenrarix.userappv3.general.Unit;

import java.io.Serializable;
import java.util.Map;

public class LionGroupFlightUnit implements Serializable
{
    public String arriveAirport;
    public String departTime;
    public String departureAirport;
    public String arriveDate;
    public String directionName;
    public String airlineID;
    public String arriveTime;
    public String flightNo;
    public String departureDate;
    public String airline;
    public String arriveAirportID;
    public int seq;
    public String departureAirportID;
    public String direction;

    /**
     * Leaves every string field null and seq at 0.
     */
    public LionGroupFlightUnit() {}

    public LionGroupFlightUnit(Map<String, Object> dictionary)
    {
        // String fields are cast without conversion, so a non-string value under any of these keys
        // throws ClassCastException.
        if ( dictionary.get( "arriveAirport" ) != null )
        {
            arriveAirport = (String)dictionary.get( "arriveAirport" );
        }
        if ( dictionary.get( "departTime" ) != null )
        {
            departTime = (String)dictionary.get( "departTime" );
        }
        if ( dictionary.get( "departureAirport" ) != null )
        {
            departureAirport = (String)dictionary.get( "departureAirport" );
        }
        if ( dictionary.get( "arriveDate" ) != null )
        {
            arriveDate = (String)dictionary.get( "arriveDate" );
        }
        if ( dictionary.get( "directionName" ) != null )
        {
            directionName = (String)dictionary.get( "directionName" );
        }
        if ( dictionary.get( "airlineID" ) != null )
        {
            airlineID = (String)dictionary.get( "airlineID" );
        }
        if ( dictionary.get( "arriveTime" ) != null )
        {
            arriveTime = (String)dictionary.get( "arriveTime" );
        }
        if ( dictionary.get( "flightNo" ) != null )
        {
            flightNo = (String)dictionary.get( "flightNo" );
        }
        if ( dictionary.get( "departureDate" ) != null )
        {
            departureDate = (String)dictionary.get( "departureDate" );
        }
        if ( dictionary.get( "airline" ) != null )
        {
            airline = (String)dictionary.get( "airline" );
        }
        if ( dictionary.get( "arriveAirportID" ) != null )
        {
            arriveAirportID = (String)dictionary.get( "arriveAirportID" );
        }
        // seq is the only numeric field. It must be a Double and is truncated, so 1.0 becomes 1,
        // and values beyond int range saturate at Integer.MAX_VALUE or MIN_VALUE.
        if ( dictionary.get( "seq" ) != null )
        {
            seq = ( (Double)dictionary.get("seq") ).intValue();
        }
        if ( dictionary.get( "departureAirportID" ) != null )
        {
            departureAirportID = (String)dictionary.get( "departureAirportID" );
        }
        if ( dictionary.get( "direction" ) != null )
        {
            direction = (String)dictionary.get( "direction" );
        }
    }
}
