package norderia.dns;

import java.net.DatagramPacket;
import java.util.ArrayList;
import java.util.List;

import norderia.Config;
import norderia.DnsRequest;
import norderia.io.StringUtils;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.xbill.DNS.ARecord;
import org.xbill.DNS.DClass;
import org.xbill.DNS.Flags;
import org.xbill.DNS.Header;
import org.xbill.DNS.Message;
import org.xbill.DNS.Name;
import org.xbill.DNS.Rcode;
import org.xbill.DNS.Record;
import org.xbill.DNS.Section;
import org.xbill.DNS.TXTRecord;
import org.xbill.DNS.Type;

public class DnsMessages {
  private static Config config;

  @SuppressWarnings("deprecation")
  public static byte[] buildResponse(Header baseHeader, int rcode, Record question) {
    Message m = new Message();
    m.setHeader(baseHeader);
    // clear all sections
    for (int i = 0; i < 4; i++) {
      m.removeAllRecords(i);
    }
    // put the question back when rcode is SERVFAIL
    if (rcode == Rcode.SERVFAIL) {
      m.addRecord(question, Section.QUESTION);
    }
    baseHeader.setRcode(rcode);
    return m.toWire();
  }

  public static byte[] buildFormError(byte[] packet) {
    Header h = null;
    try {
      h = new Header(packet);
    } catch (Exception e) {
      return null;
    }
    return buildResponse(h, Rcode.FORMERR, null);
  }

  public static void sendPacket(DnsRequest context, byte[] out) {
    DatagramPacket reply =
        new DatagramPacket(
            out, out.length, context.clientPacket.getAddress(), context.clientPacket.getPort());
    try {
      context.socket.send(reply);
    } catch (Exception e) {
      System.out.println(decodeString(-3017, -29088) + e.toString());
    }
  }

  private static void removeOptRecords(Message response) {
    for (Record r : response.getSectionArray(Section.ADDITIONAL)) {
      if (r.getType() == Type.OPT) {
        boolean isEdns = r.toString().contains(decodeString(-3039, 15913));
        if (!isEdns) {
          continue;
        }
        response.removeRecord(r, Section.ADDITIONAL);
      }
    }
  }

  public static void sendReply(DnsRequest context, Message response) {
    byte[] out;
    if (response == null) {
      out = buildFormError(context.requestBytes);
    } else {
      if (config.verbose) {
        removeOptRecords(response);
      }
      Header hdr = response.getHeader();
      // if recursion desired is set, ensure recursion available is set
      if (hdr.getFlag(Flags.RD)) {
        hdr.setFlag(Flags.RA);
      }
      out = response.toWire();
    }
    if (out != null) sendPacket(context, out);
  }

  public static void capTtl(Message msg, int maxTtl) {
    for (Record r : msg.getSectionArray(Section.ANSWER)) {
      try {
        if (r.getTTL() > maxTtl) {
          msg.removeRecord(r, Section.ANSWER);
          msg.addRecord(Record.fromString(r.getName(), r.getType(), r.getDClass(), maxTtl,
              r.rdataToString(), r.getName()), Section.ANSWER);
        }
      } catch (Exception e) {
        System.out.println(decodeString(-3020, -28873) + e.toString());
        msg.addRecord(r, Section.ANSWER);
      }
    }
  }

  public static Message buildTxtAnswer(DnsRequest context, String txt, int ttl) {
    Message response = context.response;
    try {
      Record question = response.getQuestion();
      Record answer = new TXTRecord(question.getName(), DClass.IN, ttl, txt);
      TXTRecord text =
          new TXTRecord(question.getName(), DClass.IN, 0, decodeString(-3021, -5043));
      response.addRecord(answer, Section.ANSWER);
      response.addRecord(text, Section.ANSWER);
      response.getHeader().setRcode(Rcode.NOERROR);
      response.getHeader().setFlag(Flags.QR);
      response.getHeader().setFlag(Flags.AA);
      return response;
    } catch (Exception e) {
      return null;
    }
  }

  public static Message buildEmptyAnswer(DnsRequest context, String ip, int ttl) {
    String[] ips = new String[] {};
    return buildAaaaAnswers(context, ips, ttl);
  }

