package events;

import belviVia.Sync;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds per-thread basic blocks and their execution instances from each thread's instruction
 * list. Per-thread state is indexed by thread number, from 0 to maxThreads-1.
 */
public class ControlFlow{

	private int maxThreads;
	private List<List<Ppc>> ppcLists;
	private List<List<BasicBlock>>bbLists;
	private List<List<BBInstance>> bbInstLists;
	private String modName;
	private boolean debug;
	private boolean compareDataAddresses;
	private Model model;
	private Sync sync;
    private int discontCount;
    private int preToss;

	/**
	 * One empty instruction, block and instance list is created per thread, so any thread index
	 * below maxThreads can be used at once.
	 */
	public ControlFlow(int maxThreads, String modName, boolean debug, Model model, Sync sync){
		this.maxThreads=maxThreads;
		this.modName=modName;
		this.debug=debug;	
		this.model=model;
		this.sync=sync;
		this.compareDataAddresses=this.sync.isComparingDataAddresses();
		discontCount=0;
		preToss=0;
		ppcLists=new ArrayList<List<Ppc>>();
 		bbLists=new ArrayList<List<BasicBlock>>();
		bbInstLists=new ArrayList<List<BBInstance>>();
		for(int t=0;t<maxThreads;t++){
			ppcLists.add(new ArrayList<Ppc>());
			bbLists.add(new ArrayList<BasicBlock>());
			bbInstLists.add(new ArrayList<BBInstance>());
		}
	}
	
	/**
	 * Debug dump of a thread's block instances in execution order, each with the instructions
	 * recorded for that occurrence.
	 */
	public void checkBlocks(int thread){
		for(int index=0;index<bbInstLists.get(thread).size();index++){
			BBInstance bbInstance=bbInstLists.get(thread).get(index);
			BasicBlock bb=bbInstance.getBB();
			// Each instance must be the one its block holds under the instance's occurrence
			// number; otherwise the message is printed.
			if(bbInstance!=bb.getBBInst(bbInstance.getOccurrence())){
				System.out.format("bb instance ordering messed up!%n");
			}
			List<Ppc> ppcList = bb.getExecutionList(bbInstance.getOccurrence());
			for(int ppcListIndex=0;ppcListIndex<ppcList.size();ppcListIndex++){
				Ppc ip = ppcList.get(ppcListIndex);
				if(ppcListIndex==0){
					System.out.format("%s[%4d] BB%04d.%05d %016x - %016x :: ",modName,index, bb.getNum(), bbInstance.getOccurrence(),bb.getStartAddress(),bb.getEndAddress());
					if(ip!=null){
						if(ip.getDaddr()!=0){
							System.out.format("%d:%05d (%5d) %016x %-40s %016x%n",
								ip.getThread(),ip.getONum(),ip.getNum(),ip.getIaddr(),ip.getDisasm(),ip.getDaddr());
						}			      
						else{
							System.out.format("%d:%05d (%5d) %016x %s%n",
								ip.getThread(),ip.getONum(),ip.getNum(),ip.getIaddr(),ip.getDisasm());
						}
					}
					else{
						System.out.format("                                 NULL%n");
					}
				}
				else{
					if(ip!=null){
						if(ip.getDaddr()!=0){
							System.out.format("                                                            %d:%05d (%5d) %016x %-40s %016x%n",
								ip.getThread(),ip.getONum(),ip.getNum(),ip.getIaddr(),ip.getDisasm(),ip.getDaddr());
						}			      
						else{
							System.out.format("                                                            %d:%05d (%5d) %016x %s%n",
								ip.getThread(),ip.getONum(),ip.getNum(),ip.getIaddr(),ip.getDisasm());
						}
					}
					else{
						System.out.format("                                                                                             NULL%n");
					}
				}
				
				// Uncompleted instructions attached to this one are printed after it, marked with
				// "!".
				if(ip!=null && ip.getFlushedCount()>0){
					List<Ppc> flushedList=ip.getFlushed();
					for(int index2=0;index2<flushedList.size();index2++){
						Ppc ip2=flushedList.get(index2);
						System.out.format("                                                          ! %d:%05d (%5d) %016x %s%n",
						ip2.getThread(),ip2.getONum(),ip2.getNum(),ip2.getIaddr(),ip2.getDisasm());
					}
				}
			}
		}
	}
	/**
	 * 
	 * @param thread
	 * @param headBlockCount
	 * @param keep
	 * 
	 * This method accepts a thread number as input and removes the basic block instances of that thread
	 * that lie after index keep or before index headBlockCount, then drops blocks that are no longer
	 * executed and renumbers the remaining blocks and instances.
	 */
	public void fixBlockStructure(int thread,int headBlockCount,int keep){
		BasicBlock curBB;
		BBInstance bbInstance;
		int bbIndex;
		int instIndex;
	
		
		// The tail is trimmed first, going from the highest index down. This way neither removals
		// here nor the head removals below shift the indices still to be visited. Instances
		// 0..keep survive this loop.
		for(bbIndex=bbInstLists.get(thread).size()-1;bbIndex>keep;bbIndex--){
			bbInstance=bbInstLists.get(thread).get(bbIndex);
			instIndex=bbInstance.getOccurrence();
			curBB=bbInstance.getBB();
			curBB.removePpcList(instIndex);
			curBB.removeInstance(instIndex);
			curBB.decrExecution();
			bbInstLists.get(thread).remove(bbIndex);
		}
		
		// This is safe only after the tail loop, because headBlockCount counts from the front of
		// the list.
		for(bbIndex=headBlockCount-1;bbIndex>=0;bbIndex--){
			bbInstance=bbInstLists.get(thread).get(bbIndex);
			instIndex=bbInstance.getOccurrence();
			curBB=bbInstance.getBB();
			curBB.removePpcList(instIndex);
			curBB.removeInstance(instIndex);
			curBB.decrExecution();
			bbInstLists.get(thread).remove(bbIndex);
		}

		//Keep only BasicBlocks in the list that are referenced by at least one instruction
		for(bbIndex=bbLists.get(thread).size()-1;bbIndex>=0;bbIndex--){
			curBB=bbLists.get(thread).get(bbIndex);
			if(curBB.getExecutionCount()==0){
				bbLists.get(thread).remove(bbIndex);
			}
		}
		
		//Update Basic Blocks
		curBB=null;
		// Surviving blocks are renumbered from 1 in list order.
		for(bbIndex=0;bbIndex<bbLists.get(thread).size();bbIndex++){
			curBB=bbLists.get(thread).get(bbIndex);
			curBB.setNum(bbIndex+1);
			curBB.renumberInstances();
		}
		//Renumber the basic block instances
		for(bbIndex=0;bbIndex<bbInstLists.get(thread).size();bbIndex++){
			bbInstance=bbInstLists.get(thread).get(bbIndex);
			// List indices are 0-based, unlike block numbers.
			bbInstance.setListIndex(bbIndex);
		}
		
		if(debug){
			checkBlocks(thread);
		}	
	}
	
