/*
 * Requests timed scalar arrays for each command-line request string on one DPM list and checks
 * that each request's cycle numbers arrive in order. Request i gets reference id i, so seq[i]
 * holds the next cycle expected for it. An empty array ends a request, and once all have ended
 * "Done" is printed.
 */
package gov.velvetro.controls.service.dpm;

import gov.velvetro.controls.service.acnet.AcnetConnection;
import gov.velvetro.controls.service.proto.DPM;

import java.net.InetAddress;

public class Test implements DPMDataHandler {

	final AcnetConnection connection;
	final DPMList list;
	boolean slept = false;
	/**
	 * Indexed by reference id; -1 marks a request that has finished.
	 */
	long[] seq;
	long start = System.currentTimeMillis();
	
	
	
	public void handle(DPM.Reply.DeviceInfo info, DPM.Reply.Status status) {
		System.out.println("id: "+status.ref_id+" status:"+status.status);
	}

	public void handle(DPM.Reply.DeviceInfo info, DPM.Reply.Scalar scalar) {
		System.out.println("id: "+scalar.ref_id+" data: "+scalar.data);
	}

	void sleepCheck() {
		if( slept )
			return;
		slept = true;
		
		try {
			System.out.println("Sleeping 45 seconds");
			Thread.sleep(45000);
			System.out.println("Sleeping done");
		} catch (Exception e) {
		}
		
	}
	
	void doneCheck() {
		// Returns at the first request still running, so "Done" prints only when every slot is -1.
		for( int i = 0; i < seq.length; i++ ) {
			if( seq[i] != -1 )
				return;
		}
		
		System.out.println("Done");
	}
	
	public void handle(DPM.Reply.DeviceInfo info, DPM.Reply.TimedScalarArray array) {
		int i = (int)array.ref_id;
	
		// Example: seq is 5 but cycle 7 arrives, so DIFF 2 is printed and seq becomes 7, then 8
		// after the increment below.
		if( array.cycle != seq[i] ) {
			System.out.println("id: "+i+" OUT OF SEQUENCE: "+array.cycle+"!="+seq[i]+"  DIFF: "+(array.cycle-seq[i])+" ms: "+(System.currentTimeMillis()-start));
			seq[i] = array.cycle;
		} else
			System.out.println("id: "+i+" seq: "+array.cycle+" data length: "+array.data.length);
		
		// An empty array marks the end of a request's data
		if( array.data.length == 0 ) {
			System.out.println("id: "+i+" last seq:"+seq[i]);
			seq[i] = -1L;
			doneCheck();
		} else
			seq[i]++;
	}
	
	Test(String[] requests, AcnetConnection connection, String listName) {
		this.connection = connection;
		list = DPMList.open(connection, new String[] {listName} );
		seq = new long[requests.length];
		
		for( int i = 0; i < requests.length; i++ ) {
			list.addRequest(i, requests[i]);
			seq[i] = 0;
		}
		
		// Called after every request is added and seq is sized, so no reply can index past the
		// array.
		list.start(this);
	}

	public static void main(String[] args) throws Exception {
		new Test(args, AcnetConnection.open(InetAddress.getByName("dpm-gate.example")), "VIRT01");
	}

}
