/*
 * Exercises the DnsMessages helpers from both sides: real UDP exchanges over two loopback sockets,
 * where the client sends wire bytes and the server answers through a DnsRequest, plus builders and
 * readers that work on dnsjava Message objects alone. Each test gets fresh sockets and tears them
 * down afterwards, so tests cannot read each other's datagrams.
 */
package norderia.dns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.List;
import norderia.DnsRequest;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.xbill.DNS.DClass;
import org.xbill.DNS.Flags;
import org.xbill.DNS.Message;
import org.xbill.DNS.Name;
import org.xbill.DNS.Rcode;
import org.xbill.DNS.Record;
import org.xbill.DNS.Section;
import org.xbill.DNS.TXTRecord;
import org.xbill.DNS.Type;

class DnsMessagesTest {
    private DatagramSocket server;
    private DatagramSocket client;

    @BeforeEach
    void openSockets() throws Exception {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        // Port 0 picks a free ephemeral port; the 2-second timeouts make a missing datagram fail
        // the test instead of hanging it.
        server = new DatagramSocket(0, loopback);
        client = new DatagramSocket(0, loopback);
        client.setSoTimeout(2000);
        server.setSoTimeout(2000);
    }

    @AfterEach
    void closeSockets() {
        server.close();
        client.close();
    }

    /// The client sends the bytes; the server side gets them as a request.
    private DnsRequest receive(byte[] bytes) throws Exception {
        // The server reads into a 512-byte buffer, so larger datagrams would be cut short; the
        // DnsRequest wraps the server socket and the received packet, whose source address is the
        // client.
        client.send(new DatagramPacket(bytes, bytes.length, server.getLocalSocketAddress()));
        DatagramPacket packet = new DatagramPacket(new byte[512], 512);
        server.receive(packet);
        return new DnsRequest(server, packet);
    }

    private Message reply() throws Exception {
        DatagramPacket packet = new DatagramPacket(new byte[512], 512);
        client.receive(packet);
        return new Message(packet.getData());
    }

    private static DnsRequest request(String domain) {
        byte[] bytes = DnsMessages.buildQuery(domain).toWire();
        // Null socket: only for tests that build messages and never send them.
        return new DnsRequest(null, new DatagramPacket(bytes, bytes.length));
    }

    private static Record record(String name, int type, long ttl, String data) throws Exception {
        // Rdata is parsed from zone-file text; Name.root is the origin for relative names.
        return Record.fromString(new Name(name), type, DClass.IN, ttl, data, Name.root);
    }

    @Test
    void repliesOverUdp() throws Exception {
        Message query = DnsMessages.buildQuery("example.com");
        DnsMessages.sendSingleAnswer(receive(query.toWire()), "192.0.2.1", 60);
        Message answer = reply();
        // The reply must carry the query's ID back and set QR, RD and RA.
        assertEquals(query.getHeader().getID(), answer.getHeader().getID());
        assertTrue(answer.getHeader().getFlag(Flags.QR));
        assertTrue(answer.getHeader().getFlag(Flags.RD));
        assertTrue(answer.getHeader().getFlag(Flags.RA));
        assertEquals(List.of("192.0.2.1"), DnsMessages.collectIpv4Addresses(answer));

        DnsMessages.sendNxdomain(receive(query.toWire()));
        assertEquals(Rcode.NXDOMAIN, reply().getRcode());
        DnsMessages.sendRefused(receive(query.toWire()));
        assertEquals(Rcode.REFUSED, reply().getRcode());

        // a header that announces a question the packet lacks
        DnsRequest broken = receive(new byte[] {0x12, 0x34, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0});
        assertNull(broken.response);
        DnsMessages.sendReply(broken, null);
        Message formErr = reply();
        assertEquals(Rcode.FORMERR, formErr.getRcode());
        assertEquals(0x1234, formErr.getHeader().getID());
        // shorter than a header: nothing to answer
        DnsMessages.sendReply(receive(new byte[3]), null);

        Message upstream = new Message();
        upstream.addRecord(record("example.com.", Type.A, 60, "192.0.2.7"), Section.ANSWER);
        // Only the answer record from the upstream message must reach the client.
        DnsMessages.echoQuestion(receive(query.toWire()), upstream);
        assertEquals(List.of("192.0.2.7"), DnsMessages.collectIpv4Addresses(reply()));
    }

