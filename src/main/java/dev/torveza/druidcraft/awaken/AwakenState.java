package dev.torveza.druidcraft.awaken;

/**
 * The states an awakened mob can be in.
 * <ul>
 *   <li>{@link #FOLLOW} - follows its owner (the {@code AwakenedFollowGoal}).</li>
 *   <li>{@link #WANDER} - the follow goal stays inactive.</li>
 *   <li>{@link #STAY} - the follow goal holds the mob in place.</li>
 *   <li>{@link #TASK} - the mob is on a task; toggling (see
 *       {@link Awaken#tryToggle}) cancels it.</li>
 * </ul>
 */
public enum AwakenState {
	/**
	 * Colors are 0xRRGGBB. States are stored by name, so renaming a constant makes old saves fall
	 * back to FOLLOW.
	 */
	FOLLOW(0x33DC5A),
	WANDER(0x3C9CDC),
	STAY(0xDC3C3C),
	TASK(0xF0F0F0);

	private final int moteColor;

	AwakenState(int moteColor) {
		this.moteColor = moteColor;
	}

	/**
	 * RGB color of the mote for this state.
	 */
	public int moteColor() {
		return this.moteColor;
	}
}
