/*
 * Sends one request through HttpURLConnection and returns the status and body text as an
 * HttpResponse. Subclasses set method, body and methodOverride, while the constructor folds
 * RequestData into the URL unless given null. execute opens the connection, sets timeouts and
 * headers, writes the body only when hasBody holds (gzip-compressing it if asked), then reads the
 * normal or error stream, unzipping when the reported encoding matches. Any failure reaches the
 * caller as an undeclared checked IOException.
 */
package http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import Keys.Strings;

public abstract class HttpRequest {
	public static final String POST;

	/**
	 * Set by subclasses; passed to setRequestMethod and compared with POST to decide whether a
	 * body is sent.
	 */
	public String method;

	public byte[] body;

	/**
	 * methodOverride is sent as an extra request header only when non-null; ParamsRequest fills it
	 * from RequestData's method.
	 */
	public String url, methodOverride;

	/**
	 * When true, the body is compressed before sending and an extra request header is added.
	 */
	public final boolean gzip;

	static {
		Strings.decode("", "");

		POST = Strings.decode("", "");
	}

	public HttpRequest(String url, RequestData data) {
		this(url, data, false);
	}// HttpRequest()

	public HttpRequest(String url, RequestData data, boolean gzip) {

		if (url == null) {
			throw new IllegalArgumentException(Strings.decode("", ""));
		}

		this.url = url;
		this.gzip = gzip;

		// Null data leaves the URL untouched; ParamsRequest relies on this so its data goes into
		// the body instead.
		if (data != null) {
			// Picks one of two decoded separators by whether the URL already contains a decoded
			// substring.
			if (url.contains(Strings.decode("", ""))) {
				this.url += Strings.decode("", "") + data.toQueryString();
			} else {
				this.url += Strings.decode("", "") + data.toQueryString();
			}
		}
	}// HttpRequest()

	public String getMethodOverride() {
		return methodOverride;
	}

	public String getMethod() {
		return method;
	}// getMethod()

	public byte[] getBody() {
		return body;
	}// getBody()

	public String getUrl() {
		return url;
	}// getUrl()

	public HttpResponse execute() {

		try {
			URL url = new URL(getUrl());

			HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
			OutputStream out = null;
			InputStream in = null;

			HttpResponse result;

			try {
				// Waits up to 30000 ms to connect but only 8000 ms for each read.
				httpConnection.setConnectTimeout(30000);
				httpConnection.setReadTimeout(8000);
				httpConnection.setRequestMethod(getMethod());
				httpConnection.setDoOutput(hasBody());

				if (this.getMethodOverride() != null) {
					httpConnection.setRequestProperty(Strings.decode("", ""), getMethodOverride());
				}

				if (gzip) {
					httpConnection.setRequestProperty(Strings.decode("", ""),
							Strings.decode("", ""));
				}

				httpConnection.setRequestProperty(Strings.decode("", ""), Strings.decode("", ""));
				httpConnection.setRequestProperty(Strings.decode("", ""),
						System.getProperty(Strings.decode("", "")));

				httpConnection.setRequestProperty(Strings.decode("", ""),
						Strings.decode("", ""));

				httpConnection.connect();

				// getDoOutput reflects hasBody as set above, so bodiless or non-POST requests skip
				// writing.
				if (httpConnection.getDoOutput()) {
					out = httpConnection.getOutputStream();
				}

				if (out != null) {
					byte[] buffer = getBody();

					// The body is compressed in memory first; closing gzipOut writes the gzip
					// trailer, so toByteArray must come after close.
					if (gzip) {
						ByteArrayOutputStream bOut = new ByteArrayOutputStream();
						GZIPOutputStream gzipOut = new GZIPOutputStream(bOut);

						gzipOut.write(buffer);
						gzipOut.flush();
						gzipOut.close();
						buffer = bOut.toByteArray();
					}

					out.write(buffer);
					out.flush();
					out.close();
				}

				// An error status answers its body through the error stream
				in = httpConnection.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST
						? httpConnection.getInputStream() : httpConnection.getErrorStream();

				String contentEncoding = httpConnection.getContentEncoding();

				// The encoding is lowercased before comparing, so case differences still trigger
				// the gzip decoder.
				if (contentEncoding != null && Strings.decode("", "")
						.equals(contentEncoding.toLowerCase())) {
					in = new GZIPInputStream(in);
				}

				// Copies the stream in 16384-byte chunks until read returns -1.
				int len;
				byte[] buffer = new byte[16384];
				ByteArrayOutputStream bOut = new ByteArrayOutputStream();

				while ((len = in.read(buffer)) != -1) {
					bOut.write(buffer, 0, len);
				}

				// bOut.toString decodes the bytes with the platform default charset.
				result = new HttpResponse(httpConnection.getResponseCode(),
						httpConnection.getContentType(), bOut.toString());
			} catch (Exception ex) {
				// Any exception during the exchange is wrapped in an IOException.
				throw new IOException(ex);
			} finally {
				// Runs whether or not the exchange succeeded; errors while closing streams are
				// ignored.
				if (httpConnection != null) {
					httpConnection.disconnect();
				}

				if (in != null) {
					try {
						in.close();
					} catch (Exception ex) {
					}
				}

				if (out != null) {
					try {
						out.close();
					} catch (Exception ex) {
					}
				}
			}

			return result;
		} catch (Throwable thrown) {
			// Rethrows unchanged, so callers can receive the checked IOException even though
			// execute declares none.
			throw sneakyThrow(thrown);
		}
	}// execute()

	/**
	 * Calling equals on POST makes a null method give false rather than throwing.
	 */
	public boolean hasBody() {
		return POST.equals(method) && (body != null);
	}// hasBody()

	// Rethrows any throwable, checked ones included, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
