// Stand-in for Citizens' DespawnReason.
package net.citizensnpcs.api.event;

public enum DespawnReason {
	/**
	 * Only REMOVAL exists here, while Citizens lists more despawn reasons.
	 */
	REMOVAL
}
