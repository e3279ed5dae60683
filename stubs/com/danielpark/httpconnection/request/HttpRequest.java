/*
 * Replacement for the absent HTTP library com.danielpark.httpconnection (not served by any registry), written from
 * its callers: what one request holds (URL, method, how parameters travel, headers, parameters, body, files).
 */
package com.danielpark.httpconnection.request;

import com.danielpark.httpconnection.model.MultipartFile;
import com.danielpark.httpconnection.model.NameValue;
import com.danielpark.httpconnection.type.RequestType;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class HttpRequest {

    public enum Method {
        GET,
        POST,
        PUT,
        DELETE
    }

    private String url;
    private Method method = Method.GET;
    private RequestType.Type requestType = RequestType.Type.STRING;
    private String contentType;
    private String body;
    private final List<NameValue> headers = new ArrayList<>();
    private final List<NameValue> parameters = new ArrayList<>();
    private final List<MultipartFile> files = new ArrayList<>();

    /** Keeps the URL only when it is a well-formed http(s) URL. */
    public void setURL(String url) throws MalformedURLException {
        if (url == null) throw new MalformedURLException("null URL");
        String protocol = new URL(url).getProtocol();
        if (!"http".equals(protocol) && !"https".equals(protocol)) {
            throw new MalformedURLException("Not an HTTP URL: " + url);
        }
        this.url = url;
    }

    public String getURL() {
        return url;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public Method getMethod() {
        return method;
    }

    public void setRequestType(RequestType.Type requestType) {
        this.requestType = requestType;
    }

    public RequestType.Type getRequestType() {
        return requestType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentType() {
        return contentType;
    }

    /** The raw request body (a JSON text for the callers); sent with the content type. */
    public void addBody(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    /** A header without a name or value (an unset http.agent, say) is left out. */
    public void addHeader(String name, String value) {
        if (name != null && value != null) headers.add(new NameValue(name, value));
    }

    public List<NameValue> getHeaders() {
        return headers;
    }

    /** A parameter without a value is left out. */
    public void addParameter(String name, String value) {
        if (name != null && value != null) parameters.add(new NameValue(name, value));
    }

    public void addParameter(String name, int value) {
        addParameter(name, String.valueOf(value));
    }

    public void addParameter(String name, long value) {
        addParameter(name, String.valueOf(value));
    }

    public void addParameter(String name, boolean value) {
        addParameter(name, String.valueOf(value));
    }

    public void addParameter(String name, double value) {
        addParameter(name, String.valueOf(value));
    }

    public void addParameter(String name, Enum<?> value) {
        if (value != null) addParameter(name, value.name());
    }

    public List<NameValue> getParameters() {
        return parameters;
    }

    /** Adds a file part; the file must exist. */
    public void addFile(File file, String paramName, String type) throws FileNotFoundException {
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(file == null ? "null file" : file.getPath());
        }
        files.add(new MultipartFile(paramName, file.getName(), file.getAbsolutePath()));
    }

    public List<MultipartFile> getFiles() {
        return files;
    }
}