    @Test
    void buildsAnswers() {
        // Both addresses appear, in the order given, with NOERROR and the QR flag set.
        Message a = DnsMessages.buildAAnswers(request("example.com"), new String[] {"192.0.2.1", "192.0.2.2"}, 60);
        assertEquals(List.of("192.0.2.1", "192.0.2.2"), DnsMessages.collectIpv4Addresses(a));
        assertEquals(Rcode.NOERROR, a.getRcode());
        assertTrue(a.getHeader().getFlag(Flags.QR));
        Message single = DnsMessages.buildSingleAAnswer(request("example.com"), "192.0.2.3", 60);
        assertEquals(List.of("192.0.2.3"), DnsMessages.collectIpv4Addresses(single));

        Record[] aaaa = DnsMessages.buildAaaaAnswers(request("example.com"), new String[] {"2001:db8::1"}, 60)
                .getSectionArray(Section.ANSWER);
        assertEquals(1, aaaa.length);
        assertEquals(Type.AAAA, aaaa[0].getType());
        // The expected text is the expanded form with every zero group written out.
        assertEquals("2001:db8:0:0:0:0:0:1", aaaa[0].rdataToString());

        // The address argument does not become an answer: the result has no answer records and
        // still NOERROR.
        Message empty = DnsMessages.buildEmptyAnswer(request("example.com"), "192.0.2.1", 60);
        assertFalse(DnsMessages.hasAnswer(empty));
        assertEquals(Rcode.NOERROR, empty.getRcode());

        Message txt = DnsMessages.buildTxtAnswer(request("example.com"), "hello world", 60);
        Record[] records = txt.getSectionArray(Section.ANSWER);
        assertEquals(List.of("hello world"), ((TXTRecord) records[0]).getStrings());
        assertEquals(60, records[0].getTTL());
        // A second TXT record holding "blocked" follows the given text, and the message is marked
        // authoritative.
        assertEquals(List.of("blocked"), ((TXTRecord) records[1]).getStrings());
        assertTrue(txt.getHeader().getFlag(Flags.AA));

        // A string that is not an address makes both builders return null rather than a partial
        // message.
        assertNull(DnsMessages.buildAAnswers(request("example.com"), new String[] {"no-ip"}, 60));
        assertNull(DnsMessages.buildAaaaAnswers(request("example.com"), new String[] {"no-ip"}, 60));
    }

    @Test
    void readsReplies() throws Exception {
        Message reply = new Message();
        assertFalse(DnsMessages.hasAnswer(reply));
        assertFalse(DnsMessages.hasAnyRecords(reply));
        // An empty message and a null one both count as having no answer.
        assertFalse(DnsMessages.hasAnswer(null));
        reply.addRecord(record("example.com.", Type.NS, 900, "ns.example.com."), Section.AUTHORITY);
        // hasAnyRecords looks beyond the answer section, since an authority NS record alone is
        // enough.
        assertTrue(DnsMessages.hasAnyRecords(reply));
        assertFalse(DnsMessages.hasARecord(reply));

        reply.addRecord(record("www.example.com.", Type.CNAME, 100, "example.com."), Section.ANSWER);
        // A CNAME on its own is not an A record.
        assertFalse(DnsMessages.hasARecord(reply));
        assertTrue(DnsMessages.hasCname(reply));
        reply.addRecord(record("example.com.", Type.A, 300, "192.0.2.1"), Section.ANSWER);
        reply.addRecord(record("example.com.", Type.TXT, 10, "text"), Section.ANSWER);
        assertTrue(DnsMessages.hasAnswer(reply));
        assertTrue(DnsMessages.hasARecord(reply));
        assertEquals(List.of("192.0.2.1"), DnsMessages.collectIpv4Addresses(reply));
        // the TXT record's TTL does not count
        assertEquals(100, DnsMessages.minTtl(reply.getSectionArray(Section.ANSWER)));
        assertEquals(0, DnsMessages.minTtl(new Record[0]));

        // With a cap of 200 the A record drops from 300 to 200, while CNAME 100 and TXT 10 are
        // already below it and stay; all three records remain.
        DnsMessages.capTtl(reply, 200);
        Record[] capped = reply.getSectionArray(Section.ANSWER);
        assertEquals(3, capped.length);
        for (Record r : capped) {
            long expected = r.getType() == Type.A ? 200 : r.getType() == Type.CNAME ? 100 : 10;
            assertEquals(expected, r.getTTL(), r.toString());
        }
        assertEquals(List.of("192.0.2.1"), DnsMessages.collectIpv4Addresses(reply));
    }

