/*
 * Tests SocketHelper against a loopback server thread that answers each line with its upper-case
 * form, and against a port where nobody listens. The send helpers return a flag or the reply text;
 * failures give false, null or "".
 */
package norderia.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class SocketHelperTest {
    @Test
    void sendsLinesAndReadsTheReply() throws Exception {
        List<String> received = new ArrayList<>();
        // Port 0 picks a free port and a backlog of 2 fits the two connections made below.
        try (ServerSocket server = new ServerSocket(0, 2, InetAddress.getByName("127.0.0.1"))) {
            int port = server.getLocalPort();
            // answers each connection's line with the line upper-cased
            Thread backend = new Thread(() -> {
                for (int i = 0; i < 2; i++) {
                    try (Socket client = server.accept()) {
                        String line = new BufferedReader(new InputStreamReader(client.getInputStream())).readLine();
                        received.add(line);
                        new PrintWriter(client.getOutputStream(), true).println(line.toUpperCase());
                    } catch (Exception e) {
                        return;
                    }
                }
            });
            backend.start();

            // send reports delivery with true; the server's upper-cased reply to this line is not
            // read.
            assertTrue(SocketHelper.send("127.0.0.1", port, "first", 2000));
            assertEquals("SECOND", SocketHelper.sendAndReceive("127.0.0.1", port, "second", 2000));
            backend.join(2000);
        }
        assertEquals(List.of("first", "second"), received);
    }

    @Test
    void nobodyListening() throws Exception {
        int port;
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            // The port is freed by closing the server, so connecting to it is refused: openSocket
            // gives null and sendAndReceive gives "".
            port = server.getLocalPort();
        }
        assertNull(SocketHelper.openSocket("127.0.0.1", port, 2000));
        assertEquals("", SocketHelper.sendAndReceive("127.0.0.1", port, "hello", 2000));
    }
}
