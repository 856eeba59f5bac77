/*
 * Sends a node name and a request to a daemon on TCP port PORT and passes each reply object to a
 * callback, using a new socket and a new thread for every call.
 */
package gov.velvetro.controls.service.acnet;

import java.io.EOFException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.function.Consumer;

public class AcnetConnection {
	public static final int PORT = 6802;

	final InetAddress address;

	AcnetConnection(InetAddress address) {
		this.address = address;
	}

	public static AcnetConnection open(InetAddress address) {
		return new AcnetConnection(address);
	}

	public void requestMultiple(String node, Object request, Consumer<Object> replier) {
		new Thread(() -> {
			try (Socket socket = new Socket(address, PORT)) {
				ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
				out.writeObject(new Object[] { node, request });
				out.flush();
				// This is built only after the flush, because ObjectInputStream's constructor
				// blocks until the peer's stream header arrives.
				ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
				// The loop runs until the peer closes the stream, which surfaces as the
				// EOFException that is caught quietly.
				for( ;; )
					replier.accept(in.readObject());
			} catch (EOFException e) {
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
	}
}
