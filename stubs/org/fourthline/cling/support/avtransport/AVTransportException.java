// Stand-in for Cling's (org.fourthline.cling, not served) AVTransport action failure.
package org.fourthline.cling.support.avtransport;

public class AVTransportException extends Exception {
}
