// Stand-in for Cling's (org.fourthline.cling, not served) AVTransport TransportAction; the DLNA renderer code
// names the type only.
package org.fourthline.cling.support.model;

public class TransportAction {
}
