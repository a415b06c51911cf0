/*
 * Builds the default handler registry by adding request handlers and response handlers in a fixed
 * order, one add call each. Three handlers are shared objects, each added to both lists, so any
 * state they hold is seen on both the request and the response side.
 */
package unnamed;

/**
 * Registers the default request and response handlers.
 */
public final class DefaultHandlerRegistry extends HandlerRegistry {

    /**
     * Default handler initial
     */
    public DefaultHandlerRegistry() {
        super();
        // These three are created once up front because the same instance is registered as both a
        // request and a response handler.
        MtopAppOverseaNetworkHandler mtopAppOverseaNetworkHandler = new MtopAppOverseaNetworkHandler();
        OverseaMaxmindHandler overseaMaxmindHandler = new OverseaMaxmindHandler();
        MtopWvTokenHandler mtopwvTokenHandler = new MtopWvTokenHandler();
        // The request handlers are added in this order, with the setup handler first.
        addRequestHandler(new RequestSetupHandler());
        addRequestHandler(mtopAppOverseaNetworkHandler);
        addRequestHandler(overseaMaxmindHandler);
        addRequestHandler(new NetworkStatHandler(new DefaultNetworkStatCollector()));
        addRequestHandler(new OverseaNetworkStatHandler(new OverseaNetworkStatCollector()));
        addRequestHandler(mtopwvTokenHandler);
        addRequestHandler(new AntiAttackHandler());
        // The response handlers are added in this order, ending with conversion and then the
        // callback handler.
        addResponseHandler(new SessionHandler());
        addResponseHandler(mtopwvTokenHandler);
        addResponseHandler(new ResponseCheckHandler());
        addResponseHandler(new MtopStatHandler());
        addResponseHandler(mtopAppOverseaNetworkHandler);
        addResponseHandler(overseaMaxmindHandler);
        addResponseHandler(new ResponseConvertHandler());
        addResponseHandler(new ResponseCallbackHandler());
    }
}
