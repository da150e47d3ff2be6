/*
 * Base class for the game. The hosting activity reaches the protected startApp through the
 * MIDletAccess this object holds, and the final platform calls hand off to the AndroidSystem
 * singleton, which must exist by then.
 */
package javax.microedition.midlet;

import com.nordanex.achieve.AndroidSystem;

/**
 * MIDP MIDlet. ShanZhaiActivity starts it through getMidletAccess(); the platform calls go to
 * AndroidSystem.
 */
public abstract class MIDlet {
	/** Lets the hosting activity call the protected life-cycle methods. */
	public class MIDletAccess {
		/**
		 * An inner class, so each access object calls the MIDlet that created it.
		 */
		public void startApp() {
			MIDlet.this.startApp();
		}
	}

	private final MIDletAccess access = new MIDletAccess();

	protected MIDlet() {
	}

	protected abstract void startApp();

	protected abstract void pauseApp();

	protected abstract void destroyApp(boolean unconditional);

	public MIDletAccess getMidletAccess() {
		return access;
	}

	public final void notifyDestroyed() {
		AndroidSystem.instance.notifyDestroyed();
	}

	/** A manifest attribute, or null when there is none. */
	public final String getAppProperty(String key) {
		String p = AndroidSystem.instance.getProperty(key);
		// AndroidSystem reads a missing key as "0".
		return "0".equals(p) ? null : p;
	}

	public final boolean platformRequest(String URL) {
		return AndroidSystem.instance.platformRequest(URL);
	}
}
