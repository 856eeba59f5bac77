/*
 * Gathers list properties and DRF strings keyed by reference id into one DPM.Request, sends it
 * through the connection to nodes[0] only, so nodes must hold at least one name, and routes each
 * reply by type to a DPMDataHandler. DeviceInfo replies are cached per ref_id rather than passed
 * on, and every later reply is handed over with its cached info.
 */
package gov.velvetro.controls.service.dpm;

import gov.velvetro.controls.service.acnet.AcnetConnection;
import gov.velvetro.controls.service.proto.DPM;

import java.util.HashMap;

public class DPMList {
	final AcnetConnection connection;
	final String[] nodes;
	final DPM.Request request = new DPM.Request();
	final HashMap<Long, DPM.Reply.DeviceInfo> infos = new HashMap<>();

	DPMList(AcnetConnection connection, String[] nodes) {
		this.connection = connection;
		this.nodes = nodes;
	}

	public static DPMList open(AcnetConnection connection, String[] nodes) {
		return new DPMList(connection, nodes);
	}

	public void addProperty(String name, String value) {
		request.properties.put(name, value);
	}

	/**
	 * A repeated refId replaces its earlier DRF string, since requests is a map.
	 */
	public void addRequest(long refId, String drf) {
		request.requests.put(refId, drf);
	}

	// Returns at once; replies reach the handler on the connection's thread
	public void start(DPMDataHandler handler) {
		connection.requestMultiple(nodes[0], request, o -> {
			DPM.Reply reply = (DPM.Reply)o;
			// The lookup runs before the DeviceInfo check, so a reply that arrives ahead of its
			// DeviceInfo is handled with a null info.
			DPM.Reply.DeviceInfo info = infos.get(reply.ref_id);

			if( reply instanceof DPM.Reply.DeviceInfo )
				infos.put(reply.ref_id, (DPM.Reply.DeviceInfo)reply);
			else if( reply instanceof DPM.Reply.Status )
				handler.handle(info, (DPM.Reply.Status)reply);
			else if( reply instanceof DPM.Reply.Scalar )
				handler.handle(info, (DPM.Reply.Scalar)reply);
			else if( reply instanceof DPM.Reply.TimedScalarArray )
				handler.handle(info, (DPM.Reply.TimedScalarArray)reply);
		});
	}
}
