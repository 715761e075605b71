/*
 * Stand-in for the maker's web servers (guideline and news downloads, update checks, the SOAP and
 * REST services for login, download log, news and calendar counters and push registration), which
 * can't be had here. It listens on 127.0.0.1 only, serves the files of its data folder
 * (stubs/server-data) and answers the service calls from that data and the request.
 *
 * Start: mvn -q compile exec:java -Dexec.mainClass=localserver.LocalServer -Dexec.classpathScope=compile
 *        [-Dexec.args="PORT DATA_DIR"]
 */
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * A small HTTP server on 127.0.0.1 for the app's downloads and web service calls.
 * <ul>
 * <li>SOAP (a POST with a SOAPAction header), chosen by the request's properties: "username" and
 * "password" log in against users.json; "android_guideline_save" and "escID" log a guideline
 * download; "user_data" JSON with "email" registers for push messages, with "preferance" records a
 * survey answer, with "counter" gives the number of entries ("All_News") of the data file that
 * counters.json names for the method, and a status of 1 when that is above the sent counter.</li>
 * <li>REST: a query with "guideline_down" or "app_id" logs (answer &lt;set&gt;1&lt;/set&gt;); one with
 * "password" logs in (XML answer); a form with "regId" registers (".../unregister" removes); a
 * path that counters.json names answers "COUNT_STATUS" for the counter at the URL's end.</li>
 * <li>Anything else is a file of the data folder, or 404.</li>
 * </ul>
 */
public final class LocalServer {

    /** The port the app's behaviour data points at. */
    public static final int DEFAULT_PORT = 18080;

    private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    private final File dataDir;
    private final List<String> downloadLog = Collections.synchronizedList(new ArrayList<String>());
    private final Set<String> registrations = Collections.synchronizedSet(new HashSet<String>());
    private final List<String> surveyAnswers = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;

