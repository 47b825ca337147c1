// Stand-in for the report server of a hosting site, which can't be had here.
// Run as `java stubs/ReportServer.java PORT`: listens on 127.0.0.1, prints one
// line a report with its query parameters, and answers 200.
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class ReportServer
{
    public static void main(String args[]) throws Exception
    {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String line = "report " + exchange.getRequestURI().getPath() + ":";
            for(String pair : (query == null ? "" : query).split("&"))
                line += " " + URLDecoder.decode(pair, StandardCharsets.UTF_8);
            System.out.println(line);
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.out.println("report server on 127.0.0.1:" + args[0]);
    }
}
