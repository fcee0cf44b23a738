/*
 * Builds Apache HttpClient clients and requests for the rest of the module to send. getHttpClient
 * returns a new client on each call, with a single-connection manager and timeouts chosen by its
 * two flags. Each request builder stamps the request with the user agent held in m_oUserAgent and
 * with fixed Accept and content-type headers. The interceptor swaps a gzip-encoded response entity
 * for one that inflates while it is read. setUserAgent must run before any builder or
 * getUserAgent, since each one dereferences the field. The timeout statics are read only when a
 * client is built, so changing them affects later clients and not ones already returned.
 */
package com.privenex.httpmodule.client;

import com.privenex.httpmodule.http.useragent.IPOLinkUserAgent;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.protocol.HttpContext;

public class PoHttpObjectProvider {

    /**
     * https 접속 시 timeout time setter.
     */
    public static int HTTPS_TIMEOUT = 25000;

    /**
     * http 접속 시 timeout time setter.
     */
    public static int HTTP_TIMEOUT = 25000;

    /**
     * device info를 가지고 있는 user agent.
     */
    private IPOLinkUserAgent m_oUserAgent;


    public void setUserAgent( IPOLinkUserAgent _oUserAgent ) {
        this.m_oUserAgent = _oUserAgent;
    }


    public String getUserAgent() {
        return this.m_oUserAgent.getUserAgent();
    }


