/*
 * Captures one received UDP datagram with its socket, copies just the packet's payload bytes, and
 * parses them into a DNS message kept in response.
 */
package norderia;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.Arrays;

import org.xbill.DNS.Message;

public class DnsRequest {
    public DatagramSocket socket;
    public DatagramPacket clientPacket;
    public byte[] requestBytes;
    public Message response;

    public DnsRequest(DatagramSocket socket, DatagramPacket clientPacket) {
        this.socket = socket;
        this.clientPacket = clientPacket;
        int offset = clientPacket.getOffset();
        // The backing array can be larger than the datagram and start at an offset, so only
        // getLength bytes from getOffset are copied; with offset 0 and length 29, bytes 0 through
        // 28.
        this.requestBytes = Arrays.copyOfRange(clientPacket.getData(), offset, offset + clientPacket.getLength());
        try {
            // the request, which the helpers turn into the reply
            this.response = new Message(this.requestBytes);
        } catch (IOException e) {
            // Bytes that fail to parse leave response null, so later users must check it.
            this.response = null;
        }
    }
}
