package unnamed;

/**
 * The kinds of network connection the network monitor reports.
 */
public enum NetType {
    None,
    Wifi,
    Mobile2G,
    Mobile3G,
    Mobile4G,
    Other
}
