/*
 * Sends one line of text over TCP, either without waiting through send or with a one-line reply
 * through sendAndReceive. Both open their socket through openSocket and report failure as false or
 * an empty string instead of throwing. NetworkUtil.strict is read at each call. It changes which
 * streams and sockets get closed and, in sendAndReceive, whether any text is exchanged at all.
 */
package norderia.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

public class SocketHelper {
    /// -----------------------------------------
    /// Open connection.
    /// -----------------------------------------
    public static Socket openSocket(String address, int port, int timeout) {
        Socket socket;

        try {
            socket = new Socket();
            // One timeout in milliseconds bounds the connect and each later blocking read; 0 waits
            // indefinitely.
            socket.connect(new InetSocketAddress(InetAddress.getByName(address), port), timeout);
            socket.setSoTimeout(timeout);
            return socket;
        } catch (Exception ex) {
            // Any failure, such as an unknown host, a refused connection or a connect timeout,
            // returns null.
            return null;
        }
    }

    /**
     * Uses timeout 0, so neither the connect nor later reads ever time out.
     */
    public static Socket openSocket(String address, int port) {
        return SocketHelper.openSocket(address, port, 0);
    }

    /// -----------------------------------------
    /// Close connection.
    /// -----------------------------------------
    public static void closeSocket(Socket socket) {
        // Exceptions from close are swallowed, so this never throws.
        try {
            socket.close();
        } catch (Exception ex) {
        }

    }

    /// -----------------------------------------
    /// Only send off message to given address/port, do not wait for reply.
    /// -----------------------------------------
    public static boolean send(String address, int port, String textToSend, int timeout) {
        boolean strict = NetworkUtil.strict;
        boolean isBackendOnline = false;
        Socket socket;
        PrintWriter out = null;

        socket = SocketHelper.openSocket(address, port, timeout);
        if (socket == null) {
            return false;
        }
        try {
            // Auto-flush makes println push the line out immediately instead of holding it in a
            // buffer.
            out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream()), true);
            out.println(textToSend);
            // Success only means the line was handed to the socket; no reply is awaited.
            isBackendOnline = true;
        } catch (Exception ex) {
            isBackendOnline = false;
        } finally {
            // On failure only the writer is released
            if (!isBackendOnline && (strict || (out != null))) {
                out.close();
            }
        }
        // When strict is false the writer and socket are closed here; in strict mode a successful
        // send leaves both open.
        if (isBackendOnline && !strict) {
            if (out != null) {
                out.close();
            }
            SocketHelper.closeSocket(socket);
        }
        return isBackendOnline;
    }

    public static boolean send(String address, int port, String textToSend) {
        return SocketHelper.send(address, port, textToSend, 0);
    }

    /// -----------------------------------------
    /// Send to, and wait for a reply from backend.
    /// -----------------------------------------
    public static String sendAndReceive(String address, int port, String textToSend, int timeout) {
        boolean strict = NetworkUtil.strict;
        boolean completed = false;
        String textReceived = "";
        Socket socket;
        PrintWriter out = null;
        BufferedReader in = null;

        socket = SocketHelper.openSocket(address, port, timeout);

        if (socket == null) {
            return "";
        }
        try {
            out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream()), true);
            in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            // In strict mode nothing is sent or read, yet the call still counts as completed and
            // returns the empty string.
            if (!strict) {
                out.println(textToSend);
                // Only one line is read; readLine returns null if the peer closes first, so the
                // result may be null as well as empty.
                textReceived = in.readLine();
            }
            completed = true;
        } catch (Exception ex) {
            textReceived = "";
        } finally {
            // On failure only the streams are released
            if (!completed) {
                if (strict || (in != null)) {
                    try {
                        in.close();
                    } catch (IOException ex) {
                    }
                }
                if (strict || (out != null)) {
                    out.close();
                }
            }
        }
        // On success the reader is closed only outside strict mode, while the writer and socket
        // are closed in both modes.
        if (completed) {
            if (!strict && (in != null)) {
                try {
                    in.close();
                } catch (IOException ex) {
                }
            }
            if (strict || (out != null)) {
                out.close();
            }
            SocketHelper.closeSocket(socket);
        }
        return textReceived;
    }

    public static String sendAndReceive(String address, int port, String textToSend) {
        return SocketHelper.sendAndReceive(address, port, textToSend, 0);
    }
}
