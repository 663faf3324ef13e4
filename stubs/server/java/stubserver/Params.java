/*
 * Collects an HTTP request's parameters into one name/value map and a list of uploaded files.
 * parse first decodes the raw query string, then reads the whole body and decodes it by its
 * Content-Type, either as url-encoded pairs or by splitting it on the multipart boundary. Body
 * values are put after query values, so a body field replaces a query field of the same name.
 * Multipart parts with a filename become Part entries, and parts without one become text values.
 * Handlers read the results through get, getInt, file and files.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Request parameters: the query string merged with an url-encoded or multipart body. */
public final class Params {
    /** An uploaded file part. */
    public static final class Part {
        public String name, filename, contentType;
        public byte[] data;
    }

    public final Map<String, String> values = new LinkedHashMap<>();
    public final List<Part> files = new ArrayList<>();

    public String get(String name) {
        return values.get(name);
    }

    public String get(String name, String def) {
        String v = values.get(name);
        // A missing value and an empty one both give def. A name sent without '=' is stored as "",
        // so it also gives def here.
        return v == null || v.isEmpty() ? def : v;
    }

    public int getInt(String name, int def) {
        try {
            // A missing or empty value becomes "" and so falls to def through
            // NumberFormatException. Surrounding spaces are trimmed, so " 42 " gives 42.
            return Integer.parseInt(get(name, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The first file part with this name, or null. */
    public Part file(String name) {
        for (Part p : files) if (p.name.equals(name)) return p;
        return null;
    }

    public List<Part> files(String name) {
        List<Part> out = new ArrayList<>();
        for (Part p : files) if (p.name.equals(name)) out.add(p);
        return out;
    }

    static Params parse(HttpExchange ex) throws IOException {
        Params p = new Params();
        p.urlEncoded(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || body.length == 0) return p;
        String lower = type.toLowerCase();
        if (lower.startsWith("application/x-www-form-urlencoded")) {
            // ISO-8859-1 maps each byte to one char, so the percent escapes pass through unchanged
            // and URLDecoder then decodes them as UTF-8.
            p.urlEncoded(new String(body, StandardCharsets.ISO_8859_1));
        } else if (lower.startsWith("multipart/form-data")) {
            int b = lower.indexOf("boundary=");
            // The boundary is cut from the header as sent, because it is later matched byte for
            // byte. Quotes are removed and anything after a following ';' is dropped, so
            // boundary="abc"; x=y gives abc.
            if (b >= 0) p.multipart(body, type.substring(b + 9).replace("\"", "").split(";")[0].trim());
        }
        return p;
    }

    private void urlEncoded(String raw) {
        if (raw == null) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            // URLDecoder also turns '+' into a space. A later pair with the same name replaces the
            // earlier one.
            values.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private void multipart(byte[] body, String boundary) {
        // Each part starts after "--boundary" and a CRLF. Its headers end at the first blank line,
        // and its data runs up to the CRLF before the next delimiter. A delimiter followed by "--"
        // closes the body and ends the loop.
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            // If a part has no blank line or no following delimiter, parsing stops. Parts already
            // read are kept.
            if (headersEnd < 0 || next < 0) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int dataStart = headersEnd + 4, dataEnd = next - 2; // CRLF before the delimiter
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            // Math.max stops the length from going negative when the data is shorter than the
            // CRLF. With dataStart 50 and next 51, dataEnd is 49 and zero bytes are written.
            data.write(body, dataStart, Math.max(0, dataEnd - dataStart));
            part(headers, data.toByteArray());
            pos = next;
        }
    }

    private void part(String headers, byte[] data) {
        String name = null, filename = null, contentType = null;
        for (String line : headers.split("\r\n")) {
            String l = line.toLowerCase();
            if (l.startsWith("content-disposition:")) {
                name = attribute(line, "name");
                filename = attribute(line, "filename");
            } else if (l.startsWith("content-type:")) {
                // 13 is the length of "content-type:", so the trimmed rest of the line is the
                // type.
                contentType = line.substring(13).trim();
            }
        }
        // A part without a name attribute is dropped.
        if (name == null) return;
        if (filename == null) {
            values.put(name, new String(data, StandardCharsets.UTF_8));
        } else {
            Part part = new Part();
            part.name = name;
            part.filename = filename;
            part.contentType = contentType;
            part.data = data;
            files.add(part);
        }
    }

    private static String attribute(String line, String attr) {
        // The key must be preceded by a space or ';', so a search for name does not match inside
        // filename. For 'form-data; name="f"; filename="a.png"', name gives f and filename gives
        // a.png.
        String key = " " + attr + "=\"";
        int i = line.indexOf(key);
        if (i < 0) i = line.indexOf(";" + attr + "=\"");
        if (i < 0) return null;
        int s = i + key.length(), e = line.indexOf('"', s);
        return e < 0 ? null : line.substring(s, e);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
