/*
 * Records one execution of a basic block on a thread, numbered by a 1-based occurrence that the
 * block rewrites when instances are prepended or renumbered. compIndex and listIndex hold -1 until
 * set. print writes a header line, then has the block list this occurrence's instructions.
 */
package events;

/*
 * The BBInstance is a class to represent a single instance of a BasicBlock
 */
public class BBInstance {
	private 			BasicBlock 	block;
	private 			int 			thread;
	private 			int 			occurrence;
	private 			int 			compIndex;
	private 			int 			listIndex;
	
	public BBInstance(int t, BasicBlock bb, int o) {
		thread = t;
		block = bb;
		occurrence = o;
		compIndex = -1;
		listIndex = -1;
	}

	public BasicBlock getBB() {
		return block;
		}

	public int getCompIndex() {
		return compIndex;
		}

	public int getListIndex() {
		return listIndex;
		}

	public int getOccurrence() {
		return occurrence;
	}
	
	public int getThread() {
		return thread;
		}
	
	public void print() {
		System.out.format("T%d: BB%05d occurrence %d %n", thread, block.getNum(), occurrence);
		block.printInstanceIns(occurrence);
	}

	public void setBB(BasicBlock b) {
		block = b;
		}

	public void setCompIndex(int i) {
		compIndex = i;
		}

	public void setListIndex(int i) {
		listIndex = i;
		}

	public void setOccurrence(int i) {
		occurrence = i;
	}
	
}