  public static Message buildAaaaAnswers(DnsRequest context, String[] ips, int ttl) {
    Message response = context.response;
    try {
      Record question = response.getQuestion();
      for (String ip : ips) {
        Record answer = Record.fromString(question.getName(), Type.AAAA, DClass.IN, ttl, ip,
            question.getName());
        response.addRecord(answer, Section.ANSWER);
      }
      response.getHeader().setRcode(Rcode.NOERROR);
      response.getHeader().setFlag(Flags.QR);
      return response;
    } catch (Exception e) {
      System.out.println(decodeString(-3030, -24984) + e.toString());
      return null;
    }
  }

  public static Message buildSingleAAnswer(DnsRequest context, String ip, int ttl) {
    String[] ips = new String[] {ip};
    return buildAAnswers(context, ips, ttl);
  }

  public static Message buildAAnswers(DnsRequest context, String[] ips, int ttl) {
    Message response = context.response;
    try {
      Record question = response.getQuestion();
      for (String ip : ips) {
        Record answer = Record.fromString(question.getName(), Type.A, DClass.IN, ttl, ip,
            question.getName());
        response.addRecord(answer, Section.ANSWER);
      }
      response.getHeader().setRcode(Rcode.NOERROR);
      response.getHeader().setFlag(Flags.QR);
      return response;
    } catch (Exception e) {
    }
    return null;
  }

  public static void sendNxdomain(DnsRequest context) {
    Message response = context.response;
    try {
      response.getHeader().setRcode(Rcode.NXDOMAIN);
      response.getHeader().setFlag(Flags.QR);
      sendReply(context, response);
    } catch (Exception e) {
    }
  }

  public static boolean hasAnswer(Message response) {
    try {
      return response != null
          && response.getSectionArray(Section.ANSWER) != null
          && response.getSectionArray(Section.ANSWER).length > 0;
    } catch (Exception e) {
      System.out.println(decodeString(-3019, 16416) + e.toString());
    }
    return false;
  }

  public static boolean hasAnyRecords(Message response) {
    try {
      return response != null
          && ((response.getSectionArray(Section.ANSWER) != null
          && response.getSectionArray(Section.ANSWER).length > 0)
          || (response.getSectionArray(Section.AUTHORITY) != null
          && response.getSectionArray(Section.AUTHORITY).length > 0)
          || (response.getSectionArray(Section.ADDITIONAL) != null
          && response.getSectionArray(Section.ADDITIONAL).length > 0));
    } catch (Exception e) {
      System.out.println(decodeString(-3038, 23448) + e.toString());
    }
    return false;
  }

  public static List<String> collectIpv4Addresses(Message response) {
    List<String> out = new ArrayList<>();
    try {
      if (response == null || response.getSectionArray(Section.ANSWER) == null
          || response.getSectionArray(Section.ANSWER).length == 0) {
        return out;
      }
      for (Record rec : response.getSectionArray(Section.ANSWER)) {
        if (rec.getType() == Type.A) {
          out.add(((ARecord) rec).getAddress().getHostAddress());
        }
      }
    } catch (Exception e) {
      System.out.println(decodeString(-3036, -1557) + e.toString());
    }
    return out;
  }

  public static Message buildQuery(String domain) {
    try {
      return Message.newQuery(Record.newRecord(new Name(domain + '.'), Type.A, DClass.IN));
    } catch (Exception e) {
      System.out.println(decodeString(-3033, -10947) + e.toString());
      return null;
    }
  }

  public static void sendSingleAnswer(DnsRequest context, String ip, int ttl) {
    Message singleAnswer = buildSingleAAnswer(context, ip, ttl);
    if (singleAnswer == null) {
      return;
    }
    sendReply(context, singleAnswer);
  }

  public static void echoQuestion(DnsRequest context, Message question) {
    Message response = context.response;
    try {
      for (Record r : question.getSectionArray(Section.ANSWER)) {
        response.addRecord(r, Section.ANSWER);
      }
      response.getHeader().setRcode(Rcode.NOERROR);
      response.getHeader().setFlag(Flags.QR);
      sendReply(context, response);
    } catch (Exception e) {
      System.out.println(decodeString(-3025, 8957) + e.toString());
    }
  }

