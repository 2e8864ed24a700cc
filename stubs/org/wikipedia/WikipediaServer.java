// Stand-in for the Wikipedia web server (en.wikipedia.org; not reachable here): a small HTTP server on
// 127.0.0.1 that holds a few short articles as data and answers the pages WikiSearch reads, in the shape it
// parses: the search page (/w/index.php?search=...), each article (/wiki/<Title>), each image's file page
// (/wiki/File:<Title>.png) and the image itself (/images/<Title>.png). WikiSearch is pointed at it with
// -Dwiki.site=http://127.0.0.1:PORT. Runs alone: java stubs/org/wikipedia/WikipediaServer.java [port]
package org.wikipedia;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

/**
 * Serves the fixed ARTICLES over HTTP on the loopback address: answer sends each request by its
 * path to a search list, an article page, an image's file page or a generated one-colour PNG, and
 * find maps an underscored title plus a suffix back to its row. Pages are built from strings by
 * page and written out by send.
 */
public class WikipediaServer {

    /** Each article: title, first paragraph (citation marks and asides as on the site), image colour. */
    private static final String[][] ARTICLES = {
            {"Pi", "The number pi (spelled out as pi) is a mathematical constant that is the ratio of a"
                    + " circle's circumference to its diameter, approximately equal to 3.14159.[1] It appears"
                    + " in many formulae across mathematics and physics.[2]", "#3366cc"},
            {"Euler's number", "The number e is a mathematical constant approximately equal to 2.71828"
                    + " that is the base of the natural logarithm [1] and of the exponential function.",
                    "#cc6633"},
            {"Prime number", "A prime number (or a prime) is a natural number greater than 1 that is not a"
                    + " product of two smaller natural numbers.[1] The first primes are 2, 3, 5, 7 and 11.",
                    "#33aa55"},
            {"Nought", "Zero.", "#999999"},
    };

    /** Starts the server on a free port of 127.0.0.1 and returns its address, http://127.0.0.1:PORT. */
    public static String start() throws IOException {
        return start(0);
    }

    public static String start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", WikipediaServer::answer);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Wikipedia stand-in at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String host = exchange.getRequestHeaders().getFirst("Host");
        String[] article;
        if (path.equals("/w/index.php")) {
            // Every search answers with a list of results, even for an exact title, where
            // Wikipedia itself redirects straight to the article.
            send(exchange, 200, "text/html", page("Search results", searchResults(query(exchange))));
        } else if (path.startsWith("/images/") && (article = find(path.substring(8), ".png")) != null) {
            send(exchange, 200, "image/png", image(article[2]));
        } else if (path.startsWith("/wiki/File:") && (article = find(path.substring(11), ".png")) != null) {
            // The image link is protocol-relative, as on the site, but it points back at this
            // server and not at a separate upload host.
            String href = "//" + host + "/images/" + slug(article[0]) + ".png";
            send(exchange, 200, "text/html", page("File:" + slug(article[0]) + ".png",
                    "<div class=\"fullMedia\"><a href=\"" + href + "\">Original file</a></div>"
                            + "<span class=\"mw-filepage-resolutioninfo\">Other resolutions: <a href=\""
                            + href + "\">16 x 16 pixels</a></span>"));
        } else if (path.startsWith("/wiki/") && (article = find(path.substring(6), "")) != null) {
            send(exchange, 200, "text/html", page(article[0], "<div class=\"mw-content-ltr mw-parser-output\">"
                    + "<table class=\"infobox\"><tbody><tr><td><a href=\"/wiki/File:" + slug(article[0])
                    + ".png\" class=\"mw-file-description\">" + article[0] + "</a></td></tr></tbody></table>"
                    + "<p class=\"mw-empty-elt\"></p><p>" + article[1] + "</p></div>"));
        } else {
            send(exchange, 404, "text/html", page("Not found", "<p>Wikipedia does not have this page.</p>"));
        }
    }

    /** The search page: articles holding every word of the query, title matches first. */
    private static String searchResults(String query) {
        List<String> words = words(query);
        List<String[]> hits = new ArrayList<>();
        for (int pass = 0; pass < 2; pass++) {
            for (String[] article : ARTICLES) {
                boolean inTitle = words(article[0]).containsAll(words);
                List<String> all = words(article[0] + " " + article[1]);
                if (!words.isEmpty() && (pass == 0 ? inTitle : !inTitle && all.containsAll(words))) {
                    hits.add(article);
                }
            }
        }
        if (hits.isEmpty()) {
            return "<p class=\"mw-search-nonefound\">There were no results matching the query.</p>";
        }
        StringBuilder html = new StringBuilder("<ul class=\"mw-search-results\">");
        for (String[] article : hits) {
            html.append("<li><div class=\"mw-search-result-heading\"><a href=\"/wiki/").append(slug(article[0]))
                    .append("\" title=\"").append(article[0]).append("\">").append(article[0])
                    .append("</a></div></li>");
        }
        return html.append("</ul>").toString();
    }

    private static String query(HttpExchange exchange) throws UnsupportedEncodingException {
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            if (pair.startsWith("search=")) {
                return URLDecoder.decode(pair.substring(7), "UTF-8");
            }
        }
        return "";
    }

    private static List<String> words(String text) {
        List<String> words = new ArrayList<>(Arrays.asList(text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}']+")));
        words.remove("");
        return words;
    }

    private static String slug(String title) {
        return title.replace(' ', '_');
    }

    private static String[] find(String slug, String suffix) {
        for (String[] article : ARTICLES) {
            // Titles must match exactly, case included, while Wikipedia also accepts a lower-case
            // first letter.
            if ((slug(article[0]) + suffix).equals(slug)) {
                return article;
            }
        }
        return null;
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + title + " - Wikipedia</title></head>"
                + "<body><h1 id=\"firstHeading\">" + title + "</h1>" + body + "</body></html>";
    }

    /** A 16 x 16 PNG of one colour. */
    private static byte[] image(String colour) throws IOException {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, Color.decode(colour).getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, Object body) throws IOException {
        byte[] bytes = body instanceof byte[] ? (byte[]) body : ((String) body).getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", type.startsWith("text") ? type + "; charset=UTF-8" : type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
