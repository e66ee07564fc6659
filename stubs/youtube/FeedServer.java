/*
 * Stand-in for YouTube's feed server, so the YouTube screen can be tried and tested on this machine.
 * It is not YouTube's code: it answers /feeds/videos.xml?channel_id=X on localhost with an Atom feed
 * of channel X's videos, read from a tab-separated file at each request
 * (channel_id, video_id, title, published, description), and 404 for a channel that the file lacks.
 *
 * Run: java stubs/youtube/FeedServer.java PORT FILE
 */
package youtube;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class FeedServer {

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Feed server on http://localhost:" + args[0] + "/feeds/videos.xml?channel_id=...");
    }

    public static HttpServer start(int port, Path file) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/feeds/videos.xml", exchange -> answer(exchange, file));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, Path file) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String channel = query != null && query.startsWith("channel_id=") ? query.substring(11) : "";
        StringBuilder entries = new StringBuilder();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            String[] f = line.split("\t", -1);
            if (f.length >= 5 && f[0].equals(channel)) {
                entries.append("  <entry>\n")
                        .append("    <id>yt:video:").append(xml(f[1])).append("</id>\n")
                        .append("    <yt:videoId>").append(xml(f[1])).append("</yt:videoId>\n")
                        .append("    <yt:channelId>").append(xml(f[0])).append("</yt:channelId>\n")
                        .append("    <title>").append(xml(f[2])).append("</title>\n")
                        .append("    <link rel=\"alternate\" href=\"https://www.youtube.com/watch?v=")
                        .append(xml(f[1])).append("\"/>\n")
                        .append("    <published>").append(xml(f[3])).append("</published>\n")
                        .append("    <media:group>\n")
                        .append("      <media:title>").append(xml(f[2])).append("</media:title>\n")
                        .append("      <media:thumbnail url=\"https://i.ytimg.com/vi/").append(xml(f[1]))
                        .append("/hqdefault.jpg\" width=\"480\" height=\"360\"/>\n")
                        .append("      <media:description>").append(xml(f[4])).append("</media:description>\n")
                        .append("    </media:group>\n")
                        .append("  </entry>\n");
            }
        }
        byte[] body;
        if (entries.length() == 0) {
            body = ("No channel " + channel + "\n").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, body.length);
        } else {
            // The feed title here is the channel id, and no author, updated or self-link elements
            // are written, unlike YouTube's channel feed, which titles the feed with the channel's
            // name and carries those elements.
            body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                    + "<feed xmlns:yt=\"http://www.youtube.com/xml/schemas/2015\""
                    + " xmlns:media=\"http://search.yahoo.com/mrss/\" xmlns=\"http://www.w3.org/2005/Atom\">\n"
                    + "  <title>" + xml(channel) + "</title>\n" + entries + "</feed>\n")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/atom+xml; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
        }
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String xml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
