import norderia.dns.DnsMessages;
import norderia.io.FileUtils;
import norderia.logging.AppLogger;
import org.xbill.DNS.Message;

/// Uses the library as a caller would. After `mvn -B verify`, from the project's root:
/// java -cp 'target/classes:target/dependency/*' example/Example.java [domain]
public class Example {
    public static void main(String[] args) {
        String domain = args.length > 0 ? args[0] : "example.com";

        // a key=value file
        FileUtils.setEntry("target/example.txt", "domain", domain);
        System.out.println("domain read back: " + FileUtils.readEntry("target/example.txt", "domain"));

        // a query, filled from a DNS-over-HTTPS JSON reply
        Message query = DnsMessages.buildQuery(domain);
        String json = "{\"Status\":0,\"AD\":false,\"CD\":false,\"Answer\":["
                + "{\"name\":\"" + domain + "\",\"type\":1,\"TTL\":300,\"data\":\"192.0.2.10\"},"
                + "{\"name\":\"" + domain + "\",\"type\":1,\"TTL\":300,\"data\":\"192.0.2.11\"}]}";
        Message reply = DnsMessages.parseJsonReply(json, null, query);
        System.out.println(reply);
        System.out.println("IPv4 addresses: " + DnsMessages.collectIpv4Addresses(reply));

        AppLogger.getInstance().logInfo("example done for " + domain);
    }
}
