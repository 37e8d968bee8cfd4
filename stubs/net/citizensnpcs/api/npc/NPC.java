// Stand-in for a Citizens NPC; a destroyed one is gone.
package net.citizensnpcs.api.npc;

import net.citizensnpcs.api.event.DespawnReason;

public class NPC {
	private final String name;
	public boolean destroyed;

	public NPC(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * despawn does nothing here, whereas Citizens removes the NPC's entity from the world.
	 */
	public void despawn(DespawnReason reason) {
	}

	public void destroy() {
		destroyed = true;
	}
}
