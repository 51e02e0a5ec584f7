/*
 * Wraps one object and casts it on request; a mismatched getter throws ClassCastException.
 */
package data;

import events.Ops;
import events.Ppc;

public class Tunit {
	private Object obj;
	
	public Tunit( Object object ) {
		obj = object;
	}
	
	public Ops getOp( ) {
		return (Ops)obj;
	}
	
	public Ppc getPpc( ) {
		return (Ppc)obj;
	}
}
