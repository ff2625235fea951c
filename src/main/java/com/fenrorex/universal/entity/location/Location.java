package com.fenrorex.universal.entity.location;

public class Location
{
    public String countryCode;

    public String getCountryCode() { return countryCode; }
}
