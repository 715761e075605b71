/*
 * Reads a login response from an XmlPullParser and keeps the authentication flag, relation ID,
 * membership number and first and last name as fields. Callers read these through the getters
 * after parseXMLAndStoreIt returns. The parser walks the event stream once, holding text in a
 * local buffer that is cleared at each start and end tag. Each value is stored at the end tag of
 * its element. A URL string is also held, but only its setter and getter touch it.
 */
package com.brimemex.national_multiple_sclerosis_society.pocket_guidelines;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class LoginResponseXMLHandler {
    private XmlPullParserFactory xmlFactoryObject;
    private boolean authentication = false;
    /**
     * These four strings start empty and stay empty when the response has no matching element, so
     * callers see "" rather than null.
     */
    private String relationID = "";
    private String memberID = "";
    private String firstName = "";
    private String lastName = "";
    /**
     * Parsing never writes this field; only setUrlString changes it, and it is null until then.
     */
    private String urlString = null;

    public LoginResponseXMLHandler(){}

    /**
     * Walks events until END_DOCUMENT. Any exception is printed and swallowed, so fields assigned
     * before the failure keep their new values and later ones keep their old values.
     */
    public void parseXMLAndStoreIt(XmlPullParser myParser) {
        try {
            int eventType = myParser.getEventType();
            String name = null;
            String text = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                name = myParser.getName();
                switch (eventType) {
                    case XmlPullParser.CDSECT:
                        break;
                    case XmlPullParser.START_TAG:
                        text = "";
                        break;
                    case XmlPullParser.TEXT:
                        // The text is cleared at each start and end tag, so an end tag takes only
                        // the text of its own element.
                        text = myParser.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        // Element names are matched case-sensitively. Any other element leaves
                        // tagNumber at -1, so no field is changed.
                        int tagNumber = -1;
                        switch (name) {
                            case "authenticated":
                                tagNumber = 0;
                                break;
                            case "relationsId":
                                tagNumber = 1;
                                break;
                            case "membershipNr":
                                tagNumber = 2;
                                break;
                            case "firstname":
                                tagNumber = 3;
                                break;
                            case "lastname":
                                tagNumber = 4;
                                break;
                        }

                        switch (tagNumber) {
                            case 0:
                                // Boolean.valueOf yields true only for "true" in any letter case.
                                // For example "TRUE" gives true, but "1" or " true" with
                                // surrounding whitespace gives false.
                                authentication = Boolean.valueOf(text);
                                break;
                            case 1:
                                relationID = text;
                                break;
                            case 2:
                                memberID = text;
                                break;
                            case 3:
                                firstName = text;
                                break;
                            case 4:
                                lastName = text;
                                break;
                        }
                        text = "";
                        break;
                }
                // Advancing here, after the switch, means the event already current when the
                // method is called is handled first.
                eventType = myParser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isAuthentication() {
        return authentication;
    }

    public void setAuthentication(boolean authentication) {
        this.authentication = authentication;
    }

    public String getRelationID() {
        return relationID;
    }

    public void setRelationID(String relationID) {
        this.relationID = relationID;
    }

    public String getMemberID() {
        return memberID;
    }

    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getUrlString() {
        return urlString;
    }

    public void setUrlString(String urlString) {
        this.urlString = urlString;
    }
}
