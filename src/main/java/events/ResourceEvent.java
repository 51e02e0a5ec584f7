/*
 * Holds one resource change; Resource.add reads its type to pick a counter and its event to count
 * up (1) or down.
 */
package events;

public class ResourceEvent {
	private int type;
	private int tid;
	private int event;
	private int time;
	private Ops op;
	private int row;
	private int col;
	private int totThread;
	private int total;

	/**
	 * totThread and total always start at zero and nothing in this class changes them.
	 */
	public ResourceEvent(int type, int thread, int event, int time, Ops op, int row, int col) {
		this.type = type;
		tid  = thread;
		this.event = event;
		this.time  = time;
		this.op    = op;
		this.row   = row;
		this.col   = col;
		totThread = 0;
		total = 0;
	}

	public int getEvent() {
		return event;
	}

	public Ops getOp() {
		return op;
	}

	public int getTid() {
		return tid;
	}

	public int getTime() {
		return time;
	}
	
	public int getType() {
		return type;
	}
}
