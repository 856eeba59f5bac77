/*
 * Serializable messages of the DPM exchange: a Request of properties and DRF strings keyed by
 * reference id, and Reply subclasses that receivers tell apart by type.
 */
package gov.velvetro.controls.service.proto;

import java.io.Serializable;
import java.util.HashMap;

public class DPM {
	public static class Request implements Serializable {
		public HashMap<String, String> properties = new HashMap<>();
		public HashMap<Long, String> requests = new HashMap<>();
	}

	public static class Reply implements Serializable {
		/**
		 * Holds a key of Request.requests, linking each reply to its DRF string.
		 */
		public long ref_id;

		public static class DeviceInfo extends Reply {
		}

		public static class Status extends Reply {
			public int status;
		}

		public static class Scalar extends Reply {
			public double data;
		}

		public static class TimedScalarArray extends Reply {
			public long cycle;
			public double[] data;
		}
	}
}
