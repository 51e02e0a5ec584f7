package resource;

import events.Ops;

import java.util.ArrayList;
import java.util.List;

/**
 * A resource of the Resource View replay (GCT, a queue or a unit): a table of sets by ways that
 * holds the ops allocated to it, and two per-cycle port buffers, one for the writes and one for
 * the reads of the current cycle. Sets, ways and slots beyond the sizes are ignored.
 */
public class ResClass {
	private Ops[][] entries;
	private int writePorts;
	private int readPorts;
	private List<Ops> writes;
	private List<Ops> reads;

	public ResClass(String name, int sets, int ways, int writePorts, int readPorts) {
		this.entries    = new Ops[sets][ways];
		this.writePorts = writePorts;
		this.readPorts  = readPorts;
		writes = new ArrayList<Ops>(writePorts);
		reads  = new ArrayList<Ops>(readPorts);
		clearBuffers();
	}

	public void allocateEntry(int set, int way, Ops op) {
		if (set >= 0 && set < entries.length && way >= 0 && way < entries[set].length) {
			entries[set][way] = op;
		}
	}

	/**
	 * Empties both buffers: every slot up to the port count is null again.
	 */
	public void clearBuffers() {
		writes.clear();
		reads.clear();
		for (int i = 0; i < writePorts; i++) {
			writes.add(null);
		}
		for (int i = 0; i < readPorts; i++) {
			reads.add(null);
		}
	}

	public List<Ops> getReads() {
		return reads;
	}

	public List<Ops> getWrites() {
		return writes;
	}

	public void readBuf(int slot, Ops op) {
		putBuf(reads, slot, op);
	}

	/**
	 * Frees the entry only where it still holds this op.
	 */
	public void removeEntry(int set, int way, Ops op) {
		if (set >= 0 && set < entries.length && way >= 0 && way < entries[set].length
				&& entries[set][way] == op) {
			entries[set][way] = null;
		}
	}

	/**
	 * Slot -1 takes the first free slot; when the buffer is full the op is dropped.
	 */
	public void writeBuf(int slot, Ops op) {
		putBuf(writes, slot, op);
	}

	private void putBuf(List<Ops> buf, int slot, Ops op) {
		if (slot == -1) {
			slot = buf.indexOf(null);
		}
		if (slot >= 0 && slot < buf.size()) {
			buf.set(slot, op);
		}
	}
}
