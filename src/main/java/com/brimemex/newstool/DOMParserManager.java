package com.brimemex.newstool;

import com.brimemex.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.utils.io.LogCatManager;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Parses a downloaded news XML file with DOM. Each child element of the root is one item whose
 * child elements carry the same names as the JSON feed's keys (id, date, header, content, type,
 * video_icon_link, video_download_link); items the user deleted are skipped.
 */
public class DOMParserManager {

    private final ArrayList<NewsToolProfile> newsProfileList = new ArrayList<>();

    /**
     * @param filePath      the XML file
     * @param notesDatabase gives the visited and deleted state of each item
     * @param encryptedData true when each value is Base64-encoded
     */
    public DOMParserManager(String filePath, NotesBookmarksDatabaseHandler notesDatabase, boolean encryptedData) {
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(filePath)).getDocumentElement();
            NodeList items = root.getChildNodes();
            for (int i = 0; i < items.getLength(); i++) {
                if (!(items.item(i) instanceof Element)) {
                    continue;
                }
                Element item = (Element) items.item(i);
                String id = value(item, "id", encryptedData).trim();
                if (!notesDatabase.isNewsToolDeleted(id)) {
                    newsProfileList.add(new NewsToolProfile(id, value(item, "date", encryptedData),
                            value(item, "header", encryptedData), value(item, "content", encryptedData),
                            value(item, "type", encryptedData), value(item, "video_icon_link", encryptedData),
                            value(item, "video_download_link", encryptedData), notesDatabase.isNewsToolVisited(id), 0));
                }
            }
        } catch (Exception e) {
            LogCatManager.printLog(e);
        }
    }

    /**
     * The text of the item's first child element of that name, "" when there is none.
     */
    private static String value(Element item, String name, boolean encryptedData) {
        NodeList nodes = item.getElementsByTagName(name);
        Node node = nodes.getLength() > 0 ? nodes.item(0) : null;
        String text = node == null ? "" : node.getTextContent();
        if (encryptedData) {
            text = new String(android.util.Base64.decode(text.replace("&minus;", ""), android.util.Base64.DEFAULT));
        }
        return text;
    }

    /**
     * @return the parsed items, in file order
     */
    public ArrayList<NewsToolProfile> getNewsProfileList() {
        return newsProfileList;
    }
}