    /**
     * @param dataDir the folder whose files are served and whose data answers the calls
     */
    public LocalServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /**
     * Starts the server: java localserver.LocalServer [PORT [DATA_DIR]], by default 18080 and
     * stubs/server-data.
     */
    public static void main(String[] args) throws IOException, InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File data = new File(args.length > 1 ? args[1] : "stubs/server-data");
        LocalServer localServer = new LocalServer(data);
        localServer.start(port);
        System.out.println("Serving " + data.getAbsolutePath() + " on http://127.0.0.1:" + localServer.getPort() + "/");
        // Runs until the process is stopped (Ctrl-C).
        Thread.currentThread().join();
    }

    /**
     * Listens on 127.0.0.1:port (0 picks a free port).
     */
    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** @return the port the server listens on */
    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * Stops the server.
     */
    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = readAll(exchange.getRequestBody());
            String path = exchange.getRequestURI().getRawPath();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            String pathAndQuery = path + (rawQuery == null ? "" : "?" + rawQuery);
            if (exchange.getRequestHeaders().containsKey("SOAPAction")) {
                soap(exchange, body);
                return;
            }
            Map<String, String> params = parseForm(rawQuery);
            params.putAll(parseForm(new String(body, "UTF-8")));
            if (params.containsKey("guideline_down") || params.containsKey("app_id")) {
                downloadLog.add(params.toString());
                send(exchange, 200, "text/xml", "<set>1</set>");
            } else if (params.containsKey("password")) {
                send(exchange, 200, "text/xml", restLogin(params));
            } else if (params.containsKey("regId")) {
                if (path.endsWith("/unregister")) {
                    registrations.remove(params.get("regId"));
                } else {
                    registrations.add(params.get("regId"));
                }
                send(exchange, 200, "text/plain", "OK");
            } else if (counterFile(pathAndQuery, true) != null) {
                int last = trailingNumber(pathAndQuery);
                int count = countEntries(counterFile(pathAndQuery, true));
                send(exchange, 200, "text/plain", count + "_" + (count > last ? 1 : 0));
            } else {
                serveFile(exchange, URLDecoder.decode(path, "UTF-8"));
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    private void serveFile(HttpExchange exchange, String path) throws IOException {
        File file = new File(dataDir, path).getCanonicalFile();
        if (!file.getPath().startsWith(dataDir.getCanonicalPath()) || !file.isFile()) {
            send(exchange, 404, "text/plain", "Not found: " + path);
            return;
        }
        String name = file.getName();
        String type = name.endsWith(".json") ? "application/json" : name.endsWith(".xml") ? "text/xml"
                : name.endsWith(".html") ? "text/html" : "application/octet-stream";
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, file.length());
        OutputStream out = exchange.getResponseBody();
        Files.copy(file.toPath(), out);
        out.close();
    }

    private void soap(HttpExchange exchange, byte[] body) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element envelope = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
        Element method = firstElement(firstElement(envelope, "Body"), null);
        Map<String, String> props = new LinkedHashMap<String, String>();
        for (Node n = method.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                props.put(n.getLocalName(), n.getTextContent());
            }
        }
        String methodName = method.getLocalName();
        String response;
        if (props.containsKey("username") && props.containsKey("password")) {
            JSONObject user = findUser(props.get("username"), props.get("password"));
            response = user == null ? "" : "<return><membershipNo>" + xml(user.optString("membershipNo"))
                    + "</membershipNo><status>1</status></return>";
        } else if (props.containsKey("android_guideline_save") || props.containsKey("escID")) {
            downloadLog.add(props.toString());
            response = "<return>" + downloadLog.size() + "</return>";
        } else if (props.containsKey("user_data")) {
            response = "<return>" + xml(userData(methodName,
                    exchange.getRequestHeaders().getFirst("SOAPAction"), new JSONObject(props.get("user_data")))) + "</return>";
        } else {
            send(exchange, 500, "text/xml", envelope("<v:Fault><faultcode>v:Client</faultcode><faultstring>Unknown method "
                    + xml(methodName) + "</faultstring></v:Fault>"));
            return;
        }
        String ns = method.getNamespaceURI() == null ? "" : method.getNamespaceURI();
        send(exchange, 200, "text/xml", envelope("<n0:" + methodName + "Response xmlns:n0=\"" + xml(ns) + "\">"
                + response + "</n0:" + methodName + "Response>"));
    }

    private String userData(String methodName, String soapAction, JSONObject data) throws Exception {
        JSONObject answer = new JSONObject();
        if (data.has("email")) {
            boolean added = registrations.add(data.getString("email"));
            answer.put("QueryStatus", added ? "200" : "300");
            answer.put("QueryMessage", added ? "Registered" : "Already registered");
        } else if (data.has("preferance")) {
            surveyAnswers.add(data.toString());
            answer.put("status", 1);
        } else if (data.has("counter")) {
            File file = counterFile(methodName, false);
            if (file == null) {
                file = counterFile(soapAction.replace("\"", ""), false);
            }
            int count = countEntries(file);
            answer.put("counter", count);
            answer.put("status", count > data.getInt("counter") ? 1 : 0);
        } else {
            throw new IOException("Unknown user_data " + data);
        }
        return answer.toString();
    }

    private String restLogin(Map<String, String> params) throws Exception {
        String userName = null;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The app appends the user name to the configured URL, so it stands under the URL's
            // last key, the one before "password".
            if (!entry.getKey().equals("password")) {
                userName = entry.getValue();
            }
        }
        JSONObject user = findUser(userName, params.get("password"));
        if (user == null) {
            return "<response><authenticated>false</authenticated></response>";
        }
        return "<response><authenticated>true</authenticated><membershipNr>" + xml(user.optString("membershipNo"))
                + "</membershipNr><firstname>" + xml(user.optString("firstName")) + "</firstname><lastname>"
                + xml(user.optString("lastName")) + "</lastname><relationsId>" + xml(user.optString("relationID"))
                + "</relationsId></response>";
    }

    private JSONObject findUser(String userName, String password) throws Exception {
        JSONArray users = new JSONArray(read(new File(dataDir, "users.json")));
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (user.getString("username").equals(userName) && user.getString("password").equals(password)) {
                return user;
            }
        }
        return null;
    }

    /** The data file counters.json names for a SOAP method, or for the start of a REST path. */
    private File counterFile(String key, boolean restPath) throws Exception {
        JSONObject counters = new JSONObject(read(new File(dataDir, "counters.json")));
        for (Iterator<String> keys = counters.keys(); keys.hasNext(); ) {
            String name = keys.next();
            if (restPath ? name.startsWith("/") && key.startsWith(name) : name.equals(key)) {
                return new File(dataDir, counters.getString(name));
            }
        }
        return null;
    }

    private int countEntries(File file) throws Exception {
        if (file == null) {
            throw new IOException("No counter data");
        }
        return new JSONObject(read(file)).getJSONArray("All_News").length();
    }

    private static int trailingNumber(String s) {
        int i = s.length();
        while (i > 0 && Character.isDigit(s.charAt(i - 1))) {
            i--;
        }
        return i == s.length() ? 0 : Integer.parseInt(s.substring(i));
    }

    private static Map<String, String> parseForm(String form) throws UnsupportedEncodingException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static Element firstElement(Element parent, String localName) throws IOException {
        for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        throw new IOException("Not a SOAP request");
    }

    private static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><v:Envelope xmlns:v=\"" + SOAP_ENV + "\"><v:Body>" + body
                + "</v:Body></v:Envelope>";
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", type + ";charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