  public static void sendRefused(DnsRequest context) {
    Message response = context.response;
    try {
      response.getHeader().setRcode(Rcode.REFUSED);
      response.getHeader().setFlag(Flags.QR);
      sendReply(context, response);
    } catch (Exception e) {
    }
  }

  public static boolean hasCname(Message response) {
    boolean result = false;
    try {
      if (response == null || response.getSectionArray(Section.ANSWER) == null
          || response.getSectionArray(Section.ANSWER).length == 0) {
        return result;
      }
      for (Record rec : response.getSectionArray(Section.ANSWER)) {
        if (rec.getType() == Type.CNAME) {
          result = true;
          break;
        }
      }
    } catch (Exception e) {
      System.out.println(decodeString(-3018, 20241) + e.toString());
    }
    return result;
  }

  public static int minTtl(Record[] answers) {
    if (answers == null || answers.length == 0) {
      return 0;
    }
    int minTtl = (int) answers[0].getTTL();

    for (int i = 1; i < answers.length; i++) {
      int ttlToCheck;
      if (answers[i].getType() == Type.A) {
        ttlToCheck = (int) answers[i].getTTL();
      } else if (answers[i].getType() == Type.CNAME) {
        ttlToCheck = (int) answers[i].getTTL();
      } else {
        continue;
      }
      if (ttlToCheck < minTtl) {
        minTtl = ttlToCheck;
      }
    }
    return minTtl;
  }

  public static boolean hasARecord(Message response) {
    boolean result = false;
    try {
      if (response == null || response.getSectionArray(Section.ANSWER) == null
          || response.getSectionArray(Section.ANSWER).length == 0) {
        return result;
      }
      for (Record rec : response.getSectionArray(Section.ANSWER)) {
        if (rec.getType() == Type.A) {
          result = true;
          break;
        }
      }
    } catch (Exception e) {
      System.out.println(decodeString(-3032, 26620) + e.toString());
    }
    return result;
  }

  public static Record recordFromJson(JSONObject json) {
    String name = "";
    Object nameValue = json.get(decodeString(-3023, 23773));
    if (nameValue != null) {
      name = (String) nameValue;
      if (!name.endsWith(".")) {
        name += ".";
      }
    }
    long type = 0;
    Object typeValue = json.get(decodeString(-3022, 5833));
    if (typeValue != null) {
      type = (Long) typeValue;
    }
    long ttl = 0;
    Object ttlValue = json.get(decodeString(-3029, -19268));
    if (ttlValue != null) {
      ttl = (Long) ttlValue;
    }
    String data = "";
    Object dataValue = json.get(decodeString(-3031, -11198));
    if (dataValue != null) {
      data = (String) dataValue;
    }
    try {
      if (type == Type.TXT) {
        return new TXTRecord(new Name(name), DClass.IN, ttl, data);
      }
      if (type == Type.OPT) {
        return null;
      }
      return Record.fromString(new Name(name), (int) type, DClass.IN, ttl, data,
          new Name(name));
    } catch (Exception e) {
      System.out.println(decodeString(-3028, 17438) + e.toString());
    }
    return null;
  }