    /**
     * Example: bLongTimeout true gives 60000 ms for both timeouts, whatever the statics hold;
     * false gives the matching static, 25000 by default. With isHttps false only the http scheme
     * is registered, so an https URL sent through that client fails because no https scheme is
     * registered.
     */
    public DefaultHttpClient getHttpClient(boolean bLongTimeout, boolean isHttps) throws CertificateException, UnrecoverableKeyException, NoSuchAlgorithmException, KeyStoreException, KeyManagementException, IOException {
        final int LONG_TIMEOUT = 60000;
        if( isHttps ) {
            X509HostnameVerifier hostnameVerifier = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;
            // This client is used only for its default parameters, which are handed to the client
            // that is returned.
            DefaultHttpClient client = new DefaultHttpClient();


            SchemeRegistry registery = new SchemeRegistry();
            // A KeyStore must be loaded before the socket factory constructor can use it, and
            // loading with nulls leaves it with no entries.
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Create an empty keystore
            trustStore.load(null, null);
            // Sockets are taken from the factory's own TLS context, not from this empty store.
            SSLSocketFactory sf = new POLinkSSLSocketFactory(trustStore);
            sf.setHostnameVerifier(POLinkSSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            registery.register( new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registery.register( new Scheme("https", sf, 443));

            // SingleClientConnManager holds one connection, so each returned client carries one
            // request at a time. Parallel requests need separate getHttpClient calls.
            SingleClientConnManager manager = new SingleClientConnManager(client.getParams(), registery);
            DefaultHttpClient httpClient = new DefaultHttpClient(manager, client.getParams());
            // Sets the process-wide default for HttpsURLConnection, so it also governs connections
            // from getURLConnection, not only this client.
            HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
            // With expect-continue off, the client sends the body at once instead of waiting for a
            // 100 Continue reply.
            httpClient.getParams().setParameter( "http.protocol.expect-continue", false );
            // connection.timeout bounds connection setup and socket.timeout bounds each wait for
            // data, both in milliseconds.
            httpClient.getParams().setParameter( "http.connection.timeout", !bLongTimeout ? HTTPS_TIMEOUT : LONG_TIMEOUT );
            httpClient.getParams().setParameter( "http.socket.timeout", !bLongTimeout ? HTTPS_TIMEOUT : LONG_TIMEOUT );
            return httpClient;
        }
        else {
            DefaultHttpClient client = new DefaultHttpClient();

            SchemeRegistry registery = new SchemeRegistry();
            registery.register( new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

            final SingleClientConnManager manager = new SingleClientConnManager(client.getParams(), registery);
            DefaultHttpClient httpClient = new DefaultHttpClient( manager, client.getParams() );
            httpClient.getParams().setParameter( "http.protocol.expect-continue", false );
            httpClient.getParams().setParameter( "http.connection.timeout", !bLongTimeout ? HTTP_TIMEOUT : LONG_TIMEOUT );
            httpClient.getParams().setParameter( "http.socket.timeout", !bLongTimeout ? HTTP_TIMEOUT : LONG_TIMEOUT );
            return httpClient;
        }
    }

    /**
     * With _bMultiPart false the request gets JSON headers and asks for gzip or deflate; the
     * interceptor inflates only gzip, so a deflate reply passes on unchanged. With it true the
     * boundary is fixed, so the caller's body must separate its parts with exactly that string.
     */
    public HttpPost getHttpPost( String _strUrl, boolean _bMultiPart ) {
        HttpPost post = new HttpPost( _strUrl );
        post.setHeader( "User-Agent", m_oUserAgent.getUserAgent() );
        if (!_bMultiPart) {
            post.setHeader("Content-type", "application/json;charset=UTF-8");
            post.setHeader("Accept", "application/json;charset=UTF-8");
            post.setHeader("Accept-Encoding", "gzip, deflate");
        } else {
            post.setHeader("Content-type", "multipart/form-data; boundary=----PolarisCloudBoundarykAjKJVBABj2xhbKQ");
            post.setHeader("Accept", "*/*");
        }
        return post;
    }


    /**
     * The boundary here differs from the one getHttpPost uses, so a body written for this request
     * must use this one.
     */
    public HttpPost getHttpPostDatamining( String _strUrl ) {
        HttpPost post = new HttpPost( _strUrl );

        post.setHeader( "User-Agent", m_oUserAgent.getUserAgent() );
        post.setHeader("Content-type", "multipart/form-data; boundary=----WebKitFormBoundary4hsgLDpz2eIBuWzf");
        post.setHeader( "Accept", "*/*" );
        return post;
    }

    /**
     * Sets the same headers as the multipart branch of getHttpPost.
     */
    public HttpPost getHttpPostDocErrorReport( String _strUrl ) {
        HttpPost post = new HttpPost( _strUrl );
        post.setHeader( "User-Agent", m_oUserAgent.getUserAgent() );
        post.setHeader( "Accept", "*/*" );
        post.setHeader("Content-Type", "multipart/form-data; boundary=----PolarisCloudBoundarykAjKJVBABj2xhbKQ");
        return post;
    }


    /**
     * Sends no Accept-Encoding header, so the reply is not requested compressed.
     */
    public HttpGet getHttpGet(String strUrl) {
        HttpGet get = new HttpGet(strUrl);
        get.setHeader("User-Agent", m_oUserAgent.getUserAgent());
        get.setHeader("Accept", "application/json;charset=UTF-8");
        get.setHeader("Content-type", "application/json;charset=UTF-8");
        return get;
    }


    /**
     * Returns an unconnected POST with 60-second connect and read timeouts. setDoOutput(true) lets
     * the caller write the multipart body through getOutputStream, and the connection opens when
     * that stream or the response is first requested. For https URLs the host check uses the
     * process default verifier, which the HTTPS branch of getHttpClient replaces.
     */
    public HttpURLConnection getURLConnection(String strUrl) throws IOException {
        final URL url = new URL(strUrl);
        HttpURLConnection con = (HttpURLConnection)url.openConnection();
        con.setRequestProperty("Content-Type", "multipart/form-data; boundary=----PolarisCloudBoundarykAjKJVBABj2xhbKQ");
        con.setRequestProperty("User-Agent", m_oUserAgent.getUserAgent());
        con.setRequestProperty("Accept", "*/*");
        con.setRequestMethod("POST");

        con.setConnectTimeout(60*1000);
        con.setReadTimeout(60*1000);
        con.setDoOutput(true);
        return con;
    }

    /**
     * Sends a form-encoded body with no Accept header.
     */
    public HttpPost getHttpPostOAuth( String _strUrl ) {
        HttpPost post = new HttpPost( _strUrl );
        post.setHeader( "User-Agent", m_oUserAgent.getUserAgent() );
        post.setHeader( "Content-type", "application/x-www-form-urlencoded" );
        return post;
    }

    public HttpGet getHttpGetImage( String _strUrl ) {
        HttpGet get = new HttpGet( _strUrl );
        get.setHeader( "User-Agent", m_oUserAgent.getUserAgent() );
        get.setHeader("Accept", "image/*");
        get.setHeader("Content-type", "image/*");
        return get;
    }

    /**
     * add http 응답 intercepter.
     */
    public HttpResponseInterceptor getHttpInterceptorforGzipEncodig() {
        // Scans each element of Content-Encoding and wraps the entity on the first one named gzip,
        // in any case, then returns. Example: "deflate, gzip" is wrapped, while "identity" or no
        // header is left alone. It acts only on clients it is added to.
        HttpResponseInterceptor interceptor = new HttpResponseInterceptor() {
            public void process(final HttpResponse response, final HttpContext context) throws HttpException, IOException {

                HttpEntity entity = response.getEntity();
                // A bodiless response has no entity and is left as it is.
                if (entity == null) {
                    return;
                }
                Header ceheader = entity.getContentEncoding();
                if (ceheader != null) {
                    HeaderElement[] codecs = ceheader.getElements();
                    for (HeaderElement codec : codecs) {
                        if (codec.getName().equalsIgnoreCase("gzip")) {
                            response.setEntity(new InflatingEntity(response.getEntity()));
                            return;
                        }
                    }
                }
            }

        };
        return interceptor;
    }

    /**
     * for gzip encoding.
     */
    private static class InflatingEntity extends HttpEntityWrapper {
        public InflatingEntity(HttpEntity wrapped) {
            super(wrapped);
        }

        /**
         * Each call wraps the underlying stream in a new GZIPInputStream, so the body is inflated
         * while the caller reads. The gzip header is read when that stream is built, which throws
         * IOException if the body is not gzip.
         */
        @Override
        public InputStream getContent() throws IOException {
            return new GZIPInputStream(wrappedEntity.getContent());
        }

        /**
         * -1 means the length is unknown, because the wrapped entity's length counts compressed
         * bytes rather than the inflated ones the caller receives.
         */
        @Override
        public long getContentLength() {
            return -1;
        }
    }

    /**
     * HTTPS 접속용 SSL socket factory. 자체 TLS context로 socket을 생성합니다.
     */
    public class POLinkSSLSocketFactory extends SSLSocketFactory {
        /**
         * This field initializer runs before the constructor body, which then initializes the
         * context.
         */
        SSLContext sslContext = SSLContext.getInstance("TLS");

        /**
         * super(truststore) builds the library factory from the empty store. Passing null for key
         * managers and randomness gives the context no client certificate and the default
         * SecureRandom.
         */
        public POLinkSSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
            super(truststore);

            // 시스템 기본 trust manager 사용
            sslContext.init(null, null, null);
        }

        /**
         * Layers TLS over a socket that is already connected, using the given host and port.
         * autoClose decides whether closing the TLS socket also closes the underlying one.
         */
        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
            return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        }

        /**
         * Returns an unconnected TLS socket from sslContext, leaving the connect to the caller.
         */
        @Override
        public Socket createSocket() throws IOException {
            return sslContext.getSocketFactory().createSocket();
        }

    }

}