    @Test
    void parsesDnsOverHttpsJson() {
        // Status 3 must become NXDOMAIN; the types 1, 16, 2 are A, TXT and NS, and names without a
        // trailing dot come back absolute.
        String json = "{\"Status\":3,\"TC\":false,\"RD\":true,\"RA\":true,\"AD\":false,\"CD\":false,"
                + "\"Answer\":[{\"name\":\"example.com\",\"type\":1,\"TTL\":300,\"data\":\"192.0.2.1\"},"
                + "{\"name\":\"example.com.\",\"type\":16,\"TTL\":300,\"data\":\"hello\"}],"
                + "\"Authority\":[{\"name\":\"example.com.\",\"type\":2,\"TTL\":900,\"data\":\"ns.example.com.\"}],"
                + "\"Additional\":[{\"name\":\"ns.example.com.\",\"type\":1,\"TTL\":900,\"data\":\"192.0.2.53\"}]}";
        Message reply = DnsMessages.parseJsonReply(json, null, DnsMessages.buildQuery("example.com"));
        assertEquals(Rcode.NXDOMAIN, reply.getRcode());
        Record[] answers = reply.getSectionArray(Section.ANSWER);
        assertEquals(2, answers.length);
        assertEquals("example.com.", answers[0].getName().toString());
        assertEquals(300, answers[0].getTTL());
        assertEquals(List.of("hello"), ((TXTRecord) answers[1]).getStrings());
        assertEquals(Type.NS, reply.getSectionArray(Section.AUTHORITY)[0].getType());
        assertEquals("192.0.2.53", reply.getSectionArray(Section.ADDITIONAL)[0].rdataToString());

        DnsRequest context = request("example.com");
        // The parsed message is stored in the request's response field and that same object is
        // returned; text that is not JSON gives null.
        assertSame(context.response, DnsMessages.parseJsonReplyInto(json, context));
        assertTrue(DnsMessages.hasARecord(context.response));
        assertNull(DnsMessages.parseJsonReplyInto("not json", request("example.com")));

        // AD true sets the AD flag, and a CD that is absent leaves it clear.
        Message flagged = DnsMessages.parseJsonReply("{\"Status\":0,\"AD\":true}", null,
                DnsMessages.buildQuery("example.com"));
        assertTrue(flagged.getHeader().getFlag(Flags.AD));
        assertFalse(flagged.getHeader().getFlag(Flags.CD));
    }

    @Test
    void buildsWireResponses() throws Exception {
        Message query = DnsMessages.buildQuery("example.com");
        Record question = query.getQuestion();
        // buildResponse returns wire bytes; parsed back, they keep the requested rcode and the
        // original question.
        Message servfail = new Message(DnsMessages.buildResponse(query.getHeader(), Rcode.SERVFAIL, question));
        assertEquals(Rcode.SERVFAIL, servfail.getRcode());
        assertEquals(question, servfail.getQuestion());

        // A full query yields FORMERR without a question, while input shorter than a header yields
        // null.
        Message formErr = new Message(DnsMessages.buildFormError(DnsMessages.buildQuery("example.com").toWire()));
        assertEquals(Rcode.FORMERR, formErr.getRcode());
        assertNull(formErr.getQuestion());
        assertNull(DnsMessages.buildFormError(new byte[3]));
    }
}