  public static Message parseJsonReply(String jsonReply, DnsRequest context, Message response) {
    if (response == null) {
      if (context == null) return null;
      response = context.response;
    }
    try {
      JSONParser parser = new JSONParser();
      JSONObject json = (JSONObject) parser.parse(jsonReply);
      Header hdr = response.getHeader();
      hdr.setFlag(Flags.QR);
      hdr.setRcode(
          StringUtils.toIntOrZero(json.get(decodeString(-3024, -12316)).toString()));
      hdr.setFlag(Flags.RD);
      // Recursion Available
      hdr.setFlag(Flags.RA);

      if (Boolean.TRUE.equals(json.get(decodeString(-3040, -25728)))) {
        hdr.setFlag(Flags.AD); // Authenticated Data
      }
      if (Boolean.TRUE.equals(json.get(decodeString(-3034, 17010)))) {
        hdr.setFlag(Flags.CD); // Checking Disabled
      }
      response.setHeader(hdr);
      JSONArray answers = (JSONArray) json.get(decodeString(-3037, 5690));
      for (int i = 0; (answers != null) && (i < answers.size()); i++) {
        JSONObject answer = (JSONObject) answers.get(i);
        Record rec = recordFromJson(answer);
        if (rec != null) response.addRecord(rec, Section.ANSWER);
      }
      JSONArray auths = (JSONArray) json.get(decodeString(-3027, -8310));
      for (int i = 0; (auths != null) && (i < auths.size()); i++) {
        JSONObject authority = (JSONObject) auths.get(i);
        Record rec = recordFromJson(authority);
        if (rec != null) response.addRecord(rec, Section.AUTHORITY);
      }
      JSONArray additions = (JSONArray) json.get(decodeString(-3035, 2176));
      for (int i = 0; (additions != null) && (i < additions.size()); i++) {
        JSONObject addition = (JSONObject) additions.get(i);
        Record rec = recordFromJson(addition);
        if (rec != null) response.addRecord(rec, Section.ADDITIONAL);
      }
    } catch (Exception e) {
      System.out.println(decodeString(-3026, -4638) + e.toString());
      return null;
    }
    return response;
  }

  public static Message parseJsonReplyInto(String jsonReply, DnsRequest context) {
    return parseJsonReply(jsonReply, context, null);
  }

  private static final String[] stringTable;
  private static final String[] stringCache = new String[0x18];

