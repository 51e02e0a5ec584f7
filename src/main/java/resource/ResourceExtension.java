package resource;

import events.Ops;

/**
 * Per-op state of the Resource View replay: the itag and the queue entry that an allocate
 * event saved, so that the matching free event finds them. -1 means not set. One is made per op
 * (o), which Ops keeps.
 */
public class ResourceExtension {
	private int itag;
	private int queue;

	public ResourceExtension(Ops o) {
		reset();
	}

	public int getItag() {
		return itag;
	}

	public int getQueue() {
		return queue;
	}

	public void reset() {
		itag  = -1;
		queue = -1;
	}

	public void setItag(int i) {
		itag = i;
	}

	public void setQueue(int q) {
		queue = q;
	}
}
