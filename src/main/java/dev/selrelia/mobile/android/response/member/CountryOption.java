/*
 * A country choice with id, name, country code and calling code.
 */
package dev.selrelia.mobile.android.response.member;

public final class CountryOption {
    public Integer id;
    public String name;
    public String countryCode;
    public String callingCode;
}
