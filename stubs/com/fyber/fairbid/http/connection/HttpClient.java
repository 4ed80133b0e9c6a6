package com.fyber.fairbid.http.connection;

import com.fyber.fairbid.http.requests.DefaultUserAgentProvider;
import com.fyber.fairbid.http.requests.JsonPostBodyProvider;
import com.fyber.fairbid.http.responses.ResponseHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executor;

/**
 * Stand-in for the mediation SDK's HTTP client: builds a request and runs it on an executor through the
 * transport, by default a real HttpURLConnection POST (GET without a body). Response headers are
 * looked up without regard to case. A recording transport can take its place.
 */
public final class HttpClient {
    public interface Transport {
        Response send(Connection connection) throws IOException;
    }

    public static volatile Transport transport = HttpClient::open;

    public static Builder createHttpConnectionBuilder(String url) {
        return new Builder(url);
    }

    public static final class Builder {
        private final String url;
        private JsonPostBodyProvider body;
        private Map<String, String> headers = new LinkedHashMap<>();
        private ResponseHandler<?> responseHandler;
        private DefaultUserAgentProvider userAgentProvider;

        Builder(String url) {
            this.url = url;
        }

        public Builder withPostBodyProvider(JsonPostBodyProvider body) {
            this.body = body;
            return this;
        }

        public Builder withHeaders(Map<String, String> headers) {
            this.headers = new LinkedHashMap<>(headers);
            return this;
        }

        public Builder withResponseHandler(ResponseHandler<?> responseHandler) {
            this.responseHandler = responseHandler;
            return this;
        }

        public Builder withUserAgentProvider(DefaultUserAgentProvider userAgentProvider) {
            this.userAgentProvider = userAgentProvider;
            return this;
        }

        public Connection build() {
            if (userAgentProvider != null) {
                headers.put("User-Agent", userAgentProvider.getUserAgent());
            }
            if (body != null) {
                headers.put("Content-Type", body.getContentType());
            }
            return new Connection(url, body != null ? body.getBody() : null, headers, responseHandler);
        }
    }

    public static final class Connection {
        public final String url;
        public final String body;
        public final Map<String, String> headers;
        private final ResponseHandler<?> responseHandler;

        Connection(String url, String body, Map<String, String> headers, ResponseHandler<?> responseHandler) {
            this.url = url;
            this.body = body;
            this.headers = headers;
            this.responseHandler = responseHandler;
        }

        public void trigger(Executor executor) {
            executor.execute(this::run);
        }

        private void run() {
            Response response;
            try {
                response = transport.send(this);
            } catch (Exception e) {
                if (responseHandler != null) {
                    responseHandler.onError(e);
                }
                return;
            }
            if (responseHandler != null) {
                responseHandler.onResponse(response.statusCode, response.headers, response.body);
            }
        }
    }

    public static final class Response {
        public final int statusCode;
        public final Map<String, String> headers;
        public final String body;

        public Response(int statusCode, Map<String, String> headers, String body) {
            this.statusCode = statusCode;
            this.headers = headers;
            this.body = body;
        }
    }

    private static Response open(Connection c) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(c.url).openConnection();
        try {
            for (Map.Entry<String, String> h : c.headers.entrySet()) {
                http.setRequestProperty(h.getKey(), h.getValue());
            }
            if (c.body != null) {
                http.setRequestMethod("POST");
                http.setDoOutput(true);
                try (OutputStream out = http.getOutputStream()) {
                    out.write(c.body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = http.getResponseCode();
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> h : http.getHeaderFields().entrySet()) {
                if (h.getKey() != null && !h.getValue().isEmpty()) {
                    headers.put(h.getKey(), h.getValue().get(0));
                }
            }
            InputStream in = status >= 400 ? http.getErrorStream() : http.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    stream.transferTo(bytes);
                }
            }
            return new Response(status, headers, bytes.toString(StandardCharsets.UTF_8));
        } finally {
            http.disconnect();
        }
    }
}
