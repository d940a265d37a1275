/*
 * Replaces a gzip-encoded response entity with a wrapper that unzips the body as it is read. The
 * check on Content-Encoding ignores case, and any other encoding passes through untouched.
 */
package jp.co.weltalin.android.common;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.protocol.HttpContext;

/**
 * Unzips a response body sent with Content-Encoding gzip.
 */
class GzipResponseInterceptor implements HttpResponseInterceptor {

    @Override
    public void process(HttpResponse response, HttpContext context) throws HttpException, IOException {
        HttpEntity entity = response.getEntity();
        // A response with no entity, such as one to HEAD, has no encoding and is left alone.
        Header encoding = entity == null ? null : entity.getContentEncoding();
        if (encoding != null && "gzip".equalsIgnoreCase(encoding.getValue())) {
            response.setEntity(new HttpEntityWrapper(entity) {
                @Override
                public InputStream getContent() throws IOException {
                    // Each call opens a fresh GZIPInputStream over the wrapped entity's content.
                    return new GZIPInputStream(wrappedEntity.getContent());
                }

                @Override
                public long getContentLength() {
                    // The unzipped size is unknown in advance, so the compressed Content-Length
                    // must not be reported.
                    return -1;
                }
            });
        }
    }
}