	/**
	 * @return bbInstList
	 * @param thread
	 */
	public List<BBInstance> getBBInstList(int thread){
		return bbInstLists.get(thread);
	}
    /**
     * @return bbList
     */
    public List<BasicBlock> getBBList(int thread){
    	return bbLists.get(thread);
    }
	/**
	 * @return number of discontinuities found
	 */
	public int getDisCont()
	{
		return discontCount;
	}
	
	public int getPreToss()
	{
		return preToss;
	}
	
	/**
	 * Removes uncompleted instructions from the thread's list, which is changed in place. It then
	 * finds block leaders, cuts the list into basic blocks and adds those blocks and their
	 * instances to the thread's lists. Instructions are taken as 4 bytes apart.
	 */
	public void makeBasicBlocks(int thread, String tag){
		Ppc curInst;
		Ppc prevInst;
		BasicBlock curBB;
		BasicBlock prevBB;
		BasicBlock firstBB;
		BasicBlock replacementBB;
		BasicBlock repBB;
		long pseudoCount;
		List<Ppc> ppcList;
		Map<Long,BasicBlock> blockPpcList;
		List<Ppc> flushedList;
		int ppcListIndex;
		long ppcCount;
		BBInstance bbInstance;
		
		boolean branchPending=false;
		boolean conditionalBranch=false;
		int bbCount;
		long target=0;
		long prevAddress=0;
		int tempCount;
		
		curInst=null;
		flushedList=new ArrayList<Ppc>();
		ppcList=ppcLists.get(thread);
		
		if(ppcList.size()>0){
			if(debug)
			{
				System.out.format("%s: ppcList[%d] has %d elements%n",tag,thread, ppcList.size());
			}
			// Keyed by start address. Holds every address that must begin a block: branch targets,
			// fall-throughs of conditional branches, and addresses reached discontinuously.
			blockPpcList=new HashMap<Long,BasicBlock>();
			prevInst=null;
			curInst=null;
			
			for(int index=0;index<ppcList.size();index++){
				curInst=ppcList.get(index);
			  
				//If both destinations completed, process this instruction.
				if(curInst.isComplete()){
					if(prevInst!=null){
						// Uncompleted instructions seen since the last completed one are attached
						// to that last completed one.
						if(flushedList.size()>0){
							prevInst.setFlushed(flushedList);
							flushedList=new ArrayList<Ppc>();
						}
						if(branchPending){
							// A target of zero is treated as unknown, so the current address is
							// accepted as the block start.
							if(target==0)
							{
							    //Have a target of zero--possibly coming off of an exception--no target known
							    //see if the current instruction address is actually a known possible target.
							    if(blockPpcList.get(curInst.getIaddr())==null){
							    	if(debug)
							    	{
							    		System.out.format("%s: Blindly accepting %16x as a target of %d:%016x %s!%n",tag,curInst.getIaddr(),thread,prevInst.getIaddr(),prevInst.getDisasm());
							    	}
							    	blockPpcList.put(curInst.getIaddr(), new BasicBlock(curInst.getIaddr()));
							    }
							}
							else{
								// Arriving at the branch target needs no new leader.
								if(curInst.getIaddr()==target){
								}
								else{
									if(conditionalBranch){
										// For a conditional branch, falling through to
										// prevAddress+4 is also expected; any other address counts
										// as a discontinuity and starts a block.
										if(curInst.getIaddr()!=prevAddress+4){
											discontCount++;
											System.out.format("%s: Branch Discontinuity: %d:%016x %s conditional=%b target=%016x actual=%016x (%d,%d) op=%d,%d%n",tag,thread,prevAddress,prevInst.getDisasm(),conditionalBranch,target,curInst.getIaddr(),prevInst.getNum(),curInst.getNum(),prevInst.getOp(0).getSeq(),curInst.getOp(0).getSeq());
											blockPpcList.put(curInst.getIaddr(), new BasicBlock(curInst.getIaddr()));
										}
									}
									else{
										discontCount++;
										System.out.format("%s: Branch Discontinuity: %d:%016x %s conditional=%b target=%016x actual=%016x (%d,%d) op=%d,%d%n",tag,thread,prevAddress,prevInst.getDisasm(),conditionalBranch,target,curInst.getIaddr(),prevInst.getNum(),curInst.getNum(),prevInst.getOp(0).getSeq(),curInst.getOp(0).getSeq());
										blockPpcList.put(curInst.getIaddr(), new BasicBlock(curInst.getIaddr()));
									}
								}
							}
							branchPending=false;
							conditionalBranch=false;
						}
						else{
							// A non-branch that is not followed by the next sequential address
							// counts as a discontinuity, and the new address starts a block.
							if(curInst.getIaddr()!=prevInst.getIaddr()+4){
								discontCount++;		
								if(curInst.iopCount()>0){
									System.out.format("%s: Discontinuity: %d:%016x %s expect=%016x actual=%016x (%d,%d) op=%d,%d%n",tag,thread,prevAddress,prevInst.getDisasm(),prevAddress+4,curInst.getIaddr(),prevInst.getNum(),curInst.getNum(),prevInst.getOp(0).getSeq(),curInst.getOp(0).getSeq());
								}
								else{
									System.out.format("%s: Discontinuity: %d:%016x %s expect=%016x actual=%016x (%d,%d) op=NULL%n",tag,thread,prevAddress,prevInst.getDisasm(),prevAddress+4,curInst.getIaddr(),prevInst.getNum(),curInst.getNum());
								}
								blockPpcList.put(curInst.getIaddr(), new BasicBlock(curInst.getIaddr()));
							}
						}
					}
					else{
						//No previous instruction: hand the uncompleted instructions seen so far to the dummy
						if(flushedList.size()>0){
							// Uncompleted instructions before the first completed one have no
							// instruction to attach to. They are counted in preToss and passed to
							// sync.
							preToss+=flushedList.size();
							System.out.format("%s: T%d: Throwing out %d instructions not completed prior to first completion%n",tag,thread,flushedList.size());
							
							// Only tag "A" passes true; every other tag passes false.
							if(tag.compareTo("A")==0){
								sync.giveDummyTheFlushed(true,thread,flushedList);	
							}
							else{
								sync.giveDummyTheFlushed(false,thread,flushedList);
							}
							flushedList=new ArrayList<Ppc>();
						}
					}
					if(curInst.isBranch()){
						branchPending=true;
						target=curInst.getTarget();
						if(curInst.isConditional()){
							// Both successors of a conditional branch become leaders, for example
							// 0x1000 gives 0x1004 and the target.
							long curPlus4=curInst.getIaddr()+4;
							conditionalBranch=true;
							//Need to make two basic blocks.  One at the +4 address, and one at the target.
							if(blockPpcList.get(curPlus4)==null){
								blockPpcList.put(curPlus4,new BasicBlock(curPlus4));
							}
							if(blockPpcList.get(target)==null){
								blockPpcList.put(target,new BasicBlock(target));
							}
						}
						else{
							conditionalBranch=false;
							//Need to make basic block at the target
							if(blockPpcList.get(target)==null){
								blockPpcList.put(target,new BasicBlock(target));
							}
						}
					}
				  
					prevInst=curInst;
					prevAddress=curInst.getIaddr();
				}
				else{
					// The instruction is removed from ppcList, so index is stepped back to visit
					// the element that moved into this slot.
					flushedList.add(ppcList.remove(index));
					index--;
				}		
			}
			// From here on ppcList holds only completed instructions.
			if(prevInst==null)
			{
				//Edge case:  reached the end without an instruction having both destinations!
				if(flushedList.size()>0){
					preToss+=flushedList.size();
					System.out.format("%s: T%d: Throwing out %d instructions, no instructions ever completed%n",tag,thread,flushedList.size());
					if(tag.compareTo("A")==0){
						sync.giveDummyTheFlushed(true,thread,flushedList);	
					}
					else{
						sync.giveDummyTheFlushed(false,thread,flushedList);
					}
					
					flushedList=new ArrayList<Ppc>();
				}					
			}
			else{
				if(flushedList.size()>0)
				{
					prevInst.setFlushed(flushedList);
					flushedList=new ArrayList<Ppc>();
				}
			}

			prevBB=null;
			curBB=null;
			firstBB=null;
			replacementBB=null;

			// Index in ppcList of the first instruction of the block currently being filled.
			int splitStart=0;

			//Iterate over the instructions in the list
			for(ppcListIndex=0;ppcListIndex<ppcList.size();ppcListIndex++){
				curInst=ppcList.get(ppcListIndex);			  
			  
				//If both destinations completed, process this instruction.
				if(!curInst.isComplete()){
					System.out.format("%s: T%d: This should not happen!%n",tag,thread);
				}
				else{
					//If this is the very first instruction...
					if(ppcListIndex==0){
						//if there is no entry for this address in the blockPpcList...
						if(blockPpcList.get(curInst.getIaddr())==null){
							// The first instruction is not a leader, so it gets a pseudo block
							// that is kept out of the map for now.
							curBB=new BasicBlock(curInst.getIaddr());
							firstBB=curBB;
						  
							curBB.incrExecution();
							bbInstance=new BBInstance(thread,curBB,curBB.getExecutionCount());
							bbInstLists.get(thread).add(bbInstance);
							curBB.addInstance(bbInstance);
						}
						else{
							curBB=blockPpcList.get(curInst.getIaddr());	
							curBB.incrExecution();
							bbInstance=new BBInstance(thread,curBB,curBB.getExecutionCount());
							bbInstLists.get(thread).add(bbInstance);
							curBB.addInstance(bbInstance);      		      	  
						}
					}
					else{
						prevBB=curBB;
						//Instruction is not the first in the list, so create a new basic block or add execution instance to the existing basic block...
						//Is there an existing block which starts at this address?
						if(blockPpcList.get(curInst.getIaddr())==null){						
							//Update the current basic block's end address
						  prevBB.setEndAddress(curInst.getIaddr());
						} 
						else
						{
							curBB=blockPpcList.get(curInst.getIaddr());
						  
						  	//Add an entry to the exit list for this block
						  	prevBB.exitArc(curBB);  		    	  
  
							// The sublists are views backed by ppcList, so any later structural
							// change to ppcList would invalidate them.
							prevBB.addPpcList(ppcList.subList(splitStart, ppcListIndex));
								
						  	curBB.incrExecution();
						  	bbInstance=new BBInstance(thread,curBB,curBB.getExecutionCount());
						  	bbInstLists.get(thread).add(bbInstance);
						  	curBB.addInstance(bbInstance);
						  	splitStart=ppcListIndex;
						  	
						}
						
					}
					// If the first instruction's address comes up again later, the block current
					// at that point is used to absorb the pseudo block.
					if(firstBB!=null && replacementBB==null){

						if(curInst.getIaddr()==ppcList.get(0).getIaddr() && ppcListIndex!=0){
							replacementBB=curBB;
							// Converts a byte span to an instruction count, for example 0x1000 to
							// 0x100c gives (12>>2)+1 = 4 instructions.
							pseudoCount=((firstBB.getEndAddress()-firstBB.getStartAddress())>>2)+1;
							if(debug){
								System.out.format("%s: T%d: Merge pseudo with curBB %d instr  %016x - %016x%n",tag,thread,pseudoCount,firstBB.getStartAddress(),firstBB.getEndAddress());
							}
						}
					}
				}
			}
			if(curBB==null){
				System.out.format("%s: Why is %d:curBB null coming out?%n",tag,thread);
			}
			else{
				// The instructions from the last leader to the end of the list belong to the final
				// block.
				curBB.addPpcList(ppcList.subList(splitStart, ppcList.size()));
			}
		  
			if(firstBB!=null){
				ppcCount=((firstBB.getEndAddress()-firstBB.getStartAddress())>>2)+1;
				
				if(debug){
					System.out.format("%s: T%d: pseudo %d instr  %016x - %016x%n",tag,thread,ppcCount,firstBB.getStartAddress(),firstBB.getEndAddress());
				}
			}
			//Either add the first block as a separate entry to the map, or merge it to a block with an actual entry instance
			if(firstBB!=null){
				if(replacementBB==null){
					if(debug){
						System.out.format("%s: T%d: Starting block is unique%n",tag,thread);
					}
					// The pseudo block is added to the map only when no later block replaces it,
					// so it still gets listed.
					blockPpcList.put(firstBB.getStartAddress(), firstBB);
				}
				else{
				  //Merge the first block to the replacement block
					
					if(debug){
						System.out.format("%s: T%d: Need to merge starting block %016x - %016x (%d)%n",tag,thread,replacementBB.getStartAddress(),replacementBB.getEndAddress(),replacementBB.getExecutionCount());
					}
				  
					// Index 0 is firstBB's instance only if this thread's instance list was empty
					// on entry.
					bbInstance=bbInstLists.get(thread).get(0);
					bbInstance.setBB(replacementBB);

					//add all the instruction list in firstBB to the beginning of the instruction list in replacementBB
					replacementBB.prependInstance(bbInstance,firstBB.getExecutionList(1));	
				}
			}
		  
			tempCount=0;
			bbCount=0;

			// loop over all the blocks
			for(Map.Entry<Long,BasicBlock>entry: new TreeMap<Long,BasicBlock>(blockPpcList).entrySet()){
				// The map is copied into a TreeMap, so blocks are numbered from 1 in ascending
				// start address. Leaders that never ran have an execution count of 0 and are left
				// out.
				repBB=entry.getValue();
				if(repBB.getExecutionCount()>0){
					bbCount++;				
					// numbering the block as its added to the actual list and incrementing the BBcount
					(entry.getValue()).setNum(bbCount);
					bbLists.get(thread).add(entry.getValue());
				}
				// summing up the total number of instructions executed in the program
				tempCount+=(((repBB.getEndAddress()-repBB.getStartAddress())>>2)+1)*repBB.getExecutionCount();	
			}
			if(debug){
				checkBlocks(thread);
			  }
		}  
	}

	/**
	 * @param tnum
	 * @param ppcList
	 */
	public void setThreadInstrList(int tnum, List<Ppc> ppcList)
	{
		ppcLists.set(tnum, ppcList);
	}
}
