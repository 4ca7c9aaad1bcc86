package com.cyrinix;

import java.security.Permission;

/** Turns System.exit into an exception while a test runs code that quits the game. */
public final class ExitTrap extends SecurityManager {

	public static final class Exit extends SecurityException {
		public final int status;

		Exit(int status) {
			this.status = status;
		}
	}

	@Override
	public void checkPermission(Permission perm) {
	}

	@Override
	public void checkExit(int status) {
		throw new Exit(status);
	}

	/** The status that run passed to System.exit, or null when it did not exit. */
	public static Integer exitStatus(Runnable run) {
		SecurityManager previous = System.getSecurityManager();
		System.setSecurityManager(new ExitTrap());
		try {
			run.run();
			return null;
		} catch (Exit e) {
			return e.status;
		} finally {
			System.setSecurityManager(previous);
		}
	}
}
