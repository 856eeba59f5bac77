// A stand-in for the ACNET daemon and the DPM server behind it, which can't be had here.
import gov.velvetro.controls.service.acnet.AcnetConnection;
import gov.velvetro.controls.service.proto.DPM;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DPMStandIn {
	static final Pattern DRF = Pattern.compile(".+@p,([1-9]\\d*)(,true)?(<-LOGGER:(\\d+):(\\d+))?");

	public static void main(String[] args) throws Exception {
		ServerSocket server = new ServerSocket(AcnetConnection.PORT, 50, InetAddress.getLoopbackAddress());
		System.out.println("DPM stand-in on port "+AcnetConnection.PORT);
		for( ;; ) {
			try (Socket socket = server.accept()) {
				Object[] message = (Object[])new ObjectInputStream(socket.getInputStream()).readObject();
				DPM.Request request = (DPM.Request)message[1];
				System.out.println("list on "+message[0]+" "+request.properties);
				ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
				for( Map.Entry<Long, String> entry : request.requests.entrySet() )
					answer(out, entry.getKey(), entry.getValue());
				out.flush();
			} catch (Exception e) {
				System.out.println(e);
			}
		}
	}

	static void answer(ObjectOutputStream out, long id, String drf) throws Exception {
		Matcher m = DRF.matcher(drf);
		if( !m.matches() ) {
			DPM.Reply.Status status = new DPM.Reply.Status();
			status.status = -1;
			send(out, id, status);
			return;
		}
		send(out, id, new DPM.Reply.DeviceInfo());
		if( m.group(3) == null ) {
			DPM.Reply.Scalar scalar = new DPM.Reply.Scalar();
			scalar.data = Math.sin(System.currentTimeMillis()/1000.0);
			send(out, id, scalar);
			return;
		}
		long end = Long.parseLong(m.group(5));
		long cycle = 0;
		// One array a period before END, then an empty one
		for( long t = Long.parseLong(m.group(4)); ; t += Long.parseLong(m.group(1)) ) {
			DPM.Reply.TimedScalarArray array = new DPM.Reply.TimedScalarArray();
			array.cycle = cycle++;
			array.data = t < end ? new double[] { Math.sin(t/1000.0) } : new double[0];
			send(out, id, array);
			if( t >= end )
				return;
		}
	}

	static void send(ObjectOutputStream out, long id, DPM.Reply reply) throws Exception {
		reply.ref_id = id;
		out.writeObject(reply);
	}
}
