/*
 * Tracks a range of 4-byte instructions from startAddress to endAddress, how often it ran, counted
 * arcs to neighbouring blocks and a record per execution. Each execution is a BBInstance in
 * bbInstList, paired by position with its instruction list in ppcList, and both are addressed by
 * 1-based occurrence at index occurrence - 1. exitArc updates both ends of an arc in one call,
 * while replaceTargetFrom and splitOccurrence reshape blocks when one is split. Printing relies on
 * the two lists staying aligned.
 */
package events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * Track information with regards to a basic block's execution and instances
 */
public class BasicBlock {
	
	private 	int 				num;
	private 	long 			startAddress;
	private 	long 			endAddress;
	private 	int 				executions;
	private 	byte 			location;
	/**
	 * Filled by entryArc and addExit, so it counts arcs coming in from each block.
	 */
	private 	Map<BasicBlock,Integer> 	To;
	/**
	 * Filled by exitArc and addEntry, so it counts arcs leading out to each block.
	 */
	private 	Map<BasicBlock,Integer> From;
	private 	List<List<Ppc>> 	ppcList;
	private 	List<BBInstance> bbInstList;
	private 	Object 			ttn;

	public BasicBlock(long sa) {
		startAddress = sa;
		executions = 0;
		num = 0;
		location = 0;
		endAddress = startAddress;
		
		To = new HashMap<BasicBlock, Integer>();
		From = new HashMap<BasicBlock, Integer>();
		bbInstList = new ArrayList<BBInstance>();
		ppcList = new ArrayList<List<Ppc>>();
		
		ttn = null;
		}
	
	public void addEntry(BasicBlock n, int c) {
		From.put(n, c);
		}
	
	public void addExit(BasicBlock n, int c) {
		To.put(n, c);
		}
	
	public void addInstance(BBInstance inst) {
		bbInstList.add(inst);
	}
	
	public void 	addPpcList(List<Ppc> l) {
		ppcList.add(l);
		}
	
	public void decrExecution() {
		executions--;
	}
	
	/**
	 * Reached from the other block's exitArc, so n is the block arcing into this one; a first arc
	 * starts at 1.
	 */
	public void entryArc(BasicBlock n) {
		if(To.get(n) != null) {
			int count = To.get(n);
			count++;
			To.put(n, count);
			}
		else {
			To.put(n, 1);
			}
		}
	
	/**
	 * Counts the arc on this side, then mirrors it in n so both ends agree.
	 */
	public void exitArc(BasicBlock n) {
		if(From.get(n) != null) {
			int count = From.get(n);
			count++;
			From.put(n, count);
			}
		else {
			From.put(n, 1);
			}
		n.entryArc(this);
		}
	
	/**
	 * Unlike setEndAddress, this can also shrink the range.
	 */
	public void forceEndAddress(long end) {
		endAddress = end;
		}
		
	public BBInstance getBBInst(int occurrence) {
		BBInstance inst = null;
		
		// Valid occurrences run 1 through size; larger ones print a message and yield null.
		if(occurrence  <=  bbInstList.size()) {
			inst = bbInstList.get(occurrence - 1);
		} else
			System.out.format("bb instance list is only %d elements, %d requested%n", bbInstList.size(), occurrence - 1);
		
		return inst;
		}
	
	public long getEndAddress() {
		return endAddress;
		}
	
	public int getExecutionCount() {
		return executions;
	}
	
	public List<Ppc> 	getExecutionList(int idx) {
		List<Ppc> list = null;
		
		if(idx <= ppcList.size()) {
			list = ppcList.get(idx - 1);
			}
		
		return list;
		}
	
	public int getInsCount() {
		// Subtraction binds tighter than the shift, so start 0x1000 and end 0x100C give (12 >> 2)
		// + 1 = 4.
		int count = (int)(endAddress - startAddress >> 2) + 1;
		return count;
		}
	
	public byte getLocation() {
		return location;
		}
	
	public int getNum() {
		return num;
		}
	
	// Get a specific instance instruction
	//
	//    idx is the zero-based index of the instruction within the instance's list
	//    nth is instance index, 1 for first instance

	public Ppc	getPpcInstanceInstruction(int nth, int idx) {

		List<Ppc> list = null;
		Ppc instr = null;

		// An nth outside 1..size or an idx past the list end yields null.
		if(nth > 0 && nth <= ppcList.size()) {
			list = ppcList.get(nth - 1);
			if(idx < list.size()) {
			instr = list.get(idx);
				}
			}

		return instr;
		}
	
	public long getStartAddress() {
		return startAddress;
		}
	
	public Object getTtn() {
		return ttn;
	}
	
	public void incrExecution() {
		executions++;
		}
	
	public void orLocation(byte l) {
		location |= l;
		}

	// Modify the addresses and instructions in this BB
	//
	// instruction list must start before the current basic block's start address and be whole

