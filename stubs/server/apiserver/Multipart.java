// Part of the stand-in for the app's web API server (the real one can't be had):
// a small multipart/form-data parser for the upload endpoints.
package apiserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Multipart {

    static class Part {
        String name;
        String filename;
        byte[] data;
    }

    final Map<String, String> fields = new LinkedHashMap<>();
    final List<Part> files = new ArrayList<>();

    Multipart(String contentType, byte[] body) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!b.find()) throw new IllegalArgumentException("multipart without boundary");
        byte[] delim = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4, dataEnd = Math.max(dataStart, next - 2);
            Part part = new Part();
            part.name = param(headers, "name");
            part.filename = param(headers, "filename");
            part.data = java.util.Arrays.copyOfRange(body, dataStart, dataEnd);
            if (part.filename != null) files.add(part);
            else if (part.name != null) fields.put(part.name, new String(part.data, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    String field(String name) {
        String v = fields.get(name);
        return v == null || v.equals("null") ? null : v;
    }

    private static String param(String headers, String key) {
        // Only quoted values match, though multipart/form-data also allows unquoted ones; an
        // unquoted name gives null, and such a part is dropped.
        Matcher m = Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }
}
