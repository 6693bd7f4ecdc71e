package framework;

/**
 * The scene that is current before any real one is set; it does nothing.
 */
public class NullSystem extends BaseSystem {

	public NullSystem() {
	}

	/**
	 * A fixed name in place of Object's class-and-hash text.
	 */
	public String toString() {
		return "NullSystem";
	}
}