  // Fills the string table from two blocks of length-prefixed chunks, each XORed with a 7-byte key.
  static {
    String[] tmp = new String[0x18];
    int j = 0;
    String data = "\u0092m|o\u00f51\"Z1\u00a7\"\u00f6\u008d\u001a\u00d3\u0084\u000ep\u000b\u00d3\u0098\u00d8\u00be\u00890\u00e3\u0012\u00e2.\u0009@>0\u00c9\u00f6:\u0011,\u00a6\u009c\u00f8\u00c82\u000c\u008a\u0017'\u00ea ?\u00c3\u0093\u0098\u00b8\u00ce\u00eezj\u00f9\u00f3I)\u00937\u00ae\u00bel\u0087m\u0002\u0016\u0083\u0007\u00f5I\u009aK\u008c\u0018~\u0002\u0092\u00b8";
    int limit = "\u0092m|o\u00f51\"Z1\u00a7\"\u00f6\u008d\u001a\u00d3\u0084\u000ep\u000b\u00d3\u0098\u00d8\u00be\u00890\u00e3\u0012\u00e2.\u0009@>0\u00c9\u00f6:\u0011,\u00a6\u009c\u00f8\u00c82\u000c\u008a\u0017'\u00ea ?\u00c3\u0093\u0098\u00b8\u00ce\u00eezj\u00f9\u00f3I)\u00937\u00ae\u00bel\u0087m\u0002\u0016\u0083\u0007\u00f5I\u009aK\u008c\u0018~\u0002\u0092\u00b8".length();
    int chunk = 0x0a;
    int pos = -1;
    boolean secondBlock = false;
    while (true) {
      pos++;
      char[] chars = data.substring(pos, pos + chunk).toCharArray();
      int carry = 0;
      do {
        int key = switch (carry % 7) {
          case 0 -> 120;
          case 1 -> 58;
          case 2 -> 44;
          case 3 -> 4;
          case 4 -> 99;
          case 5 -> 113;
          default -> 101;
        };
        chars[carry] = (char) (chars[carry] ^ key);
        carry++;
      } while (carry < chars.length);
      tmp[j++] = new String(chars).intern();
      if ((pos += chunk) < limit) {
        chunk = data.charAt(pos);
        continue;
      }
      if (secondBlock) {
        break;
      }
      data = "\u00cb\u009a@\u00c4\u0096\u0082\u0018=\u008b\u001ba\u00cb\u007f/\u00f5\u0019\u009b\u00c2\u00f3\u00c1T\u00ed\u00e5\u00df\u00a0\u00bb\u0098\u0098\nW_\u0009\u00faWa\u001a_\u00a5\u0009\u00aa\u008a\u00160{\u00ba\u007f\u00ff\u00bc\u00ba\u0084\u00cd\u008d\u00af$'\u000eK\u0016\u0015'9\u00f3(\u00e0\u0016\u00ef\u00bfA\u00e7\u0080\u00af@\u00e4?\u00df\u00a8\u00f1\u00c7\u00b4DJ\u0095\u00de,\u00c1\u007fr\u001a\u001by\u00df?S\u00b4/\u0085\u007f\u00ad\u00f9 \u00ed\u008e*0*2%B\u00ecR\u00aenM]\u0004\u00ec\u00d9\"T\u001b4.B\u00a7\u008f\u0080\u0011\u00da\u00ff\u00a2]\u00fe0\u00d0\u00f2\u00a3:3\u00ba\u00d6\u0001*\u00cb\u0080u$b\u0003]\u0007\u001a\u001c!\u001a\u0098S\u00bb9  \u00d5\u0090\u00d9|L\u00a5\\\u00e8\u00cdvwv\u00ef\u00d2U\u00ad\u0091\u00b80\u0002\u0017O\u00daUK\u0002:\u0016]>\u008e&Q]\u0000~|\u00a6\u00f2\u00e6\u00d7>_M\u0013z\u00d7\u00f3\u00ea\u00d6\u000e\u008c\u00d2xD[~\u00b9E\u00beNfn\u00cf\u0016\\\u00c77\u00e8NN\u008f\u00de\u0014U\u000b\u00ca\u00b3\u00d3\u00db\u00a9EP$\u0089~\u00bd\u0017A\u00e6\u00ec\u00beZ\u00a3\u00ab\u00be\u00a8.\u00b7om\u00e2Y\u00e5M\u0095%\u0089\u0081\u00b9k\u0004\u00d8\u0016\u00f6\u00a9\u0006\u00a44\u00efK#\u0011\u0007\u00e0\u00cf~8\u00c0\u009cs\u0004^\u00dcb\u00eb";
      limit = "\u00cb\u009a@\u00c4\u0096\u0082\u0018=\u008b\u001ba\u00cb\u007f/\u00f5\u0019\u009b\u00c2\u00f3\u00c1T\u00ed\u00e5\u00df\u00a0\u00bb\u0098\u0098\nW_\u0009\u00faWa\u001a_\u00a5\u0009\u00aa\u008a\u00160{\u00ba\u007f\u00ff\u00bc\u00ba\u0084\u00cd\u008d\u00af$'\u000eK\u0016\u0015'9\u00f3(\u00e0\u0016\u00ef\u00bfA\u00e7\u0080\u00af@\u00e4?\u00df\u00a8\u00f1\u00c7\u00b4DJ\u0095\u00de,\u00c1\u007fr\u001a\u001by\u00df?S\u00b4/\u0085\u007f\u00ad\u00f9 \u00ed\u008e*0*2%B\u00ecR\u00aenM]\u0004\u00ec\u00d9\"T\u001b4.B\u00a7\u008f\u0080\u0011\u00da\u00ff\u00a2]\u00fe0\u00d0\u00f2\u00a3:3\u00ba\u00d6\u0001*\u00cb\u0080u$b\u0003]\u0007\u001a\u001c!\u001a\u0098S\u00bb9  \u00d5\u0090\u00d9|L\u00a5\\\u00e8\u00cdvwv\u00ef\u00d2U\u00ad\u0091\u00b80\u0002\u0017O\u00daUK\u0002:\u0016]>\u008e&Q]\u0000~|\u00a6\u00f2\u00e6\u00d7>_M\u0013z\u00d7\u00f3\u00ea\u00d6\u000e\u008c\u00d2xD[~\u00b9E\u00beNfn\u00cf\u0016\\\u00c77\u00e8NN\u008f\u00de\u0014U\u000b\u00ca\u00b3\u00d3\u00db\u00a9EP$\u0089~\u00bd\u0017A\u00e6\u00ec\u00beZ\u00a3\u00ab\u00be\u00a8.\u00b7om\u00e2Y\u00e5M\u0095%\u0089\u0081\u00b9k\u0004\u00d8\u0016\u00f6\u00a9\u0006\u00a44\u00efK#\u0011\u0007\u00e0\u00cf~8\u00c0\u009cs\u0004^\u00dcb\u00eb".length();
      chunk = 6;
      pos = -1;
      secondBlock = true;
    }
    stringTable = tmp;
    config = null;
    config = Config.load();
  }

