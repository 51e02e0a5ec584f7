package events;

/**
 * A run of consecutive basic block instances in one thread's instance list, as found by
 * Sync: the inclusive start and end indices and the number of instructions in the run.
 */
public class SyncRange {
	private int start;
	private int end;
	private int count;

	public SyncRange(int start, int end, int count) {
		this.start = start;
		this.end   = end;
		this.count = count;
	}

	public int getCount() {
		return count;
	}

	public int getEnd() {
		return end;
	}

	public int getStart() {
		return start;
	}

	public void print() {
		System.out.format("range %d - %d: %d instr%n", start, end, count);
	}
}
