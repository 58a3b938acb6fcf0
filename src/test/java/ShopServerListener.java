import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import javax.net.ssl.SSLContext;

/**
 * Starts the stand-in shop (stubs/) before the first test, where the JVM's proxy settings send
 * the app's calls, and an empty shop beside it on shop.emptyPort.
 */
public class ShopServerListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        SSLContext tls = ShopServer.tls(System.getProperty("shop.keyStore"), "changeit".toCharArray());
        new ShopServer(true).start(Integer.getInteger("http.proxyPort"), tls);
        new ShopServer(false).start(Integer.getInteger("shop.emptyPort"), tls);
    }
}
