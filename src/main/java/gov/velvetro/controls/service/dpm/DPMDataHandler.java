/*
 * Receives decoded DPM replies from DPMList, each paired with the DeviceInfo seen earlier for its
 * ref_id; array replies are ignored unless overridden.
 */
package gov.velvetro.controls.service.dpm;

import gov.velvetro.controls.service.proto.DPM;

public interface DPMDataHandler {
	void handle(DPM.Reply.DeviceInfo info, DPM.Reply.Status status);

	void handle(DPM.Reply.DeviceInfo info, DPM.Reply.Scalar scalar);

	default void handle(DPM.Reply.DeviceInfo info, DPM.Reply.TimedScalarArray array) {
	}
}
