/*
 * A mutable holder for one user's profile. Every field has a setter, and none of them checks its
 * value, so null strings and zero numbers pass through unchanged. UserProfileFragment fills one
 * through decodeProfileInfo from the stored profile, sets its username, and passes it whole to
 * saveProfileInfo. The service therefore gets back every field it returned, not only the ones the
 * screen changed.
 */
package com.brimemex.user_account;

/**
 * A user's profile as the user-account service stores it: title, names, subject area, work and
 * home address and telephone numbers.
 */
public class UserDetails {
    private String titel;
    private String vorName;
    private String name;
    /**
     * UserProfileFragment sets this field itself from the "userName" argument after decoding, so
     * the saved value is the user name the fragment was opened with.
     */
    private String username;
    private String emailId;
    /**
     * Kept as an int, so it reads 0 until a setter or the decoder fills it.
     */
    private int fachrichtung;
    private String arbeitKlinic;
    private String arbeitAbteilung;
    private String arbeitStrabeHausnummer;
    private String arbeitOrt;
    /**
     * An int like the home one, reading 0 when never set.
     */
    private int arbeitPostleitzahl;
    private String zuhauseStrabeHausnummer;
    private String zuhauseOrt;
    private int zuhausePostleitzahl;
    /**
     * Both telephone numbers are kept as free strings with no format check, and either may be
     * null.
     */
    private String telefon1;
    private String telefon2;

    public String getTitel() {
        return titel;
    }

    public void setTitel(String titel) {
        this.titel = titel;
    }

    public String getVorName() {
        return vorName;
    }

    public void setVorName(String vorName) {
        this.vorName = vorName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public int getFachrichtung() {
        return fachrichtung;
    }

    public void setFachrichtung(int fachrichtung) {
        this.fachrichtung = fachrichtung;
    }

    public String getArbeitKlinic() {
        return arbeitKlinic;
    }

    public void setArbeitKlinic(String arbeitKlinic) {
        this.arbeitKlinic = arbeitKlinic;
    }

    public String getArbeitAbteilung() {
        return arbeitAbteilung;
    }

    public void setArbeitAbteilung(String arbeitAbteilung) {
        this.arbeitAbteilung = arbeitAbteilung;
    }

    public String getArbeitStrabeHausnummer() {
        return arbeitStrabeHausnummer;
    }

    public void setArbeitStrabeHausnummer(String arbeitStrabeHausnummer) {
        this.arbeitStrabeHausnummer = arbeitStrabeHausnummer;
    }

    public String getArbeitOrt() {
        return arbeitOrt;
    }

    public void setArbeitOrt(String arbeitOrt) {
        this.arbeitOrt = arbeitOrt;
    }

    public int getArbeitPostleitzahl() {
        return arbeitPostleitzahl;
    }

    public void setArbeitPostleitzahl(int arbeitPostleitzahl) {
        this.arbeitPostleitzahl = arbeitPostleitzahl;
    }

    public String getZuhauseStrabeHausnummer() {
        return zuhauseStrabeHausnummer;
    }

    public void setZuhauseStrabeHausnummer(String zuhauseStrabeHausnummer) {
        this.zuhauseStrabeHausnummer = zuhauseStrabeHausnummer;
    }

    public String getZuhauseOrt() {
        return zuhauseOrt;
    }

    public void setZuhauseOrt(String zuhauseOrt) {
        this.zuhauseOrt = zuhauseOrt;
    }

    public int getZuhausePostleitzahl() {
        return zuhausePostleitzahl;
    }

    public void setZuhausePostleitzahl(int zuhausePostleitzahl) {
        this.zuhausePostleitzahl = zuhausePostleitzahl;
    }

    public String getTelefon1() {
        return telefon1;
    }

    public void setTelefon1(String telefon1) {
        this.telefon1 = telefon1;
    }

    public String getTelefon2() {
        return telefon2;
    }

    public void setTelefon2(String telefon2) {
        this.telefon2 = telefon2;
    }
}
