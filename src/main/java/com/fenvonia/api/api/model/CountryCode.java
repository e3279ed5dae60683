/*
 * Holds a region and code parsed from a comma-separated string.
 */
package com.fenvonia.api.api.model;

public class CountryCode {
    public String Region;
    public String Code;

    @Override
    public String toString() {
        return Region + "(+" + Code +")";
    }

    public static CountryCode FromString(String countryString) {
        CountryCode ret = new CountryCode();
        // "82,Korea" gives Code 82 and Region Korea, printed as Korea(+82); with no comma, index 1
        // throws ArrayIndexOutOfBoundsException.
        String[] componenets = countryString.split(",");
        ret.Code = componenets[0];
        ret.Region = componenets[1];

        return ret;
    }
}
