// Stand-in for the old chat's XMPP server that com.l99.im (Smack 3.2.1) connects to (no registry serves that service):
// the served embeddable server Apache Vysper 0.7, on 127.0.0.1, users from the REST stand-in, no TLS.
package standin.xmpp;

import org.apache.mina.core.filterchain.DefaultIoFilterChainBuilder;
import org.apache.mina.core.filterchain.IoFilterAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.core.write.DefaultWriteRequest;
import org.apache.mina.core.write.WriteRequest;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.apache.vysper.mina.XmppIoHandlerAdapter;
import org.apache.vysper.mina.codec.StanzaWriteInfo;
import org.apache.vysper.mina.codec.XMPPProtocolCodecFactory;
import org.apache.vysper.storage.OpenStorageProviderRegistry;
import org.apache.vysper.xml.fragment.XMLElement;
import org.apache.vysper.xml.fragment.XMLFragment;
import org.apache.vysper.xmpp.addressing.Entity;
import org.apache.vysper.xmpp.authorization.AccountManagement;
import org.apache.vysper.xmpp.authorization.UserAuthorization;
import org.apache.vysper.xmpp.modules.extension.xep0160_offline_storage.MemoryOfflineStorageProvider;
import org.apache.vysper.xmpp.modules.roster.persistence.MemoryRosterManager;
import org.apache.vysper.xmpp.protocol.SessionStateHolder;
import org.apache.vysper.xmpp.server.Endpoint;
import org.apache.vysper.xmpp.server.ServerRuntimeContext;
import org.apache.vysper.xmpp.server.SessionState;
import org.apache.vysper.xmpp.server.XMPPServer;
import org.apache.vysper.xmpp.server.response.ServerResponses;
import org.apache.vysper.xmpp.stanza.Stanza;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.server.ApiState;

/**
 * The XMPP server of the old chat (com.l99.im): Vysper with its roster, presence, message routing
 * and offline storage, listening on 127.0.0.1 only, TLS off: the app (SecurityMode.enabled) takes TLS
 * only where the server offers it, while Vysper offers SASL only on an encrypted stream. So the endpoint
 * answers a new stream with the SASL mechanisms where Vysper would offer STARTTLS, and takes the
 * stream as secured from there ({@link NoTlsFilter}); Vysper still builds a TLS context at start,
 * from an empty key store made in memory (no certificate). SASL PLAIN.
 *
 * A user signs in with the REST login answer's "im_name" (u + account id), or its account id as the app's
 * XMPP login (IMConnectionService.loginL99IM) sends it, and "im_password" (the
 * stored hash), checked against the REST stand-in's {@link ApiState} when one is given; users added
 * with {@link #addUser} sign in too (and are all there is without a state).
 *
 * <pre>
 *   XmppServer xmpp = new XmppServer(0, "chat.test", apiServer.state()).start();
 *   // the app's settings: prefs key_xmpp_host = xmpp.getHost(), key_xmpp_port = xmpp.getPort(),
 *   //  key_xmpp_service_name = xmpp.getDomain() (or IMServerConfig.set(host, port, domain))
 *   xmpp.stop();
 * </pre>
 */
public final class XmppServer {
    public static final String HOST = "127.0.0.1";
    private static final String KEY_STORE_PASSWORD = "stand-in";

    private final int requestedPort;
    private final String domain;
    private final Accounts accounts;
    private XMPPServer server;
    private LoopbackEndpoint endpoint;

    public XmppServer(int port, String domain) {
        this(port, domain, null);
    }

    /** @param state the REST stand-in's state (accounts and their chat credentials), or null */
    public XmppServer(int port, String domain, ApiState state) {
        this.requestedPort = port;
        this.domain = domain;
        this.accounts = new Accounts(state);
    }

    public synchronized XmppServer start() {
        if (server != null) {
            return this;
        }
        OpenStorageProviderRegistry storage = new OpenStorageProviderRegistry();
        storage.add(accounts);
        storage.add(new MemoryRosterManager());
        storage.add(new MemoryOfflineStorageProvider());
        XMPPServer s = new XMPPServer(domain);
        s.setStorageProviderRegistry(storage);
        s.setTLSCertificateInfo(new ByteArrayInputStream(emptyKeyStore()), KEY_STORE_PASSWORD);
        LoopbackEndpoint e = new LoopbackEndpoint(requestedPort);
        s.addEndpoint(e);
        try {
            s.start();
        } catch (Exception ex) {
            throw new IllegalStateException("cannot listen on " + HOST + ":" + requestedPort, ex);
        }
        s.getServerRuntimeContext().getServerFeatures().setStartTLSRequired(false);
        server = s;
        endpoint = e;
        return this;
    }

