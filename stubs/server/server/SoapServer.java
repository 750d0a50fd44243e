// Stand-in for the app's SOAP web service (FoodDonationWebService.asmx and TrackingWebService.asmx),
// which can't be had here. A small SOAP 1.1 server on 127.0.0.1 built on the JDK's HTTP server: it
// reads the method and its parameters from the request envelope, runs the registered handler
// against the in-memory Store, and wraps the handler's JSON text in <MResponse><MResult> as the
// real service does.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

public class SoapServer {

    public static final String NAMESPACE = "http://food-service.example/";
    public static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    /** Shared JSON writer for replies: keeps nulls, no HTML escaping (the XML escaping is done here). */
    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "soap-server");
        t.setDaemon(true);
        return t;
    });
    private final Store store;
    private final Map<String, Function<Map<String, String>, String>> handlers = new ConcurrentHashMap<>();

    /** Binds 127.0.0.1:port (0 = a free port) and seeds the store from the seed file. */
    public SoapServer(int port) {
        this(port, new Store());
    }

    public SoapServer(int port, Store store) {
        this.store = store;
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.setExecutor(executor);
        addHandler("/FoodDonationWebService.asmx", this::handleSoap);
        addHandler("/TrackingWebService.asmx", this::handleSoap);

        // One line per app area: each class registers its own methods.
        AccountMethods.register(this);
        NewsFeedbackMethods.register(this);
        HomeProfileMethods.register(this);
        DiscountMethods.register(this);
        DonateMethods.register(this);
        ProcureMethods.register(this);
        HistoryMethods.register(this);
        Places.register(this);
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    /** Adds a SOAP method: the function gets the parameters by name and returns the JSON text of MResult. */
    public void register(String method, Function<Map<String, String>, String> handler) {
        handlers.put(method, handler);
    }

    /** Adds a plain HTTP handler (uploads, images) under a path. */
    public void addHandler(String path, HttpHandler handler) {
        http.createContext(path, handler);
    }

    /** JSON text of a Gson tree or of plain Maps/Lists/Strings. */
    public static String json(Object value) {
        return value instanceof JsonElement ? GSON.toJson((JsonElement) value) : GSON.toJson(value);
    }

    // ---------------------------------------------------------------- SOAP handling

    private void handleSoap(HttpExchange ex) throws IOException {
        try {
            if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
                ex.getResponseHeaders().set("Allow", "POST");
                send(ex, 405, "text/plain; charset=utf-8", "Only SOAP POST requests are answered here.");
                return;
            }
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            String method;
            Map<String, String> params;
            try {
                Element call = methodElement(body);
                // The handler is chosen only by the local name of the first element in the Body;
                // the SOAPAction header and that element's namespace are never read here, unlike
                // an ASP.NET .asmx service, which by default routes a SOAP call on its SOAPAction
                // header.
                method = call.getLocalName();
                params = parameters(call);
            } catch (Exception e) {
                send(ex, 500, "text/xml; charset=utf-8", fault("soap:Client", "Bad SOAP request: " + e.getMessage()));
                return;
            }
            Function<Map<String, String>, String> handler = handlers.get(method);
            if (handler == null) {
                send(ex, 500, "text/xml; charset=utf-8", fault("soap:Client", "Unknown method " + method));
                return;
            }
            String result;
            try {
                result = handler.apply(params);
                if (result == null || result.isEmpty()) {
                    throw new IllegalStateException("Empty result from " + method);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                String msg = e.getMessage() != null ? e.getMessage() : e.toString();
                send(ex, 500, "text/xml; charset=utf-8", fault("soap:Server", msg));
                return;
            }
            send(ex, 200, "text/xml; charset=utf-8", reply(method, result));
        } finally {
            ex.close();
        }
    }

    /** The first element inside the envelope's Body. */
    private static Element methodElement(byte[] body) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        f.setExpandEntityReferences(false);
        Document doc = f.newDocumentBuilder().parse(new InputSource(new ByteArrayInputStream(body)));
        Element envelope = doc.getDocumentElement();
        if (!"Envelope".equals(envelope.getLocalName())) {
            throw new IllegalArgumentException("no SOAP Envelope");
        }
        Element soapBody = firstChild(envelope, "Body");
        if (soapBody == null) {
            throw new IllegalArgumentException("no SOAP Body");
        }
        Element call = firstChild(soapBody, null);
        if (call == null) {
            throw new IllegalArgumentException("empty SOAP Body");
        }
        return call;
    }

    /** Child elements by local name → text; an element marked i:null="true" → null. */
    private static Map<String, String> parameters(Element call) {
        Map<String, String> params = new LinkedHashMap<>();
        for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                Element e = (Element) n;
                boolean isNull = "true".equalsIgnoreCase(e.getAttributeNS(XSI, "null"));
                params.put(e.getLocalName(), isNull ? null : e.getTextContent());
            }
        }
        return params;
    }

    private static Element firstChild(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String reply(String method, String result) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"" + SOAP_ENV + "\"><soap:Body>"
                + "<" + method + "Response xmlns=\"" + NAMESPACE + "\">"
                + "<" + method + "Result>" + escape(result) + "</" + method + "Result>"
                + "</" + method + "Response>"
                + "</soap:Body></soap:Envelope>";
    }

    private static String fault(String code, String message) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"" + SOAP_ENV + "\"><soap:Body><soap:Fault>"
                + "<faultcode>" + code + "</faultcode>"
                + "<faultstring>" + escape(message) + "</faultstring>"
                + "</soap:Fault></soap:Body></soap:Envelope>";
    }

    /** Escapes text for element content (the JSON's quotes stay as they are). */
    static String escape(String s) {
        StringBuilder b = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': b.append("&amp;"); break;
                case '<': b.append("&lt;"); break;
                case '>': b.append("&gt;"); break;
                default: b.append(c);
            }
        }
        return b.toString();
    }

    private static void send(HttpExchange ex, int status, String contentType, String text) throws IOException {
        send(ex, status, contentType, text.getBytes(StandardCharsets.UTF_8));
    }

    /** Writes one reply of the stand-in's HTTP handlers. */
    static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
