/*
 * A serializable station record with six public string fields. The no-argument, name-only and
 * five-argument constructors each set the fields they are not given to empty strings rather than
 * null.
 */
package com.telvanex.radio.east.timor.models;

import java.io.Serializable;

public class Radio implements Serializable {

    public String name;
    public String streamUrl;
    public String logoUrl;
    public String website;
    public String genre;
    public String language;


    public Radio() {
        name = "";
        streamUrl = "";
        logoUrl = "";
        website = "";
        genre = "";
        language = "";
    }

    public Radio(String name) {
        streamUrl = "";
        logoUrl = "";
        website = "";
        genre = "";
        language = "";
        this.name = name;
    }

    /**
     * Language is not a parameter here, so it starts empty.
     */
    public Radio(String name, String streamUrl, String logoUrl, String website, String genre) {
        language = "";
        this.name = name;
        this.streamUrl = streamUrl;
        this.logoUrl = logoUrl;
        this.website = website;
        this.genre = genre;
    }

    // Leaves every field null.
    public Radio(int marker) {
    }
}
