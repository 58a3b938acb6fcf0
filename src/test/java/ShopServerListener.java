import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import javax.net.ssl.SSLContext;

/**
 * Starts the stand-in shop (stubs/) before the first test, where the JVM's proxy settings send
 * the app's calls, an empty shop beside it on shop.emptyPort and one down for maintenance on
 * shop.downPort.
 */
public class ShopServerListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        SSLContext tls = ShopServer.tls(System.getProperty("shop.keyStore"), "changeit".toCharArray());
        new ShopServer(true).start(Integer.getInteger("http.proxyPort"), tls);
        new ShopServer(false).start(Integer.getInteger("shop.emptyPort"), tls);
        new ShopServer(false).down().start(Integer.getInteger("shop.downPort"), tls);
    }
}
