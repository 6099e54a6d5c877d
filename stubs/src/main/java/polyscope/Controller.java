// Stands in for the robot controller (a device this machine lacks): its script port takes URScript
// lines, and this stand-in only prints each line it receives.
package polyscope;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class Controller {

	public static final int SCRIPT_PORT = 30002;

	/**
	 * Listens on this machine's script port and prints each line as "controller: LINE".
	 */
	public static void listen() throws IOException {
		ServerSocket server = new ServerSocket(SCRIPT_PORT, 50, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(() -> {
			while (true) {
				try (Socket client = server.accept();
						BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.US_ASCII))) {
					for (String line; (line = in.readLine()) != null; ) {
						System.out.println("controller: " + line);
					}
				} catch (IOException e) {
					return;
				}
			}
		});
		thread.setDaemon(true);
		thread.start();
	}
}
