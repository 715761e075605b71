/*
 * Builds the HTML body of an email from the same kind of option/value rows. The constructor
 * renders the heading, today's date, the dobGender text and a two-column table into emailText,
 * which callers read through getEmailText. prepareInteractiveDataList converts a JSON array into
 * those rows, first using the last object's vaccineId to choose between a single status group and
 * every group whose id is not "100". Each group is sorted and followed by an empty entry, which
 * the HTML builder turns into two line breaks.
 */
package com.brimemex.utils.io.pdf.Stiko;

import android.text.Html;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StikoInteractiveTextGenerator {

    private String emailText;

    public String getEmailText() {
        return emailText;
    }

    public void setEmailText(String emailText) {
        this.emailText = emailText;
    }

    public StikoInteractiveTextGenerator(String heading, String title, String dobGender, ArrayList<InteractiveData> interactiveDataList) {
        // The table topic is a fixed text, and the result of setupToolData is stored as the email
        // text.
        setEmailText(setupToolData(heading, "Aktuell anstehende Impfungen", title, dobGender, interactiveDataList));
    }
    private String setupToolData(String heading,String topic, String header, String dobGender, ArrayList<InteractiveData> dataList) {
        String body = "<html><head> <meta charset=\"UTF-8\"> <meta content=\"width=device-width; initial-scale=1.0; maximum-scale=1.5; user-scalable=1;\" name=\"viewport\"></head> " +
                "<body><p><b>" + heading + "</b></p><hr><br/>" +
                "<p>Datum der Ausstellung<br/>" + getCurrentDate() + "</p><br/>" +
                "<p class=\"text\">" + dobGender + "</p><br/>" +
                "<br/><table><colgroup><col width=\"30%\"/><col width=\"70%\"/></colgroup><tbody>" +
                "<tr><td colspan=\"2\"><b>" + topic + "</b></td></tr><br/>";
        String option = "";
        for (InteractiveData data : dataList) {
            // Entries with a non-blank option become a table row with a capitalized label and a
            // colon. The empty separator entries only add two line breaks, which visually divides
            // the groups.
            if (data.option.trim().length() > 0) {
                option += "<tr><td valign=\"top\"><br/>" + data.Capitalize(data.option) + " : </td><td valign=\"top\"><br/>" + data.value + "</td> </tr>";
            } else {
                option += "<br/><br/>";
            }
        }
        body += option;
        return body;
    }

    private String getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added; the result has the form dd.MM.yyyy with
        // zero padding.
        int month = calendar.get(Calendar.MONTH) + 1;
        return String.format("%02d.%02d.%04d", calendar.get(Calendar.DAY_OF_MONTH), month, calendar.get(Calendar.YEAR));
    }

    public static ArrayList<InteractiveData> prepareInteractiveDataList(String data) {
        ArrayList<InteractiveData> dataList = new ArrayList<>();
        try {
            JSONArray value = new JSONArray(data);
            int count = value.length();
            JSONArray newValues = new JSONArray();
            // Only the last object decides the branch. An empty array gives index -1, and a
            // missing vaccineId makes getString throw JSONException; either way the catch returns
            // an empty list.
            JSONObject lastObject = value.getJSONObject(count - 1);
            String id = lastObject.getString("vaccineId");
            // With id "100", the output is one group built only from the last object: a fixed
            // Impfstatus entry plus its result. For example, the groups {vaccineId "1"} and
            // {vaccineId "100", result "X"} yield the rows Impfstatus, then Empfehlung "X", then
            // the separator.
            if (id.equals("100")) {
                newValues = new JSONArray();
                lastObject.put("vaccination", "--");
                JSONObject obj = new JSONObject();
                obj.put("Impfstatus", "unbekannt bzw. ungeimpft");
                obj.put("vaccineId", lastObject.getString("vaccineId"));
                obj.put("result", lastObject.getString("result"));
                newValues.put(obj);
            } else {
                // Otherwise every object is kept in its original order except those whose
                // vaccineId is "100".
                for (int i = 0; i < count; i++) {
                    JSONObject obj = value.getJSONObject(i);
                    if (!obj.getString("vaccineId").equals("100")) {
                        newValues.put(obj);
                    }
                }
            }

            for (int i = 0; i < newValues.length(); i++) {
                ArrayList<InteractiveData> optionsList = new ArrayList<>();
                JSONObject optionObject = newValues.getJSONObject(i);
                Iterator<?> keys = optionObject.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    if (!key.equals("vaccineId")) {
                        InteractiveData option = new InteractiveData(Html.fromHtml(key.replace("result", "Empfehlung")).toString(), Html.fromHtml(optionObject.getString(key)).toString());
                        // Keys containing "vaccination" are shown as "impfung", after the same
                        // "result" to "Empfehlung" rename used for the PDF.
                        option.option = option.option.replace("vaccination", "impfung");
                        optionsList.add(option);
                    }
                }
                Collections.sort(optionsList);
                // The empty option marks the group's end for setupToolData.
                optionsList.add(new InteractiveData("", "", ""));
                dataList.addAll(optionsList);
            }
        } catch (JSONException e) {
            // On failure, the groups completed before the exception are returned and the partial
            // group is dropped.
            e.printStackTrace();
        }
        return dataList;
    }

    public static class InteractiveData implements Comparable<InteractiveData> {
        /**
         * id is only set by the three-argument constructor; entries made with two arguments keep
         * it null.
         */
        public String option, value, id;

        public InteractiveData(String opt, String val) {
            option = opt;
            value = val;
        }

        public InteractiveData(String opt, String val, String id) {
            option = opt;
            value = val;
            this.id = id;
        }

        @Override
        public int compareTo(InteractiveData interactiveData) {

            // Reversed comparison, so sorting puts options in descending case-insensitive order.
            return interactiveData.option.compareToIgnoreCase(option);
        }

        public static String Capitalize(String s) {
            StringBuilder stringBuilder = new StringBuilder(s);
            if (s.length() > 0) {
                int charValue = s.charAt(0);
                if (charValue >= 'a' && charValue <= 'z') {
                    stringBuilder.setCharAt(0, (char) (charValue - 32));
                }
            }
            return stringBuilder.toString();
        }
    }
}
