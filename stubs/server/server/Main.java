// Stand-in for the app's SOAP web service (FoodDonationWebService.asmx / TrackingWebService.asmx),
// which can't be had here: runs the SoapServer alone. Usage: java server.Main [port] (0 or none =
// a free port). The seed file is read from stubs/server/seed.json (or -Dserver.seed=...).
package server;

public class Main {
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        SoapServer server = new SoapServer(port);
        server.start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("SOAP stand-in on http://127.0.0.1:" + server.port()
                + "/FoodDonationWebService.asmx and /TrackingWebService.asmx");
        Thread.currentThread().join();
    }
}
