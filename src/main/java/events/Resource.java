/*
 * Keeps per-thread running counts for three kinds of resource event, plus a log of every event
 * added in arrival order. Each array has eight slots indexed by thread id, and sumInto merges
 * another instance's counts into this one.
 */
package events;

import java.util.ArrayList;
import java.util.List;

public class Resource {

	private int[] eat;
	private int[] ibuf;
	private int[] rltag;
	private List<ResourceEvent> list;

	public Resource() {
		eat   = new int[8];
		ibuf  = new int[8];
		rltag = new int[8];

		for (int i=0;i<8;i++) {
			eat[i]   = 0;
			ibuf[i]  = 0;
			rltag[i] = 0;
		}

		list = new ArrayList<ResourceEvent>();
	}

	/**
	 * Type 0x01 drives eat, 0x02 ibuf and 0x08 rltag; event 1 adds one and any other value
	 * subtracts one, so counts can go negative. Unknown types are still logged. A tid outside 0 to
	 * 7 throws.
	 */
	public void add(ResourceEvent rE) {
		list.add(rE);
		int tid = rE.getTid();
		if (rE.getType() == 0x01) {
			if (rE.getEvent() == 1) {
				eat[tid]++;
			} else {
				eat[tid]--;
			}
		} else if (rE.getType() == 0x02) {
			if (rE.getEvent() == 1) {
				ibuf[tid]++;
			} else {
				ibuf[tid]--;
			}
		} else if (rE.getType() == 0x08) {
			if (rE.getEvent() == 1) {
				rltag[tid]++;
			} else {
				rltag[tid]--;
			}
		} else {
			System.out.format("Resource::add  what is Type = %d%n",rE.getType());
		}
	}

	public int[] getEat() {
		return eat;
	}

	public int[] getIbuf() {
		return ibuf;
	}

	public List<ResourceEvent> getList() {
		return list;
	}

	public int[] getRltag() {
		return rltag;
	}

	/**
	 * Adds counts slot by slot; the other instance's event log is not copied.
	 */
	public void sumInto(Resource r) {
		int nElem[] = r.getEat();
		for (int i=0; i<nElem.length; i++) {
			this.eat[i] += nElem[i];
		}
		nElem = r.getIbuf();
		for (int i=0; i<nElem.length; i++) {
			this.ibuf[i] += nElem[i];
		}
		nElem = r.getRltag();
		for (int i=0; i<nElem.length; i++) {
			this.rltag[i] += nElem[i];
		}
	}
}