  // Decodes one entry of the string table and caches the result.
  private static String decodeString(int index, int keyLen) {
    index = (index ^ 0xfffff425) & 0xffff;
    if (stringCache[index] == null) {
      char[] arr = stringTable[index].toCharArray();
      int slot;
      switch ((int) arr[0] & 0xff) {
        case 0 -> slot = 0x63;
        case 1 -> slot = 0xc0;
        case 2 -> slot = 0xf0;
        case 3 -> slot = 0x59;
        case 4 -> slot = 0xeb;
        case 5 -> slot = 0x4d;
        case 6 -> slot = 0xb1;
        case 7 -> slot = 0x9d;
        case 8 -> slot = 0xce;
        case 9 -> slot = 0xda;
        case 10 -> slot = 0x36;
        case 11 -> slot = 0xf9;
        case 12 -> slot = 0xb6;
        case 13 -> slot = 0x1e;
        case 14 -> slot = 0x94;
        case 15 -> slot = 0x7b;
        case 16 -> slot = 0xbf;
        case 17 -> slot = 0x83;
        case 18 -> slot = 0x40;
        case 19 -> slot = 0x8f;
        case 20 -> slot = 0x81;
        case 21 -> slot = 0xdc;
        case 22 -> slot = 0x34;
        case 23 -> slot = 0x86;
        case 24 -> slot = 0x43;
        case 25 -> slot = 0x1d;
        case 26 -> slot = 0xef;
        case 27 -> slot = 0xfb;
        case 28 -> slot = 0xdb;
        case 29 -> slot = 0x0a;
        case 30 -> slot = 0x99;
        case 31 -> slot = 0x95;
        case 32 -> slot = 0xa8;
        case 33 -> slot = 0x9a;
        case 34 -> slot = 0xbb;
        case 35 -> slot = 0x0d;
        case 36 -> slot = 0xff;
        case 37 -> slot = 0x4b;
        case 38 -> slot = 0x77;
        case 39 -> slot = 0x60;
        case 40 -> slot = 0xe2;
        case 41 -> slot = 0xb8;
        case 42 -> slot = 0xe8;
        case 43 -> slot = 0x41;
        case 44 -> slot = 0x3c;
        case 45 -> slot = 0xc3;
        case 46 -> slot = 0xb2;
        case 47 -> slot = 0x05;
        case 48 -> slot = 0x16;
        case 49 -> slot = 0xcc;
        case 50 -> slot = 0xa0;
        case 51 -> slot = 0x71;
        case 52 -> slot = 0x31;
        case 53 -> slot = 0x35;
        case 54 -> slot = 0x14;
        case 55 -> slot = 0xae;
        case 56 -> slot = 0xa5;
        case 57 -> slot = 0x92;
        case 58 -> slot = 0xa7;
        case 59 -> slot = 0x00;
        case 60 -> slot = 0xfe;
        case 61 -> slot = 0x6d;
        case 62 -> slot = 0xe4;
        case 63 -> slot = 0x4f;
        case 64 -> slot = 0x02;
        case 65 -> slot = 0x85;
        case 66 -> slot = 0x5c;
        case 67 -> slot = 0xd3;
        case 68 -> slot = 0x88;
        case 69 -> slot = 0x98;
        case 70 -> slot = 0xea;
        case 71 -> slot = 0xa9;
        case 72 -> slot = 0x11;
        case 73 -> slot = 0x49;
        case 74 -> slot = 0xc4;
        case 75 -> slot = 0xcb;
        case 76 -> slot = 0xf2;
        case 77 -> slot = 0xd0;
        case 78 -> slot = 0x22;
        case 79 -> slot = 0xec;
        case 80 -> slot = 0x20;
        case 81 -> slot = 0x04;
        case 82 -> slot = 0xe1;
        case 83 -> slot = 0x0c;
        case 84 -> slot = 0xd2;
        case 85 -> slot = 0x1f;
        case 86 -> slot = 0x72;
        case 87 -> slot = 0xf7;
        case 88 -> slot = 0xa4;
        case 89 -> slot = 0x4c;
        case 90 -> slot = 0x06;
        case 91 -> slot = 0x0e;
        case 92 -> slot = 0x6e;
        case 93 -> slot = 0x3f;
        case 94 -> slot = 0xaf;
        case 95 -> slot = 0x24;
        case 96 -> slot = 0x7c;
        case 97 -> slot = 0x9e;
        case 98 -> slot = 0x5e;
        case 99 -> slot = 0xbc;
        case 100 -> slot = 0xe6;
        case 101 -> slot = 0x18;
        case 102 -> slot = 0x2e;
        case 103 -> slot = 0x3a;
        case 104 -> slot = 0x5f;
        case 105 -> slot = 0xc1;
        case 106 -> slot = 0x68;
        case 107 -> slot = 0xd9;
        case 108 -> slot = 0x87;
        case 109 -> slot = 0x2f;
        case 110 -> slot = 0x45;
        case 111 -> slot = 0x33;
        case 112 -> slot = 0x5b;
        case 113 -> slot = 0xab;
        case 114 -> slot = 0x62;
        case 115 -> slot = 0xb9;
        case 116 -> slot = 0x73;
        case 117 -> slot = 0x4a;
        case 118 -> slot = 0x6b;
        case 119 -> slot = 0x03;
        case 120 -> slot = 0xc9;
        case 121 -> slot = 0xd7;
        case 122 -> slot = 0x1c;
        case 123 -> slot = 0x09;
        case 124 -> slot = 0xba;
        case 125 -> slot = 0x19;
        case 126 -> slot = 0x91;
        case 127 -> slot = 0xdf;
        case 128 -> slot = 0x75;
        case 129 -> slot = 0xd8;
        case 130 -> slot = 0xc7;
        case 131 -> slot = 0xd6;
        case 132 -> slot = 0xcf;
        case 133 -> slot = 0xa3;
        case 134 -> slot = 0xbe;
        case 135 -> slot = 0x47;
        case 136 -> slot = 0xac;
        case 137 -> slot = 0x27;
        case 138 -> slot = 0x7e;
        case 139 -> slot = 0xc6;
        case 140 -> slot = 0x26;
        case 141 -> slot = 0x2c;
        case 142 -> slot = 0x23;
        case 143 -> slot = 0xa6;
        case 144 -> slot = 0x51;
        case 145 -> slot = 0x50;
        case 146 -> slot = 0xfd;
        case 147 -> slot = 0x6a;
        case 148 -> slot = 0x52;
        case 149 -> slot = 0xa1;
        case 150 -> slot = 0x58;
        case 151 -> slot = 0x2b;
        case 152 -> slot = 0x53;
        case 153 -> slot = 0x0b;
        case 154 -> slot = 0x9f;
        case 155 -> slot = 0x21;
        case 156 -> slot = 0x93;
        case 157 -> slot = 0x78;
        case 158 -> slot = 0x8d;
        case 159 -> slot = 0x76;
        case 160 -> slot = 0x0f;
        case 161 -> slot = 0xf4;
        case 162 -> slot = 0x32;
        case 163 -> slot = 0x1a;
        case 164 -> slot = 0x80;
        case 165 -> slot = 0xca;
        case 166 -> slot = 0xc5;
        case 167 -> slot = 0xfa;
        case 168 -> slot = 0xc2;
        case 169 -> slot = 0x90;
        case 170 -> slot = 0x38;
        case 171 -> slot = 0x65;
        case 172 -> slot = 0x7d;
        case 173 -> slot = 0x3d;
        case 174 -> slot = 0xb4;
        case 175 -> slot = 0x5a;
        case 176 -> slot = 0x29;
        case 177 -> slot = 0xe7;
        case 178 -> slot = 0x57;
        case 179 -> slot = 0x48;
        case 180 -> slot = 0xd1;
        case 181 -> slot = 0xf1;
        case 182 -> slot = 0x67;
        case 183 -> slot = 0x61;
        case 184 -> slot = 0x46;
        case 185 -> slot = 0xe9;
        case 186 -> slot = 0x89;
        case 187 -> slot = 0xee;
        case 188 -> slot = 0x12;
        case 189 -> slot = 0x30;
        case 190 -> slot = 0xf6;
        case 191 -> slot = 0x2a;
        case 192 -> slot = 0x8a;
        case 193 -> slot = 0x8b;
        case 194 -> slot = 0xb7;
        case 195 -> slot = 0xcd;
        case 196 -> slot = 0x8e;
        case 197 -> slot = 0x66;
        case 198 -> slot = 0x74;
        case 199 -> slot = 0x01;
        case 200 -> slot = 0x5d;
        case 201 -> slot = 0x42;
        case 202 -> slot = 0xe0;
        case 203 -> slot = 0x37;
        case 204 -> slot = 0x96;
        case 205 -> slot = 0x44;
        case 206 -> slot = 0x9b;
        case 207 -> slot = 0x56;
        case 208 -> slot = 0xaa;
        case 209 -> slot = 0x6f;
        case 210 -> slot = 0x69;
        case 211 -> slot = 0xd4;
        case 212 -> slot = 0xa2;
        case 213 -> slot = 0xe3;
        case 214 -> slot = 0xf8;
        case 215 -> slot = 0x9c;
        case 216 -> slot = 0xf5;
        case 217 -> slot = 0xb3;
        case 218 -> slot = 0x79;
        case 219 -> slot = 0xb0;
        case 220 -> slot = 0x55;
        case 221 -> slot = 0xed;
        case 222 -> slot = 0xad;
        case 223 -> slot = 0xb5;
        case 224 -> slot = 0x07;
        case 225 -> slot = 0x39;
        case 226 -> slot = 0x4e;
        case 227 -> slot = 0x8c;
        case 228 -> slot = 0x84;
        case 229 -> slot = 0x10;
        case 230 -> slot = 0xdd;
        case 231 -> slot = 0x7f;
        case 232 -> slot = 0x28;
        case 233 -> slot = 0x6c;
        case 234 -> slot = 0xd5;
        case 235 -> slot = 0xe5;
        case 236 -> slot = 0xfc;
        case 237 -> slot = 0x1b;
        case 238 -> slot = 0x7a;
        case 239 -> slot = 0x15;
        case 240 -> slot = 0x08;
        case 241 -> slot = 0xc8;
        case 242 -> slot = 0x3e;
        case 243 -> slot = 0x3b;
        case 244 -> slot = 0xf3;
        case 245 -> slot = 0x13;
        case 246 -> slot = 0xbd;
        case 247 -> slot = 0x17;
        case 248 -> slot = 0x25;
        case 249 -> slot = 0x2d;
        case 250 -> slot = 0x97;
        case 251 -> slot = 0x64;
        case 252 -> slot = 0x54;
        case 253 -> slot = 0xde;
        case 254 -> slot = 0x70;
        default -> slot = 0x82;
      }
      int key1 = (keyLen & 0xff) - slot;
      if (key1 < 0) key1 += 0x100;

      int key2 = ((keyLen & 0xffff) >>> 0x08) - slot;
      if (key2 < 0) key2 += 0x100;

      int idx = 0;
      while (idx < arr.length) {
        if (idx % 2 == 0) {
          arr[idx] = (char) (arr[idx] ^ key1);
          key1 = ((key1 << 0x05 | key1 >>> 0x03) ^ arr[idx]) & 0xff;
        } else {
          arr[idx] = (char) (arr[idx] ^ key2);
          key2 = ((key2 << 0x05 | key2 >>> 0x03) ^ arr[idx]) & 0xff;
        }
        idx++;
      }
      stringCache[index] = new String(arr).intern();
    }
    return stringCache[index];
  }
}