    /** A key store with no key (TLS is never negotiated). */
    private static byte[] emptyKeyStore() {
        try {
            KeyStore ks = KeyStore.getInstance("JKS");
            ks.load(null, null);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ks.store(out, KEY_STORE_PASSWORD.toCharArray());
            return out.toByteArray();
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    public String getHost() {
        return HOST;
    }

    public synchronized int getPort() {
        return endpoint == null ? requestedPort : endpoint.port;
    }

    /** The XMPP domain (the app's service name). */
    public String getDomain() {
        return domain;
    }

    /** A user who signs in with this name (the JID's node) and password. */
    public void addUser(String name, String password) {
        accounts.put(name, password);
    }

    /** The users: those added here, then the REST state's accounts by IM name. */
    private static final class Accounts implements AccountManagement, UserAuthorization {
        private final ApiState state;
        private final Map<String, String> passwords = new HashMap<>();

        Accounts(ApiState state) {
            this.state = state;
        }

        synchronized void put(String name, String password) {
            passwords.put(name, password);
        }

        /** The account signing in: by its IM name, or by its account id as the app's XMPP login sends it. */
        private long account(String name) {
            if (state == null) {
                return 0;
            }
            if (name.matches("[0-9]{1,18}") && state.user(Long.parseLong(name)) != null) {
                return Long.parseLong(name);
            }
            return state.accountOfImName(name);
        }

        private static String node(String name) {
            int at = name == null ? -1 : name.indexOf('@');
            return at < 0 ? name : name.substring(0, at);
        }

        @Override
        public boolean verifyCredentials(Entity jid, String passwordCleartext, Object credentials) {
            return verifyCredentials(jid.getNode(), passwordCleartext, credentials);
        }

        @Override
        public boolean verifyCredentials(String username, String passwordCleartext, Object credentials) {
            String name = node(username);
            if (name == null || passwordCleartext == null) {
                return false;
            }
            synchronized (this) {
                if (passwords.containsKey(name)) {
                    return passwords.get(name).equals(passwordCleartext);
                }
            }
            long account = account(name);
            return account != 0 && state.checkChatPassword(account, passwordCleartext);
        }

        @Override
        public synchronized void addUser(Entity jid, String password) {
            passwords.put(jid.getNode(), password);
        }

        @Override
        public synchronized void changePassword(Entity jid, String password) {
            passwords.put(jid.getNode(), password);
        }

        @Override
        public boolean verifyAccountExists(Entity jid) {
            synchronized (this) {
                if (passwords.containsKey(jid.getNode())) {
                    return true;
                }
            }
            return jid.getNode() != null && account(jid.getNode()) != 0;
        }
    }

    /**
     * TLS off: the stream features Vysper sends before encryption (STARTTLS) are replaced by the
     * ones it sends after it (the SASL mechanisms), and the session goes on as if STARTTLS had been
     * done.
     */
    private static final class NoTlsFilter extends IoFilterAdapter {
        private final ServerRuntimeContext context;

        NoTlsFilter(ServerRuntimeContext context) {
            this.context = context;
        }

        @Override
        public void filterWrite(NextFilter next, IoSession session, WriteRequest request) throws Exception {
            Object message = request.getMessage();
            if (message instanceof StanzaWriteInfo && "stream".equals(((StanzaWriteInfo) message).getStanza().getName())) {
                StanzaWriteInfo info = (StanzaWriteInfo) message;
                Stanza opener = info.getStanza();
                List<XMLFragment> inner = new ArrayList<>();
                boolean replaced = false;
                for (XMLFragment f : opener.getInnerFragments()) {
                    if (f instanceof XMLElement && "features".equals(((XMLElement) f).getName())
                            && !((XMLElement) f).getInnerElementsNamed("starttls").isEmpty()) {
                        inner.add(new ServerResponses().getFeaturesForAuthentication(
                                context.getServerFeatures().getAuthenticationMethods()));
                        replaced = true;
                    } else {
                        inner.add(f);
                    }
                }
                if (replaced) {
                    Object holder = session.getAttribute("vysperSessionStateHolder");
                    if (holder instanceof SessionStateHolder) {
                        ((SessionStateHolder) holder).setState(SessionState.ENCRYPTED);
                    }
                    Stanza plain = new Stanza(opener.getNamespaceURI(), opener.getName(), opener.getNamespacePrefix(),
                            opener.getAttributes(), inner, opener.getDeclaredNamespaces());
                    request = new DefaultWriteRequest(new StanzaWriteInfo(plain, !info.isWriteClosingElement()),
                            request.getFuture(), request.getDestination());
                }
            }
            next.filterWrite(session, request);
        }
    }

    /** Vysper's TCP endpoint, bound to 127.0.0.1 only (Vysper's own binds every interface). */
    private static final class LoopbackEndpoint implements Endpoint {
        private final int requestedPort;
        private ServerRuntimeContext context;
        private NioSocketAcceptor acceptor;
        volatile int port;

        LoopbackEndpoint(int port) {
            this.requestedPort = port;
        }

        @Override
        public void setServerRuntimeContext(ServerRuntimeContext context) {
            this.context = context;
        }

        @Override
        public void start() throws IOException {
            NioSocketAcceptor a = new NioSocketAcceptor();
            DefaultIoFilterChainBuilder chain = new DefaultIoFilterChainBuilder();
            chain.addLast("xmppCodec", new ProtocolCodecFilter(new XMPPProtocolCodecFactory()));
            chain.addLast("noTls", new NoTlsFilter(context));
            a.setFilterChainBuilder(chain);
            XmppIoHandlerAdapter handler = new XmppIoHandlerAdapter();
            handler.setServerRuntimeContext(context);
            a.setHandler(handler);
            a.setReuseAddress(true);
            a.bind(new InetSocketAddress(InetAddress.getByName(HOST), requestedPort));
            port = a.getLocalAddress().getPort();
            acceptor = a;
        }

        @Override
        public void stop() {
            if (acceptor != null) {
                acceptor.unbind();
                acceptor.dispose();
                acceptor = null;
            }
        }
    }
}
