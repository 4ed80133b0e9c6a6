package com.fyber.fairbid.user;

/** Stand-in for the mediation SDK's user genders. */
public enum Gender {
    MALE("m"), FEMALE("f"), UNKNOWN("u");

    private final String code;

    Gender(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
