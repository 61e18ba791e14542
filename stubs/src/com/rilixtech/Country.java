package com.rilixtech;

/**
 * Stand-in for CountryCodePicker's country (an outside UI library): name, ISO code, phone code and
 * the length of a national phone number.
 */
public class Country {

    private final String name;
    private final String iso;
    private final String phoneCode;
    final int numberLength;

    Country(String name, String iso, String phoneCode, int numberLength) {
        this.name = name;
        this.iso = iso;
        this.phoneCode = phoneCode;
        this.numberLength = numberLength;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return iso + " +" + phoneCode + " " + name;
    }
}
