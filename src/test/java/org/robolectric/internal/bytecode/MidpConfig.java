/*
 * Answers every question by asking the wrapped configuration d, or the empty base when d is null.
 * The only change is in shouldAcquire, which also claims MIDP class names so that the sandbox
 * loads them itself.
 */
package org.robolectric.internal.bytecode;

import java.util.*;
import org.objectweb.asm.tree.MethodInsnNode;

/**
 * Robolectric leaves every javax.* class to the system class loader, outside its sandbox. The
 * project's own MIDP layer (javax.microedition.*, but not Android's khronos classes) has to load
 * inside it, with the Android classes it calls. This wraps the runner's configuration and adds it.
 */
public class MidpConfig extends InstrumentationConfiguration {
	private final InstrumentationConfiguration d;
	public MidpConfig(InstrumentationConfiguration d) {
		// The base is given empty maps and lists and a null last argument, so the inherited
		// answers, used only when d is null, come from a configuration with no entries.
		super(Collections.<String, String>emptyMap(), Collections.<MethodRef>emptyList(), Collections.<String>emptyList(), Collections.<String>emptyList(), Collections.<String>emptyList(), Collections.<String>emptyList(), Collections.<String>emptyList(), Collections.<String>emptyList(), null);
		this.d = d;
	}
	/**
	 * The khronos packages are excluded here, so they follow only d's rules.
	 */
	static boolean midp(String n) { return n.startsWith("javax.microedition.") && !n.startsWith("javax.microedition.khronos."); }
	@Override public boolean shouldAcquire(String n) { return midp(n) || (d == null ? super.shouldAcquire(n) : d.shouldAcquire(n)); }
	@Override public boolean shouldInstrument(ClassDetails c) { return d == null ? super.shouldInstrument(c) : d.shouldInstrument(c); }
	@Override public boolean shouldAcquireResource(String n) { return d == null ? super.shouldAcquireResource(n) : d.shouldAcquireResource(n); }
	@Override public Set<MethodRef> methodsToIntercept() { return d == null ? super.methodsToIntercept() : d.methodsToIntercept(); }
	@Override public Map<String, String> classNameTranslations() { return d == null ? super.classNameTranslations() : d.classNameTranslations(); }
	/**
	 * Equality and the hash are decided by d alone, and the +1 keeps a wrapper's hash apart from
	 * d's own.
	 */
	@Override public boolean equals(Object o) { return o instanceof MidpConfig && d.equals(((MidpConfig) o).d); }
	@Override public int hashCode() { return d.hashCode() + 1; }
	@Override public String remapParamType(String s) { return d == null ? super.remapParamType(s) : d.remapParamType(s); }
	@Override public String remapParams(String s) { return d == null ? super.remapParams(s) : d.remapParams(s); }
	@Override public String mappedTypeName(String s) { return d == null ? super.mappedTypeName(s) : d.mappedTypeName(s); }
	/**
	 * This override has no access modifier, so the base method is package-private. That is why
	 * this class sits in org.robolectric.internal.bytecode: only a class in that package can
	 * override it.
	 */
	@Override boolean shouldIntercept(MethodInsnNode n) { return d == null ? super.shouldIntercept(n) : d.shouldIntercept(n); }
}
