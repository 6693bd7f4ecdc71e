package framework;

/**
 * The host a game can run in: quitting and repainting on request.
 */
public interface Platform {

	public void exit();

	public void repaint();

	/**
	 * Goes with repaint, as the MIDP Canvas call of the same name does.
	 */
	public void serviceRepaints();
}
