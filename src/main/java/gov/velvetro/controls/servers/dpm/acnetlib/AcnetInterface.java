package gov.velvetro.controls.servers.dpm.acnetlib;

import gov.velvetro.controls.service.acnet.AcnetConnection;

import java.net.InetAddress;

public class AcnetInterface {
	// The ACNET daemon of this node
	public static AcnetConnection open() {
		return AcnetConnection.open(InetAddress.getLoopbackAddress());
	}
}