	public void prependInstance(BBInstance bbi, List<Ppc> inst) {
		
		// One null pads each 4-byte slot between startAddress and the first instruction, e.g.
		// start 0x1000 and first 0x1008 give two nulls, so list index i matches address start + 4
		// * i.
		List<Ppc> list = new ArrayList<Ppc>();

		//
		// Append enough nulls to move the instructions to the BB start address
		// Assume instruction list is a full BB
		//
		
		for(long i = inst.get(0).getIaddr(); i > startAddress; i -= 4) {
			Ppc blank = null;
			list.add(blank);
			}

		//
		// Prepend the instructions up to the BB start address
		//

		for(int i = 0; i < inst.size(); i++) {
			list.add(inst.get(i));
			}

		// Both go to position 0 to stay paired, shifting every other occurrence up by one, hence
		// the renumbering.
		bbInstList.add(0, bbi);
		ppcList.add(0, list);
		
		//
		// Adjust the numbering of the occurrences
		//
		
		for(int i = 0; i < bbInstList.size(); i++) {
			bbInstList.get(i).setOccurrence(i+1);
			}
		
		}
	
	public void print() {
		
		System.out.format("BB%d: %016x - %016x  %d instr  %d executions (%x)%n", num, 
				startAddress, endAddress, ((endAddress - startAddress) >> 2)+1, executions, location);
		for(int i = 0; i < bbInstList.size(); i++) {
			System.out.format("    [%4d] ", i);
			bbInstList.get(i).print();
		}
	}
	
	public void printInstanceIns(int occurrence) {

		List<Ppc> list = ppcList.get(occurrence - 1);
		
		for(int i = 0; i < list.size(); i++) {
			Ppc ins = list.get(i);
			System.out.format("        %d:%05d (%05d) %016x %s%n", 
					ins.getThread(), ins.getNum(), ins.getONum(), ins.getIaddr(), ins.getDisasm());
			}
		}

	public void printArcs() {
		for(Map.Entry<BasicBlock, Integer> entry : From.entrySet()) {
			BasicBlock e = entry.getKey();
			System.out.format("    => %016x - %016x (%d)%n", e.getStartAddress(), e.getEndAddress(), entry.getValue());
			}
		for(Map.Entry<BasicBlock, Integer> entry : To.entrySet()) {
			BasicBlock e = entry.getKey();
			System.out.format("    <= %016x - %016x (%d)%n", e.getStartAddress(), e.getEndAddress(), entry.getValue());
			}
		}
	
	public void removeInstance(int occurrence) {
		// Only the instance goes; removePpcList must drop the matching instructions to keep
		// positions aligned.
		if(occurrence  <=  bbInstList.size())
			bbInstList.remove(occurrence - 1);
		else
			System.out.format("bb instance list is only %d elements, %d requested%n", bbInstList.size(), occurrence - 1);
		}

	public void removePpcList(int idx) {
		if(idx <= ppcList.size()) 
			ppcList.remove(idx - 1);
		}

	public void renumberInstances() {
		for(int i = 0; i < bbInstList.size(); i++) {
			bbInstList.get(i).setOccurrence(i + 1);
			}
		}

	public void replaceFromEntry(BasicBlock oldBB, BasicBlock newBB) {
		if(From.get(oldBB) != null) {
			int count = From.get(oldBB);
			From.put(newBB, count);
			From.remove(oldBB);
			}
		else
			System.out.format("Trying to replace from arc of BB%d: BB%d => BB%d, but unable to find from arc of BB%d%n", 
					num, oldBB.getNum(), newBB.getNum(), oldBB.getNum());
		}


	/**
	 * Inserts newBB ahead of this block: each entering block now exits to newBB with its old
	 * count, newBB records them as entering, and newBB then leads into this block with this
	 * block's execution count as the weight.
	 */
	public void replaceTargetFrom(BasicBlock newBB) {
		
		for(Map.Entry<BasicBlock, Integer> entry : To.entrySet()) {
			entry.getKey().replaceFromEntry(this, newBB);
			newBB.addExit(entry.getKey(), entry.getValue());
			}
		
		To.clear();
		
		// Link old block to new block
		
		addExit(newBB, executions);
		newBB.addEntry(this, executions);
		}

	public void setEndAddress(long a) {
		// The end only grows, keeping the highest address seen.
		if(a > endAddress)
			endAddress = a;
		}
	
	public void setExecutionCount(int e) {
		executions = e;
	}
	
	public void setExecutionList(int idx, List<Ppc> l) {
		// An in-range idx replaces entry idx - 1; any larger idx appends, whatever its value.
		if(idx <= ppcList.size()) 
			ppcList.set(idx - 1, l);
		else
			ppcList.add(l);
		}
	
	public void setNum(int i) {
		num = i;
		}
	
	public void setStartAddress(long a) {
		startAddress = a;
		}
	
	public void setTtn(Object o) {
		ttn = o;
		}

	// Split an occurrence into two occurrences
	//
	// the instructions after lastAddress go to the new instance's basic block

	public void splitOccurrence(int oldOccurrence, BBInstance newInstance, long lastAddress) {

		// With start 0x1000 and lastAddress 0x1008 the split point is (8 >> 2) + 1 = 3, so indices
		// 0 to 2 stay here.
		List<Ppc> oldList = null;

		//
		// Index of the first instruction after lastAddress
		//

		int splitPoint = ((int)(lastAddress - startAddress) >> 2) + 1;

		if(oldOccurrence <= ppcList.size()) {
			oldList = ppcList.get(oldOccurrence - 1);
			List<Ppc> newList = oldList.subList(splitPoint, oldList.size());
			// The tail goes to the new instance's block under the same occurrence number; both
			// halves are subList views of the old list.
			newInstance.getBB().setExecutionList(oldOccurrence, newList);
			setExecutionList(oldOccurrence, oldList.subList(0, splitPoint));
			}
		else
			System.out.format("Unable to find it%n");
		}
	}
