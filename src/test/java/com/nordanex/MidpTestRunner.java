/*
 * Replaces Robolectric's class-loader configuration, for each test method, with a MidpConfig built
 * around the default one, so the MIDP classes load inside the sandbox together with the test.
 */
package com.nordanex;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.MidpConfig;

/** The Robolectric runner with the MIDP layer loaded inside the sandbox (see MidpConfig). */
public class MidpTestRunner extends RobolectricTestRunner {
	public MidpTestRunner(Class<?> c) throws InitializationError {
		super(c);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod m) {
		// The default configuration is built first and passed in whole.
		return new MidpConfig(super.createClassLoaderConfig(m));
	}
}
