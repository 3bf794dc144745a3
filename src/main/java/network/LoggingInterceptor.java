/*
 * Logs each HTTP exchange after it completes. intercept lets the call proceed first, then
 * logExchange writes a block with the method, URL, elapsed time and request details, followed by
 * the response body when one is present and short enough. Because reading a response body consumes
 * it, the logged response is rebuilt from the bytes read before it is returned, so later consumers
 * still see the full body. Request and response bodies longer than 1024 bytes are not written to
 * the log.
 */
package network;

import android.text.TextUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import com.tools.app.utils.LogUtils;

public class LoggingInterceptor implements Interceptor {



    /**
     * Runs after the exchange, so the request body is read a second time here, purely for logging.
     */
    private Request appendRequestInfo(Request request, Response response, StringBuilder sb) {
        final String method = request.method();

        sb.append("=====>\n");
        // The cost is the difference of the response's received and sent timestamps in
        // milliseconds; sent at 1000 and received at 1250 gives "(cost 250)".
        sb.append(method).append(" ").append(request.url()).append(" (cost ").append(response.receivedResponseAtMillis() - response.sentRequestAtMillis()).append(")\n");

        // request headers; the token value itself is not written to the log
        String token = request.headers().get("accessToken");
        if (!TextUtils.isEmpty(token)) {
            sb.append("accessToken : ").append("***").append("\n");
        }

        // request body
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            try {
                long contentLength = requestBody.contentLength();
                // An unknown length of -1 passes this check, so such bodies are read; above 1024
                // the block keeps only the method line and any token line.
                if (contentLength > 1024L) {
                    return request;
                }
                final Buffer buffer = new Buffer();
                MediaType contentType = requestBody.contentType();

                requestBody.writeTo(buffer);
                String requestBodyStr = buffer.readUtf8();

                if (TextUtils.isEmpty(requestBodyStr)) {
                    return request;
                }
                sb.append("body : ").append(requestBodyStr).append("\n");

                // Wraps the read string in a new body with the original media type and sets
                // Content-Length to match it.
                RequestBody materialRequestBody = RequestBody.create(contentType, requestBodyStr);
                return request.newBuilder()
                        .header("Content-Length", String.valueOf(materialRequestBody.contentLength()))
                        .method(request.method(), materialRequestBody).build();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return request;
    }



    /**
     * Nothing is logged when the response has no body, since the only logging calls sit inside the
     * non-null branch and the catch.
     */
    private Response logExchange(Request request, Response response) throws IOException {
        final StringBuilder sb = new StringBuilder();
        appendRequestInfo(request, response, sb);

        // response body
        try {
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                long contentLength = responseBody.contentLength();
                // As with the request, an unknown length of -1 is not skipped, so the whole body
                // is read into memory below.
                if (contentLength > 1024L) {
                    sb.append("response : too long");
                    LogUtils.INSTANCE.logDebug(sb.toString());
                    return response;
                }
                MediaType contentType = responseBody.contentType();
                // bytes() consumes the response stream, so a new body is built from the same bytes
                // below for callers downstream.
                byte[] responseBytes = responseBody.bytes();
                // charset() returns the charset declared in the media type or UTF-8 when none is
                // declared, and UTF-8 is also used when there is no media type.
                String responseBodyStr = new String(responseBytes, contentType != null ? contentType.charset(StandardCharsets.UTF_8) : StandardCharsets.UTF_8);

                sb.append("response : ").append(responseBodyStr).append("\n");
                LogUtils.INSTANCE.logDebug(sb.toString());

                return response.newBuilder()
                        .body(ResponseBody.create(contentType, responseBytes))
                        .build();
            }
        } catch (IOException e) {
            // On a read failure, whatever had been gathered so far is still logged, and the
            // response is returned as received.
            LogUtils.INSTANCE.logDebug(sb.toString());
            e.printStackTrace();
        }

        return response;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request originRequest = chain.request();
        // The exchange is logged only after proceed returns; a failure thrown by proceed
        // propagates and nothing is logged.
        final Response response = chain.proceed(originRequest);
        return logExchange(originRequest, response);
    }
}
