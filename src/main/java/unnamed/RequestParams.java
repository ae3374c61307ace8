/*
 * Collects the pieces that a service method's parameters add and builds a Request from them. Path
 * values are substituted into the relative URL, query values are appended after "?", and a body is
 * chosen when build runs. Form fields win over multipart parts, and parts win over a body set
 * through setBody. A POST with no body gets an empty one.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Retrofit RequestBuilder: collects what a service method's parameters add (path values, query
 * values, form fields, a body or multipart parts) and builds the Request.
 */
public final class RequestParams {
    private final String method;
    private final ParsedUrl baseUrl;
    private String relativeUrl;
    private final StringBuilder query = new StringBuilder();
    /**
     * Null until the first addField; once non-null, build sends a form body in place of any other.
     */
    private StringBuilder form;
    private byte[] body;
    private String contentType;
    /**
     * Non-null only when built with multipart true; addPart needs that.
     */
    private List<MultipartPart> parts;

    public RequestParams(String method, ParsedUrl baseUrl, String relativeUrl, boolean multipart) {
        this.method = method;
        this.baseUrl = baseUrl;
        this.relativeUrl = relativeUrl;
        if (multipart) {
            parts = new ArrayList<>();
        }
    }

    public void addQuery(String name, String value, boolean encoded) {
        // A "&" goes before every pair except the first. Unencoded names and values are
        // form-encoded, so "a b" becomes "a+b".
        query.append(query.length() == 0 ? "" : "&").append(encoded ? name : encode(name))
                .append('=').append(encoded ? value : encode(value));
    }

    public void addField(String name, String value, boolean encoded) {
        if (form == null) {
            form = new StringBuilder();
        }
        form.append(form.length() == 0 ? "" : "&").append(encoded ? name : encode(name))
                .append('=').append(encoded ? value : encode(value));
    }

    /** Replaces {name} in the relative path; the value is percent-encoded unless encoded. */
    public void addValue(String name, String value, boolean encoded) {
        // URLEncoder writes spaces as "+" and a literal "+" as "%2B", so this replace turns only
        // spaces into "%20": "my file" becomes "my%20file". Every occurrence of {name} is
        // replaced.
        String replacement = encoded ? value : encode(value).replace("+", "%20");
        relativeUrl = relativeUrl.replace("{" + name + "}", replacement);
    }

    public void setBody(byte[] body, String contentType) {
        this.body = body;
        this.contentType = contentType;
    }

    public void addPart(MultipartPart part) {
        parts.add(part);
    }

    public Request build() {
        // For example "list" with query "page=1&size=10" becomes "list?page=1&size=10".
        String link = query.length() == 0 ? relativeUrl : relativeUrl + "?" + query;
        // A null from resolve means the link could not be joined to the base.
        ParsedUrl url = baseUrl.resolve(link);
        if (url == null) {
            throw new IllegalArgumentException("Malformed URL. Base: " + baseUrl + ", Relative: " + link);
        }
        if (form != null) {
            setBody(form.toString().getBytes(StandardCharsets.UTF_8), "application/x-www-form-urlencoded");
        } else if (parts != null) {
            multipartBody();
        } else if (body == null && "POST".equals(method)) {
            // A POST with no form, parts or body is sent with a zero-length body.
            body = new byte[0];
        }
        return new RequestBuilder().url(url).method(method, body, contentType).build();
    }

    private void multipartBody() {
        // A fresh random boundary for each build.
        String boundary = UUID.randomUUID().toString();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (MultipartPart part : parts) {
            StringBuilder head = new StringBuilder("--").append(boundary)
                    .append("\r\nContent-Disposition: form-data; name=\"").append(part.name).append('"');
            if (part.filename != null) {
                head.append("; filename=\"").append(part.filename).append('"');
            }
            head.append("\r\n");
            if (part.contentType != null) {
                head.append("Content-Type: ").append(part.contentType).append("\r\n");
            }
            // Each part states its byte length, followed by the blank line that ends the part
            // headers.
            head.append("Content-Length: ").append(part.content.length).append("\r\n\r\n");
            out.writeBytes(head.toString().getBytes(StandardCharsets.UTF_8));
            out.writeBytes(part.content);
            out.writeBytes("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        // The closing delimiter ends with "--".
        out.writeBytes(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        setBody(out.toByteArray(), "multipart/form-data; boundary=" + boundary);
    }

    private static String encode(String value) {
        try {
            // UTF-8 is always supported, so the catch only turns the checked exception into an
            // unchecked one.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
