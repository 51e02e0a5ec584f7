/*
 * Holds a fixed pair of Ppc references, set once in the constructor and returned unchanged.
 */
package data;

import events.Ppc;

public class ppcElement {
	private Ppc ppca;
	private Ppc ppcb;
	
	
	public ppcElement( Ppc ppca, Ppc ppcb ) {
		this.ppca = ppca;
		this.ppcb = ppcb;
	}


	public Ppc getPpcA( ) {
		return ppca;
	}
	
	public Ppc getPpcB( ) {
		return ppcb;
	}
}
