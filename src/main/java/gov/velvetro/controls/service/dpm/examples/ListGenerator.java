/*
 * Creates as many DPM lists on node "VIRT01" as the first argument gives, each tagged with
 * property LIST set to its zero-based index. Each list holds the same reading request as many
 * times as the second argument gives, with the third argument filled into the request string.
 */
package gov.velvetro.controls.service.dpm.examples;

import gov.velvetro.controls.service.acnet.AcnetConnection;
import gov.velvetro.controls.servers.dpm.acnetlib.AcnetInterface;
import gov.velvetro.controls.service.dpm.DPMDataHandler;
import gov.velvetro.controls.service.dpm.DPMList;
import gov.velvetro.controls.service.proto.DPM;

class ListGenerator implements DPMDataHandler {
	public synchronized void handle(DPM.Reply.DeviceInfo info, DPM.Reply.Scalar scalar) {
		notify();
	}

	public synchronized void handle(DPM.Reply.DeviceInfo info, DPM.Reply.Status status) {
		if( status.status != 0 )
			System.out.println("received status: "+status.status);
		notify();
	}

	public static void main(String[] args) throws Exception {
		int listCount = Integer.parseInt(args[0]);
		int requestCount = Integer.parseInt(args[1]);
		ListGenerator generator = new ListGenerator();
		AcnetConnection connection = AcnetInterface.open();
			
		for( int i = 0; i < listCount; i++ ) {
			DPMList list = DPMList.open(connection, new String [] {"VIRT01"});
			list.addProperty("LIST", ""+i);
			for( long l = 0; l < requestCount; l++ )
				list.addRequest(l, "Z:REMSE1.READING@p,"+args[2]+",true");
			// A synchronized handler run on another thread cannot enter until start returns.
			synchronized(generator) {
				list.start(generator);
			}

			System.out.println("Created list "+(i+1));
		}
	}
}
