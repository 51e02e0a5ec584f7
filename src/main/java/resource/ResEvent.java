package resource;

import events.Ops;

/**
 * One resource event of the Resource View replay: the event code, the op it belongs to and its
 * extra value (the slot, queue entry or unit). The cycle is the index of the list that holds it.
 */
public class ResEvent {
	private int event;
	private Ops op;
	private int extra;

	public ResEvent(int event, Ops op, int extra) {
		this.event = event;
		this.op    = op;
		this.extra = extra;
	}

	public int getEvent() {
		return event;
	}

	public int getExtra() {
		return extra;
	}

	public Ops getOp() {
		return op;
	}
}
