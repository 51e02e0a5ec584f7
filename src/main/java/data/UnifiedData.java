/*
 * Collects pairs of matching instructions (Ppc) from two traces, A and B, and turns them into
 * per-cycle views so the two can be compared. Each add2BindList call stores one pair and widens
 * the per-thread earliest and latest event times of its side. makeOpList then walks the pairs in
 * bind-list order, links each A op to a B op (creating empty Ops where one side is shorter) and
 * fills opList and specOpList. getTimeBasis builds and caches, per side, one entry per cycle
 * holding the ops seen at each pipeline stage, and createResource turns that basis into per-cycle
 * allocation and release events. The B side reaches its ops only through links made by makeOpList,
 * so pairs must be added and linked before a B time basis or B partial op list is built.
 */
package data;

import events.Model;
import events.Ops;
import events.Ppc;
import events.Resource;
import events.ResourceEvent;

import belviVia.Sync;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UnifiedData
{

	/**
	 * One ppcElement per add2BindList call, in call order until sortBindList reorders it;
	 * makeOpList numbers ops in this order.
	 */
	private List<ppcElement> bindList;
	/**
	 * Holds one entry per bound op number, taken from the A side (an empty A placeholder where
	 * only B had an op); B ops are reached through getLink.
	 */
	private List<Ops> opList;
	// Like opList, but also holds the ops of flushed Ppcs.
	private List<Ops> specOpList;
	// Earliest and latest event time per thread for trace A and trace B.
	private int minTimeA[];
	/**
	 * maxTime starts at 0 and minTime at -1; a minTime of -1 marks a thread with no positive event
	 * time yet.
	 */
	private int maxTimeA[];
	private int minTimeB[];
	private int maxTimeB[];
	
	// Cached time bases, built on first use.
	private List<List<List<Ops>>> timeBasisA;
	/**
	 * Once set, getTimeBasis keeps returning it for later calls whatever spec they pass; nothing
	 * in this class sets it back to null, so rebuilding the op lists does not refresh it.
	 */
	private List<List<List<Ops>>> timeBasisB;

	private List<List<Ops>> opResourceBasis;
	private List<List<Ppc>> ppcResourceBasis;

	// This is set to 8 because we have hardwired 8 threads in many
	// places in this code.  It is not just a matter of setting this
	// to a different value; many things would need to be fixed.
	private int threads;

	// Per-thread statistics for trace A and trace B, six counters each.
	private int statsA[][];
	/**
	 * Rows are the six counts listed in basisStats and columns are threads 0..7; basisStats adds
	 * into them each time a time basis is built, so counts accumulate over rebuilds.
	 */
	private int statsB[][];
	private Sync sync;
	
	/**
	 * Leaves every list empty and both time bases unbuilt; the stats arrays are 6 by 8 and start
	 * at zero.
	 */
	public UnifiedData(Sync sync)
	{
		this.sync=sync;

		bindList = new ArrayList<ppcElement>();
		opList = new ArrayList<Ops>();
		specOpList = new ArrayList<Ops>();

		// Time bases
		timeBasisA=null;
		timeBasisB=null;
		
		// Resource bases
		opResourceBasis=null;
		ppcResourceBasis=null;

		statsA = new int[6][];
		statsB = new int[6][];
		// Simple things: just clear 'em out.
		for ( int i=0 ; i<6 ; i++ ) {
			this.statsA[i] = new int[8];
			this.statsB[i] = new int[8];
			for ( int j=0 ; j<8 ; j++ ) {
				this.statsA[i][j] = 0;
				this.statsB[i][j] = 0;
			}
		}

		// Set after the stats arrays, which use a literal 8, but before the time arrays below,
		// which are sized from it.
		this.threads = 8;

		minTimeA = new int[this.threads];
		maxTimeA = new int[this.threads];
		minTimeB = new int[this.threads];
		maxTimeB = new int[this.threads];
		for ( int i=0 ; i<this.threads ; i++ ) {
			// A minTime of -1 tells checkMinMaxTimes and getMinMaxTime that the thread has no
			// events yet; maxTime can start at 0 because only times above 0 are recorded.
			minTimeA[i] = -1; maxTimeA[i] = 0;
			minTimeB[i] = -1; maxTimeB[i] = 0;
		}
	}

	/**
	 * Records the time range of both instructions, including the ops of any flushed Ppcs they
	 * hold, before storing the pair; when ppcB is null only the A range changes.
	 */
	public void add2BindList(Ppc ppcA, Ppc ppcB)
	{
		for ( int k=0 ; k<ppcA.iopCount() ; k++ ) {
			if ( ppcA.getOp(k) != null ) {
				checkMinMaxTimes(ppcA.getOp(k), true);
			}
			// The flushed scan sits inside the op loop, so it repeats once per op of ppcA without
			// changing the result, and a ppcA with no ops leaves its flushed ops unscanned.
			if ( ppcA.getFlushedCount() > 0 ) {
				List<Ppc> flushedA = ppcA.getFlushed();
				for ( int flushedIdx=0 ; flushedIdx<ppcA.getFlushedCount() ;
				flushedIdx++ ) {
					Ppc flushedPpc = flushedA.get(flushedIdx);
					for ( int flushedOp=0 ; flushedOp<flushedPpc.iopCount() ;
					flushedOp++ ) {
						if ( flushedPpc.getOp(flushedOp) != null ) {
							checkMinMaxTimes(flushedPpc.getOp(flushedOp), true);
						}
					}
				}
			}
		}
		// The B side may be missing.
		if ( ppcB != null ) {
			for ( int k=0 ; k<ppcB.iopCount() ; k++ ) {
				if ( ppcB.getOp(k) != null ) {
					checkMinMaxTimes(ppcB.getOp(k), false);
				}
				if ( ppcB.getFlushedCount() > 0 ) {
					List<Ppc> flushedB = ppcB.getFlushed();
					for ( int flushedIdx=0 ; flushedIdx<ppcB.getFlushedCount() ;
					flushedIdx++ ) {
						Ppc flushedPpc = flushedB.get(flushedIdx);
						for ( int flushedOp=0 ; flushedOp<flushedPpc.iopCount() ;
						flushedOp++ ) {
							if ( flushedPpc.getOp(flushedOp) != null ) {
								checkMinMaxTimes(flushedPpc.getOp(flushedOp), false);
							}
						}
					}
				}
			}
		}
		// The pair is stored even when ppcB is null; makeOpList then numbers only the A ops and
		// links none of them.
		ppcElement pe = new ppcElement(ppcA, ppcB);
		bindList.add(pe);
	}

	/**
	 * Tallies how many ops each thread has at each stage over the whole time basis and prints the
	 * per-cycle average for every thread with a nonzero count. Index i of tb is cycle minTime+i,
	 * and the inner index selects the stage as laid out by createTimeBasis.
	 */
	public void basisStats(List<List<List<Ops>>> tb, 
			int statsArray[][], Model model,
			int minTime, int maxTime)
	{
		// Stats:
		// 0: num F by thread
		// 1: num d by thread
		// 2: num iall by thread
		// 3: num ival by thread
		// 4: num f by thread
		// 5: num c by thread

		for ( int i=0 ; i<tb.size() ; i++ ) {
			// Only stage lists 0 to 4 are counted; the flush lists at 5 and 6 add nothing.
			for ( int j=0 ; j<5 ; j++ ) {
				if( tb.get(i).get(j).size() >= 0 ) {
					if ( j == 0 ) {
						for ( int k=0 ; k<tb.get(i).get(j).size() ; k++ ) {
							Ops op = tb.get(i).get(j).get(k);
							// The thread number indexes a column, so it must lie in 0..7 or the
							// array access throws.
							statsArray[0][op.getThread()]++;
						}
					} else if ( j == 1 ) {
						for ( int k=0 ; k<tb.get(i).get(j).size() ; k++ ) {
							Ops op = tb.get(i).get(j).get(k);
							statsArray[1][op.getThread()]++;
						}
					} else if ( j == 2 ) {
						for ( int k=0 ; k<tb.get(i).get(j).size() ; k++ ) {
							Ops op = tb.get(i).get(j).get(k);
							// Issue and finish lists hold ten slots with null for the empty ones,
							// so only non-null entries count.
							if ( op != null ) {
								statsArray[2][op.getThread()]++;
								// i+minTime turns the list index back into the absolute cycle; the
								// issue counts as ival when findCrucialLast for model event
								// mEvents[4] returns that same cycle.
								if ( op.findCrucialLast(model.getMEvents()[4]) == i+minTime ) {
									statsArray[3][op.getThread()]++;
								}
							}
						}
					} else if ( j == 3 ) {
						for ( int k=0 ; k<tb.get(i).get(j).size() ; k++ ) {
							Ops op = tb.get(i).get(j).get(k);
							if ( op != null ) {
								statsArray[4][op.getThread()]++;
							}
						}
					} else if ( j == 4 ) {
						for ( int k=0 ; k<tb.get(i).get(j).size() ; k++ ) {
							Ops op = tb.get(i).get(j).get(k);
							statsArray[5][op.getThread()]++;
						}
					}
				}
			}
		}
		for ( int i=0 ; i<6 ; i++ ) {
			switch ( i ) {                                                                        
			case 0: System.out.format("ave F / cyc:    "); break;  
			case 1: System.out.format("ave d / cyc:    "); break;
			case 2: System.out.format("ave iall / cyc: "); break;
			case 3: System.out.format("ave ival / cyc: "); break;
			case 4: System.out.format("ave f / cyc:    "); break;
			case 5: System.out.format("ave c / cyc:    "); break;
			default: break;
			}
			for ( int j=0 ; j<this.threads ; j++ ) {
				if ( statsArray[i][j] > 0 ) {
					// Divides by the number of cycles in the range; 30 fetches by thread 2 over
					// cycles 100 to 159 give 30/60 and print T2=>0.5000.
					System.out.format("T%d=>%6.4f ", j, statsArray[i][j]*1.0/(maxTime-minTime+1));
				}
			}
			System.out.format("%n");
		}
	}

	/**
	 * Widens the earliest and latest time of the op's thread on side A or B with each event time
	 * above zero; times of zero or less and a null op change nothing. For thread 3 with no prior
	 * times, events at 120 and then 118 leave min 118 and max 120.
	 */
	public void checkMinMaxTimes(Ops op, boolean przA)
	{	
		if ( op != null ) {
			int thread = op.getThread();
			for ( int i=0 ; i<op.eventsCount() ; i++ ) {
				int time = op.getTime(i);

				if ( time > 0 ) {
					if ( przA ) {
						// The first positive time for a thread sets both ends, replacing the -1
						// and 0 starting values.
						if ( this.minTimeA[thread] == -1 ) {
							this.minTimeA[thread] = time;
							this.maxTimeA[thread] = time;
						} else {
							if ( time < this.minTimeA[thread] ) {
								this.minTimeA[thread] = time;
							}
							if ( time > this.maxTimeA[thread] ) {
								this.maxTimeA[thread] = time;
							} 
						}
					} else {
						if ( this.minTimeB[thread] == -1 ) {
							this.minTimeB[thread] = time;
							this.maxTimeB[thread] = time;
						} else {
							if ( time < this.minTimeB[thread] ) {
								this.minTimeB[thread] = time;
							}
							if ( time > this.maxTimeB[thread] ) {
								this.maxTimeB[thread] = time;
							}
						}
					}
				}
			}
		}
		return;
	}

	/**
	 * Builds one Resource per cycle of the chosen side's time basis. An allocation event (event
	 * value 1) goes into the cycle an entry is taken and a release event (value 2, via
	 * deallocResource) into the cycle it is freed; the cycles are then folded together with
	 * sumInto. Types 1 and 2 are taken on fetch, type 8 on load issue.
	 */
	public List<Resource> createResource(Model model, boolean przB, boolean spec)
	{
		Ppc cur[];
		int issuePort=-1;
		List<Resource> resourceBasis=null;

		int numPorts[] = new int[]{0, 0, 0, 0, 0};

		int minTime, maxTime;
		List<List<List<Ops>>> timeBasis;
		
		// The third argument of getMinMaxTime selects side A, so B passes false; these bounds must
		// match the range the time basis was built with, since every index below is an offset from
		// minTime.
		if ( przB ) {
			minTime = getMinMaxTime(-1, false, false);
			maxTime = getMinMaxTime(-1, true, false);
			timeBasis = getTimeBasis(model, przB, spec);
		} else {
			minTime = getMinMaxTime(-1, false, true);
			maxTime = getMinMaxTime(-1, true, true);
			timeBasis = getTimeBasis(model, przB, spec);
		}
		
		// Model event indexes used below: mEvents[0] frees types 1 and 8, mEvents[1] frees type 2,
		// and mEvents[4] picks the cycle for a type 8 allocation.
		int mEvents[] = model.getMEvents();

		resourceBasis = new ArrayList<Resource>();

		// First fill up lists on each, then add up entries for earlier
		for ( int i=0 ; i<timeBasis.size() ; i++ ) {
			Resource res = new Resource();
			resourceBasis.add(res);
		}

		// Last fetched Ppc per thread.
		cur = new Ppc[]{null, null, null, null, null, null, null, null};

		int tid=0;

		for ( int i=0 ; i<timeBasis.size() ; i++ ) {
			// Re-create the time to make sure it is all correct.
			int time = minTime+i;
			for ( int j=0 ; j<5 ; j++ ) {
				if( timeBasis.get(i).get(j).size() >  0 ) {
					if ( j == 0 ) {
						for ( int k=0 ; k<timeBasis.get(i).get(j).size() ; k++ ) {
							Ops op = timeBasis.get(i).get(j).get(k);
							// Address bits 2..6 of the instruction.
							issuePort = ((int)op.getPpc().getIaddr())>>2 & 0x1F;
							tid = op.getThread();
							// Type 2 entries are allocated on the first fetch of
							// a cycle and at every fourth instruction word; the
							// thread's previous entry is released.
							if ( k == 0 || (issuePort&3) == 0 ) {
								ResourceEvent resEvent = new ResourceEvent(2, tid, 1, time, op, 0, 0);
								resourceBasis.get(i).add(resEvent);
								// The release is timed by mEvents[1] of the last op of the
								// thread's previous Ppc; a thread's first fetch has no previous
								// entry to release.
								if ( cur[tid] != null ) {
									deallocResource(2, cur[tid].getOp(cur[tid].iopCount()-1),
											mEvents[1], minTime,
											resourceBasis);
								}
							}
							// Type 1 entries are allocated on the thread's first
							// fetch, at the start of a 32-word block, on a
							// non-sequential fetch and after a mispredicted
							// conditional branch.
							if ( cur[tid] == null ) {
								ResourceEvent resEvent = new ResourceEvent(1, tid, 1, time, op, 0, 0);
								resourceBasis.get(i).add(resEvent);
							} else {
								// Position 0 starts a new 32-word block, so a new type 1 entry is
								// taken even on a sequential fetch.
								if ( issuePort==0 ) {
									ResourceEvent resEvent = new ResourceEvent(1, tid, 1, time, op, 0, 0);
									resourceBasis.get(i).add(resEvent);
									deallocResource(1, cur[tid].getOp(cur[tid].iopCount()-1),
											mEvents[0], minTime,
											resourceBasis);
								} else {
									// Another op of the same Ppc as the thread's last fetch takes
									// no new entry.
									if ( cur[tid] != op.getPpc() ) { 
										// Any address other than the previous one plus 4 counts as
										// a jump; after 0x2000 a fetch at 0x2004 is sequential
										// while 0x2010 takes a new entry.
										if ( cur[tid].getIaddr()+4 != op.getPpc().getIaddr() ) {
											ResourceEvent resEvent = new ResourceEvent(1, tid, 1, time, op, 0, 0);
											resourceBasis.get(i).add(resEvent);
											deallocResource(1, cur[tid].getOp(cur[tid].iopCount()-1),
													mEvents[0], minTime,
													resourceBasis);
										} else if ( cur[tid].isBranch() && cur[tid].isConditional() &&
												model.isMispredicted(cur[tid].getOp(0)) ) {
											// On a sequential fetch a new entry is still taken
											// when the previous Ppc was a conditional branch whose
											// first op the model reports as mispredicted.
											ResourceEvent resEvent = new ResourceEvent(1, tid, 1, time, op, 0, 0);
											resourceBasis.get(i).add(resEvent);
											deallocResource(1, cur[tid].getOp(cur[tid].iopCount()-1),
													mEvents[0], minTime,
													resourceBasis);
										}
									}
								}
							}
							// Updated only after the checks, so the tests above compare against
							// the thread's previous fetch.
							cur[op.getThread()] = op.getPpc();
						}
					} else if ( j == 1 ) {
					} else if ( j == 2 ) {
						for ( int k=0 ; k<timeBasis.get(i).get(j).size() ; k++ ) {
							Ops op = timeBasis.get(i).get(j).get(k);
							// Type 8 is taken once per load, through its first op, in the cycle
							// where findCrucialLast for mEvents[4] equals the current time; it is
							// freed at mEvents[0] of the load's last op.
							if ( op != null && op.findCrucialLast(mEvents[4]) == time &&
									op.getPpc().isLoad() && op == op.getPpc().getOp(0)) {
								ResourceEvent resEvent = new ResourceEvent(8, op.getThread(), 1, time, op, 0, 0);
								resourceBasis.get(i).add(resEvent);
								deallocResource(8, op.getPpc().getOp(op.getPpc().iopCount()-1),
										mEvents[0], minTime,
										resourceBasis);
							}
						}
					}
				}
			}
		}

		// Add up the various new allocations to create a residency
		for ( int i=1 ; i<resourceBasis.size() ; i++ ) {
			Resource curBasis = resourceBasis.get(i);
			Resource prevResource = resourceBasis.get(i-1);

			curBasis.sumInto(prevResource);
		}

		return resourceBasis;
	}
	
	/**
	 * Lays out ops by cycle and stage for side A or B. The outer list has maxTime-minTime+1
	 * entries, each with seven stage lists, and an event at time t goes to index t-minTime; with
	 * minTime 100 and maxTime 104 there are five cycles and time 102 lands at index 2. The side's
	 * stats are tallied and printed before returning.
	 */
	public List<List<List<Ops>>> createTimeBasis(Model model, boolean przB, boolean spec)
	{
		// Seven lists per cycle: fetch = 0, dispatch = 1, issue = 2,
		// finish = 3, completion = 4, flushes = 5, guessed wrong = 6.
		List<List<List<Ops>>> timeBasis=null;
		int minTime, maxTime;
		int stats[][];

		int issuePort = -1;

		if ( przB ) {
			minTime = getMinMaxTime(-1, false, false);
			maxTime = getMinMaxTime(-1, true, false);
			stats = this.statsB;
		} else {
			minTime = getMinMaxTime(-1, false, true);
			maxTime = getMinMaxTime(-1, true, true);
			stats = this.statsA;
		}
		// The capacity is only a hint; the loop below adds maxTime-minTime+1 entries.
		timeBasis = new ArrayList<List<List<Ops>>>(maxTime-minTime);

		// An event time outside minTime..maxTime makes the get calls below throw
		// IndexOutOfBoundsException; checkMinMaxTimes ignores times of zero or less, so such times
		// lie outside the range.
		for ( int i=0 ; i<=maxTime-minTime ; i++ ) {
			timeBasis.add(new ArrayList<List<Ops>>(8));
			for ( int j=0 ; j<7 ; j++ ) {
				timeBasis.get(i).add(new ArrayList<Ops>());
			}
		}

		List<Ops> workOpList;

		// spec adds the ops of flushed Ppcs, which only specOpList holds.
		if ( spec ) {
			workOpList = this.specOpList;
		} else {
			workOpList = this.opList;
		}
		for ( int i=0 ; i<workOpList.size() ; i++ ) {
			Ops op = workOpList.get(i);
			// Both lists hold A ops; for B each is swapped for its linked op, and a null link is
			// skipped.
			if ( przB ) {
				op = op.getLink();
			}
			if ( op != null ) {
				op.getPpc().getUnit();
				if ( op.getPpc().isStore() ) {
					if ( op.getPpc().iopCount() > 2 ) {
					}
				} else if ( op.getPpc().isLoad() ) {
					if ( (op.getPpc().iopCount() > 1) ) {
					}
				} else if ( op.getPpc().iopCount() > 1 &&
						(op.getPpc().iopCount() > 1) ) {
				}
								
				for ( int j=0 ; j<op.getNumEvents() ; j++ ) {
					String eventName = model.EventShortDescription(op.getEvent(j));
					if ( eventName == "fetch" ) {
						int sz = timeBasis.get(op.getTime(j)-minTime).get(0).size();
						// An op whose instruction address equals that of the last entry is not
						// added, so several ops of one Ppc fetched in the same cycle show as one
						// entry; only the last entry is compared.
						if ( sz > 0 ) {
							// TODO: Test this 
							if ( timeBasis.get(op.getTime(j)-minTime).get(0).get(sz-1).getPpc().getIaddr()
								!= op.getPpc().getIaddr() ) {
								timeBasis.get(op.getTime(j)-minTime).get(0).add(op);
							}
						} else {
							timeBasis.get(op.getTime(j)-minTime).get(0).add(op);
						}
					} else if ( eventName == "dispatch" ) {
						int sz = timeBasis.get(op.getTime(j)-minTime).get(1).size();
						if ( sz > 0 ) {
							// TODO: Test this 
							if ( timeBasis.get(op.getTime(j)-minTime).get(1).get(sz-1).getPpc().getIaddr()
								!= op.getPpc().getIaddr() ) {
								timeBasis.get(op.getTime(j)-minTime).get(1).add(op);
							}
						} else {
							timeBasis.get(op.getTime(j)-minTime).get(1).add(op);
						}
					} else if ( eventName == "issue" ) {
						// Ten port slots per cycle.
						if ( timeBasis.get(op.getTime(j)-minTime).get(2).size()==0 ) {
							// The ten slots are filled with null on the cycle's first issue so
							// that set by slot index works; unused slots stay null for the
							// printers and basisStats.
							for ( int k=0 ; k<10 ; k++ ) {
								timeBasis.get(op.getTime(j)-minTime).get(2).add(null);
							}
						}
						op.findEventsAtTime(op.getTime(j)+1);
						issuePort=0;
						if ( issuePort >= 0 ) {
							timeBasis.get(op.getTime(j)-minTime).get(2).set(issuePort, op);
						}
					} else if ( eventName == "finish" ) {
						// Ten port slots per cycle.
						if ( timeBasis.get(op.getTime(j)-minTime).get(3).size()==0 ) {
							for ( int k=0 ; k<10 ; k++ ) {
								timeBasis.get(op.getTime(j)-minTime).get(3).add(null);
							}
						}
						// issuePort keeps its value from earlier events of the loop and starts at
						// -1, so a finish seen before any issue is not stored; an occupied slot
						// keeps the op placed there first.
						if ( issuePort >= 0 ) {
							if ( issuePort >= 0  ) {
								if ( timeBasis.get(op.getTime(j)-minTime).get(3).get(issuePort) == null ) {
									timeBasis.get(op.getTime(j)-minTime).get(3).set(issuePort, op);
								}
							}
						}
					} else if ( eventName == "complete" ) {
						int sz = timeBasis.get(op.getTime(j)-minTime).get(4).size();
						if ( sz > 0 ) {
							// TODO: Test this  Sure this sequence is not backwards.
							if ( timeBasis.get(op.getTime(j)-minTime).get(4).get(sz-1).getPpc().getIaddr()
								!= op.getPpc().getIaddr() ) {
								timeBasis.get(op.getTime(j)-minTime).get(4).add(op);
							}
						} else {
							timeBasis.get(op.getTime(j)-minTime).get(4).add(op);
						}
					} else if ( eventName == "inst_flushed" ) {
						// Flush and wrong-guess lists take every op without the address check.
						timeBasis.get(op.getTime(j)-minTime).get(5).add(op);
					} else if ( eventName == "branch_flush_guessed_wrong" ) {
						timeBasis.get(op.getTime(j)-minTime).get(6).add(op);	
					}
				}
			}
		}
		// Runs on each build and adds into the side's stats array, so counts from an earlier build
		// remain.
		basisStats(timeBasis, stats, model, minTime, maxTime);
		return timeBasis;
	}
		
	/**
	 * For A returns a copy of opList; for B the linked op of each entry. Entries can be null,
	 * which EventTimeComparator sorts first and the sort methods skip.
	 */
	public List<Ops> createPartialOpList(boolean przA)
	{
		List<Ops> partialOpList;
		Ops op;

		if ( przA ) { 
			partialOpList = new ArrayList<Ops>(this.opList);
		} else {
			partialOpList = new ArrayList<Ops>();
			for ( int i=0 ; i<this.opList.size() ; i++ ) {
				op = this.opList.get(i);
				partialOpList.add(op.getLink());
			}
		}
		return partialOpList;
	}

	/**
	 * Adds a release event (event value 2) for one entry of resType at the cycle findCrucialLast
	 * gives for deallocEvent, stored at index releaseTime-minTime; with minTime 100 a release at
	 * 107 lands in entry 7. A negative result prints a note and adds nothing, and a release past
	 * the last cycle makes get throw.
	 */
	public void deallocResource(int resType, Ops op, int deallocEvent, int minTime,
			List<Resource> resList)
	{
		int releaseTime;
		ResourceEvent resEvent = null;

		// The entry is released at the op's last deallocEvent.
		if ( resType == 1 ) {
			releaseTime = op.findCrucialLast(deallocEvent);
			if ( releaseTime >= 0 ) {
				resEvent = new ResourceEvent(resType, op.getThread(), 2, releaseTime, op, 0, 0);
				resList.get(releaseTime-minTime).add(resEvent);
			} else {
				System.out.format("Look at completion of op %d:%05d %016x %s for EAT deallocate%n",
						op.getThread(), op.getSeq(), op.getPpc().getIaddr(),
						op.getPpc().getDisasm());
			}
		} else if ( resType == 2 ) {
			releaseTime = op.findCrucialLast(deallocEvent);
			if ( releaseTime >= 0 ) {
				resEvent = new ResourceEvent(resType, op.getThread(), 2, releaseTime, op, 0, 0);
				resList.get(releaseTime-minTime).add(resEvent);
			} else {
				System.out.format("Look at dispatch of op %d:%05d %016x %s for EAT deallocate%n",
						op.getThread(), op.getSeq(), op.getPpc().getIaddr(),
						op.getPpc().getDisasm());
			}
		} else if ( resType == 8 ) {
			releaseTime = op.findCrucialLast(deallocEvent);
			if ( releaseTime >= 0 ) {
				resEvent = new ResourceEvent(resType, op.getThread(), 2, releaseTime, op, 0, 0);
				resList.get(releaseTime-minTime).add(resEvent);
			} else {
				System.out.format("Look at complete of op %d:%05d %016x %s for EAT deallocate%n",
						op.getThread(), op.getSeq(), op.getPpc().getIaddr(),
						op.getPpc().getDisasm());
			}
		} else {
			// Any other type only prints a note.
			System.out.format("Need code for type %d in deallocResource%n", resType);
		}
	}
	
	/**
	 * thread -1 combines all threads of the chosen side; any other value returns that thread's
	 * stored value, which for a minimum is -1 when the thread has no events.
	 */
	public int getMinMaxTime(int thread, boolean max, boolean przA)
	{
		int rval = 0;
		int minT, maxT; 

		// If thread = -1, do this for all threads.

		minT = 0; maxT = 0;
		if ( thread == -1 ) {
			if ( przA ) {
				if ( max ) {
					// The maximum starts from thread 0 and takes any larger positive value; it
					// stays 0 when no thread has events.
					maxT = this.maxTimeA[0];
					for ( int i=1 ; i<this.threads ; i++ ) {
						if ( this.maxTimeA[i] > 0 ) {
							if ( this.maxTimeA[i] > maxT ) {
								maxT = this.maxTimeA[i];
							}
						}
					}
				} else { 
					// The minimum starts from thread 0, which may be -1, and takes the smallest
					// value above -1 among the other threads; minTimeA {-1, 50, 40, -1, ...} gives
					// 40, and no events at all give -1.
					minT = this.minTimeA[0];
					for ( int i=1 ; i<this.threads ; i++ ) {
						if ( this.minTimeA[i] > -1 ) {
							if ( minT == -1 || this.minTimeA[i] < minT ) {
								minT = this.minTimeA[i];
							}
						}
					}
				}
			} else {
				if ( max ) {
					maxT = this.maxTimeB[0];
					for ( int i=1 ; i<this.threads ; i++ ) {
						if ( this.maxTimeB[i] > 0 ) {
							if ( this.maxTimeB[i] > maxT ) {
								maxT = this.maxTimeB[i];
							}
						}
					}
				} else { 
					minT = this.minTimeB[0];
					for ( int i=1 ; i<this.threads ; i++ ) {
						if ( this.minTimeB[i] > -1 ) {
							if ( minT == -1 || this.minTimeB[i] < minT ) {
								minT = this.minTimeB[i];
							}
						}
					}
				}
			}
		} else {
			if ( przA ) {
				if ( max ) {
					maxT=this.maxTimeA[thread];
				} else {
					minT=this.minTimeA[thread];
				}
			} else {
				if ( max ) {
					maxT=this.maxTimeB[thread];
				} else {
					minT=this.minTimeB[thread];
				}
			}
		}
		if ( max ) {
			rval=maxT;
		} else {
			rval=minT;
		}
		return rval;
	}

	/**
	 * Returns the live list, not a copy; specOpList only when direct is false and spec is true.
	 */
	public List<Ops> getOpList(boolean direct, boolean spec)
	{
		List<Ops> rval;

		if ( direct || !spec ) {
			rval = opList;
		} else {
			rval = specOpList;
		}
		return rval;
	}

	/**
	 * Same choice as getOpList, but in a new ArrayList holding the same Ops objects, so reordering
	 * it leaves the fields intact while changes to an op show in both.
	 */
	public List<Ops> getOpListCopy(boolean direct, boolean spec)
	{
		List<Ops> rval;

		if ( direct ) {
			rval = new ArrayList<Ops>(opList);
		} else if ( spec ) {
			rval = new ArrayList<Ops>(specOpList);
		} else {
			rval = new ArrayList<Ops>(opList);
		} 
		return rval;
	}

	/**
	 * Size of the list getOpList returns for the same flags.
	 */
	public int getMaxOpListSize(boolean direct, boolean spec)
	{
		int rval;

		rval = this.opList.size();
		if ( !direct && spec ) {
			rval = this.specOpList.size();
		} 
		return rval;
	}

	/**
	 * Builds each side's basis on the first call and returns the cached one afterwards; the cache
	 * is keyed by side only, so the spec value of the first call decides its contents.
	 */
	public List<List<List<Ops>>> getTimeBasis(Model model, boolean przB, boolean spec)
	{
		List<List<List<Ops>>> timeBasis=null;

		if ( przB ) {
			if ( this.timeBasisB == null ) {
				this.timeBasisB=createTimeBasis(model, przB, spec);
			}
			timeBasis = this.timeBasisB;
		} else {
			if ( this.timeBasisA == null ) {
				this.timeBasisA=createTimeBasis(model, przB, spec);
			}
			timeBasis = this.timeBasisA;
		}

		return timeBasis;
	}

	/**
	 * Rebuilds both op lists from the bind list, linking each op to its partner on the other side.
	 * opNum counts ops of bound Ppcs and gives the bound number; specOpNum counts ops of flushed
	 * Ppcs, and the spec number is opNum+specOpNum. A pair with three A and two B ops gives
	 * numbers 0, 1, 2 and one empty Ops added to ppcB; if its first flushed Ppcs hold one op each,
	 * those get spec number 3, and the next pair's first op gets bound number 3 and spec number 4.
	 */
	public void makeOpList(boolean debugMakeOp)
	{
		int opNum = 0, specOpNum = 0;

		this.specOpList.clear(); this.opList.clear();
		for ( int p=0 ; p< this.bindList.size() ; p++ ) {
			Ppc ppcA, ppcB;
			ppcA = this.bindList.get(p).getPpcA();
			int ppcAsz = ppcA.iopCount();
			ppcB = this.bindList.get(p).getPpcB();
			if ( ppcB != null ) {
				int ppcBsz = ppcB.iopCount();
				// Link the ops pairwise; the shorter side gets empty ops.
				Ops opA, opB;
				// The shorter side is padded with new Ops(thread, -1) added to its Ppc so every op
				// ends up with a partner.
				if ( ppcAsz > ppcBsz ) {
					for ( int k=0 ; k< ppcBsz ; k++ ) {
						opA = ppcA.getOp(k);
						opB = ppcB.getOp(k);
						opA.setLink(opB);
						opB.setLink(opA);
						opA.setBoundOpNum(opNum); opB.setBoundOpNum(opNum); 
						opA.setSpecBoundOpNum(opNum+specOpNum); opB.setSpecBoundOpNum(opNum+specOpNum); 
						++opNum;
						// Only the A op is listed; the B op is reached through its link.
						this.opList.add(opA);
						this.specOpList.add(opA);
					}
					for ( int k=ppcBsz ; k<ppcAsz ; k++ ) {
						opA = ppcA.getOp(k);
						opB = new Ops(opA.getThread(), -1);
						ppcB.addOp(opB);
						opA.setLink(opB); opB.setLink(opA);
						opA.setBoundOpNum(opNum); opB.setBoundOpNum(opNum); 
						opA.setSpecBoundOpNum(opNum+specOpNum); opB.setSpecBoundOpNum(opNum+specOpNum); 
						++opNum;
						this.opList.add(opA);
						this.specOpList.add(opA);
					}
				} else {
					for ( int k=0 ; k< ppcAsz ; k++ ) {
						opA = ppcA.getOp(k);
						opB = ppcB.getOp(k);
						opA.setLink(opB);
						opB.setLink(opA);
						opA.setBoundOpNum(opNum); opB.setBoundOpNum(opNum);
						opA.setSpecBoundOpNum(opNum+specOpNum); opB.setSpecBoundOpNum(opNum+specOpNum);
						++opNum;
						this.opList.add(opA);
						this.specOpList.add(opA);
					}
					for ( int k=ppcAsz ; k < ppcBsz ; k++ ) {
						opB = ppcB.getOp(k);
						opA = new Ops(opB.getThread(), -1);
						ppcA.addOp(opA);
						opB.setLink(opA); opA.setLink(opB);
						opB.setBoundOpNum(opNum); opA.setBoundOpNum(opNum);
						opB.setSpecBoundOpNum(opNum+specOpNum); opA.setSpecBoundOpNum(opNum+specOpNum);
						++opNum;
						// Here opA is the new placeholder, so opList still holds A-side entries.
						this.opList.add(opA);
						this.specOpList.add(opA);
					}
				}
			} else {
				// With no B Ppc the A ops are numbered and listed but not linked.
				for ( int k=0 ; k< ppcAsz ; k++ ) {
					Ops opA;
					opA = ppcA.getOp(k);
					opA.setBoundOpNum(opNum); opA.setSpecBoundOpNum(opNum+specOpNum);
					++opNum;
					this.opList.add(opA);
					this.specOpList.add(opA);
				}
			}
			// Pair up the flushed Ppcs of both sides; their ops go
			// into specOpList only.
			int firstCountA = ppcA.getFlushedCount();
			int firstCountB;
			if ( ppcB != null ) {
				firstCountB = ppcB.getFlushedCount();
			} else {
				firstCountB = 0;
			}
			// The k-th flushed Ppc of A pairs with the k-th of B; flushed Ppcs past the shorter
			// count pair with a new Ppc of number -1 holding placeholder ops. Only specOpNum
			// advances, so bound numbers are unchanged.
			if ( firstCountA > 0 || firstCountB > 0 ) {
				if ( firstCountA > firstCountB ) {
					List<Ppc> flushed = ppcA.getFlushed();
					if ( firstCountB > 0 ) { 
						List<Ppc> flushedB = ppcB.getFlushed();
						for ( int k=0 ; k<firstCountB ; k++ ) {
							Ppc oldPpcA, oldPpcB;
							oldPpcA = flushed.get(k);
							oldPpcB = flushedB.get(k);
							int sizeA, sizeB;
							sizeA = oldPpcA.iopCount();
							sizeB= oldPpcB.iopCount();
							if ( sizeA > sizeB ) {
								for ( int kk=0 ; kk<sizeB ; kk++ ) {
									Ops opA, opB;
									opA = oldPpcA.getOp(kk);
									opB = oldPpcB.getOp(kk);
									opA.setLink(opB); opB.setLink(opA);
									opB.setSpecBoundOpNum(opNum+specOpNum); opA.setSpecBoundOpNum(opNum+specOpNum);
									++specOpNum;
									this.specOpList.add(opA);
								}
								// An empty B Ppc still gets one placeholder, paired with A's first
								// op, and Fixup(0) is called on it; sizeB becomes 1 so the next
								// loop resumes at A's second op.
								if ( sizeB == 0 ) {
									sizeB = 1;
									Ops opA, opB;
									opA = oldPpcA.getOp(0);
									opB = new Ops(oldPpcB.getThread(), -1);
									oldPpcB.addOp(opB);
									oldPpcB.Fixup(0);
									opA.setLink(opB); opB.setLink(opA);
									opA.setSpecBoundOpNum(opNum+specOpNum); opB.setSpecBoundOpNum(opNum+specOpNum);
									++specOpNum;
									this.specOpList.add(opA);
								}
								for ( int kk=sizeB ; kk < sizeA; kk++ ) {
									Ops opA, opB;
									opA = oldPpcA.getOp(kk);
									opB = new Ops(opA.getThread(), -1);
									oldPpcB.addOp(opB);
									opA.setLink(opB); opB.setLink(opA); 
									opA.setSpecBoundOpNum(opNum+specOpNum); opB.setSpecBoundOpNum(opNum+specOpNum);
									++specOpNum;
									this.specOpList.add(opA);
								}
							} else {
								for ( int kk=0 ; kk<sizeA ; kk++ ) {
									Ops opA, opB;
									opA = oldPpcA.getOp(kk);
									opB = oldPpcB.getOp(kk);
									opA.setLink(opB); opB.setLink(opA);
									opA.setSpecBoundOpNum(opNum+specOpNum); opB.setSpecBoundOpNum(opNum+specOpNum);
									++specOpNum;
									this.specOpList.add(opA);
								}
								// As sizeA <= sizeB in this branch, the block is entered only when
								// sizeA is 0: A gets one placeholder, linked to B's first op or to
								// a second placeholder when B is empty too, and the loop below
								// starts at B's second op.
								if ( sizeA == 0 || sizeB == 0 ) {
									Ops opA, opB;
									if ( sizeA == 0 ) {
										sizeA = 1;
										opA = new Ops(oldPpcA.getThread(), -1);
										oldPpcA.addOp(opA);
										oldPpcA.Fixup(0);
									} else {
										opA = null;
									}
									if ( sizeB == 0 ) {
										sizeB = 1;
										opB = new Ops(oldPpcB.getThread(), -1);
										oldPpcB.addOp(opB);
										oldPpcB.Fixup(0);
									} else {
										opB = oldPpcB.getOp(0);
									}
									opA.setLink(opB); opB.setLink(opA);
									opA.setSpecBoundOpNum(opNum+specOpNum); opB.setSpecBoundOpNum(opNum+specOpNum);
									++specOpNum;
									this.specOpList.add(opA);
								}
								for ( int kk=sizeA ; kk < sizeB ; kk++ ) {
									Ops opA, opB;
									opB = oldPpcB.getOp(kk);
									opA = new Ops(opB.getThread(), -1);
									oldPpcA.addOp(opA);
									opA.setLink(opB); opB.setLink(opA); 
									opA.setSpecBoundOpNum(opNum+specOpNum); opB.setSpecBoundOpNum(opNum+specOpNum);
									++specOpNum;
									this.specOpList.add(opA);
								}		
							}
						}
					}
					// Flushed A Ppcs with no B counterpart.
					for ( int k=firstCountB ; k<firstCountA ; k++ ) {
						Ppc oldPpc, newPpcB;
						oldPpc = flushed.get(k);
						newPpcB = new Ppc(oldPpc.getThread(), oldPpc.getIaddr(), 1);
						newPpcB.setNum(-1); 
						int sz = oldPpc.iopCount();
						for ( int kk=0 ; kk<sz ; kk++ ) {
							Ops opA, opB;
							opA = oldPpc.getOp(kk);
							opB = new Ops(opA.getThread(), -1);
							newPpcB.addOp(opB);
							opA.setLink(opB); opB.setLink(opA); 
							opA.setSpecBoundOpNum(opNum+specOpNum); opB.setSpecBoundOpNum(opNum+specOpNum);
							++specOpNum;
							this.specOpList.add(opA);
						}
						// An empty flushed Ppc still yields one linked pair, a placeholder on each
						// side, so it takes a spec number.
						if ( sz == 0 ) {
							Ops opA, opB;
							opA = new Ops(oldPpc.getThread(), -1);
							oldPpc.addOp(opA);
							oldPpc.Fixup(0);
							opB = new Ops(oldPpc.getThread(), -1);
							newPpcB.addOp(opB);
							opA.setLink(opB); opB.setLink(opA); 
							opA.setSpecBoundOpNum(opNum+specOpNum); opB.setSpecBoundOpNum(opNum+specOpNum);
							++specOpNum;
							this.specOpList.add(opA);
						}
					}
				} else if ( firstCountB > firstCountA ) {
					List<Ppc> flushed = ppcB.getFlushed();
					if ( firstCountA > 0 ) { 
						List<Ppc> flushedA = ppcA.getFlushed();
						for ( int k=0 ; k<firstCountA ; k++ ) {
							Ppc oldPpcA, oldPpcB;
							oldPpcA = flushedA.get(k);
							oldPpcB = flushed.get(k);
							int sizeA, sizeB;
							sizeA = oldPpcA.iopCount();
							sizeB = oldPpcB.iopCount();

							if ( sizeA > sizeB ) {
								for ( int kk=0 ; kk<sizeB ; kk++ ) {
									Ops opA, opB;
									opA = oldPpcA.getOp(kk);
									opB = oldPpcB.getOp(kk);
									opA.setLink(opB); opB.setLink(opA);
									opA.setSpecBoundOpNum(opNum+specOpNum); opB.setSpecBoundOpNum(opNum+specOpNum);
									++specOpNum;
									this.specOpList.add(opA);
								}
								for ( int kk=sizeB ; kk < sizeA; kk++ ) {
									Ops opA, opB;
									opA = oldPpcA.getOp(kk);
									opB = new Ops(opA.getThread(), -1);
									oldPpcB.addOp(opB);
									opA.setLink(opB); opB.setLink(opA); 
									opA.setSpecBoundOpNum(opNum+specOpNum); opB.setSpecBoundOpNum(opNum+specOpNum);
									++specOpNum;
									this.specOpList.add(opA);
								}
							} else {
								for ( int kk=0 ; kk<sizeA ; kk++ ) {
									Ops opA, opB;
									opA = oldPpcA.getOp(kk);
									opB = oldPpcB.getOp(kk);
									opA.setLink(opB); opB.setLink(opA);
									opA.setSpecBoundOpNum(opNum+specOpNum); opB.setSpecBoundOpNum(opNum+specOpNum);
									++specOpNum;
									this.specOpList.add(opA);
								}
								for ( int kk=sizeA ; kk < sizeB ; kk++ ) {
									Ops opA, opB;
									opB = oldPpcB.getOp(kk);
									opA = new Ops(opB.getThread(), -1);
									oldPpcA.addOp(opA);
									opA.setLink(opB); opB.setLink(opA); 
									opA.setSpecBoundOpNum(opNum+specOpNum); opB.setSpecBoundOpNum(opNum+specOpNum);
									++specOpNum;
									this.specOpList.add(opA);
								}
							}
						}
					}
					for ( int k=firstCountA ; k<firstCountB ; k++ ) {
						Ppc oldPpc, newPpcA;
						oldPpc = flushed.get(k);
						newPpcA = new Ppc(oldPpc.getThread(), oldPpc.getIaddr(), 1);
						newPpcA.setNum(-1); 
						int sz = oldPpc.iopCount();
						for ( int kk=0 ; kk<sz; kk++ ) {
							Ops opA, opB;
							opB = oldPpc.getOp(kk);
							opA = new Ops(opB.getThread(), -1);
							newPpcA.addOp(opA);
							opA.setLink(opB); opB.setLink(opA);
							opB.setSpecBoundOpNum(opNum+specOpNum); opA.setSpecBoundOpNum(opNum+specOpNum);
							++specOpNum;
							// The listed op is the A placeholder, so specOpList keeps holding
							// A-side entries.
							this.specOpList.add(opA);
						}
					}
				} else {
					// The counts are equal and at least one is above zero, so both Ppcs have
					// flushed entries and ppcB is non-null.
					List<Ppc> flushedA = ppcA.getFlushed();
					List<Ppc> flushedB = ppcB.getFlushed();
					for ( int k=0 ; k<firstCountB ; k++ ) {
						Ppc oldPpcA, oldPpcB;
						oldPpcA = flushedA.get(k);
						oldPpcB = flushedB.get(k);
						int sizeA, sizeB;
						sizeA = oldPpcA.iopCount();
						sizeB= oldPpcB.iopCount();
						if ( sizeA > sizeB ) {
							for ( int kk=0 ; kk<sizeB ; kk++ ) {
								Ops opA, opB;
								opA = oldPpcA.getOp(kk);
								opB = oldPpcB.getOp(kk);
								opA.setLink(opB); opB.setLink(opA);
								opA.setSpecBoundOpNum(opNum+specOpNum); opB.setSpecBoundOpNum(opNum+specOpNum);
								++specOpNum;
								this.specOpList.add(opA);
							}
							for ( int kk=sizeB ; kk < sizeA; kk++ ) {
								Ops opA, opB;
								opA = oldPpcA.getOp(kk);
								opB = new Ops(opA.getThread(), -1);
								oldPpcB.addOp(opB);
								opA.setLink(opB); opB.setLink(opA); 
								opA.setSpecBoundOpNum(opNum+specOpNum); opB.setSpecBoundOpNum(opNum+specOpNum);
								++specOpNum;
								this.specOpList.add(opA);
							}
						} else {
							for ( int kk=0 ; kk<sizeA ; kk++ ) {
								Ops opA, opB;
								opA = oldPpcA.getOp(kk);
								opB = oldPpcB.getOp(kk);
								opA.setLink(opB); opB.setLink(opA);
								opA.setSpecBoundOpNum(opNum+specOpNum); opB.setSpecBoundOpNum(opNum+specOpNum);
								++specOpNum;
								this.specOpList.add(opA);
							}
							for ( int kk=sizeA ; kk < sizeB ; kk++ ) {
								Ops opA, opB;
								opB = oldPpcB.getOp(kk);
								opA = new Ops(opB.getThread(), -1);
								oldPpcA.addOp(opA);
								opA.setLink(opB); opB.setLink(opA); 
								opA.setSpecBoundOpNum(opNum+specOpNum); opB.setSpecBoundOpNum(opNum+specOpNum);
								++specOpNum;
								this.specOpList.add(opA);
							}
						}
					}
				}
			}
		}
	}

	// Prints, for each cycle, the ops of every stage of a time basis.
	public void printTimeBasis(List<List<List<Ops>>> tb, int sync0)
	{
		for ( int i=0 ; i<tb.size() ; i++ ) {
			// sync0 is added to the index to print a cycle number; passing the basis's minTime
			// shows absolute cycles.
			System.out.format("Time %d: %n", i+sync0);
			// Only stage lists 0 to 4 are printed; the flush lists are left out.
			for ( int j=0 ; j<8 && j<tb.get(i).size() ; j++ ) {
				if ( tb.get(i).get(j).size() > 0 ) {
					if ( j == 0 ) {
						System.out.format("  Fetch: (%d) ", tb.get(i).get(j).size());
						for ( int k=0 ; k<tb.get(i).get(j).size() ; k++ ) {
							Ops op = tb.get(i).get(j).get(k);
							System.out.format(" %1d:%05d", op.getThread(), op.getSeq());
						}
						System.out.println("");
					} else if ( j == 1 ) {
						System.out.format("  dispatch: (%d) ", tb.get(i).get(j).size());
						for ( int k=0 ; k<tb.get(i).get(j).size() ; k++ ) {
							Ops op = tb.get(i).get(j).get(k);
							System.out.format(" %1d:%05d", op.getThread(), op.getSeq());
						}
						System.out.println("");
					} else if ( j == 2 ) {
						System.out.format("  issue: (%d) ", tb.get(i).get(j).size());
						for ( int k=0 ; k<tb.get(i).get(j).size() ; k++ ) {
							Ops op = tb.get(i).get(j).get(k);
							// Unused port slots are null.
							if ( op != null ) {
								System.out.format(" %1d:%05d", op.getThread(), op.getSeq());
							}
						}
						System.out.println("");
					} else if ( j == 3 ) {
						System.out.format("  finish: (%d) ", tb.get(i).get(j).size());
						for ( int k=0 ; k<tb.get(i).get(j).size() ; k++ ) {
							Ops op = tb.get(i).get(j).get(k);
							if ( op != null ) {
								System.out.format(" %1d:%05d", op.getThread(), op.getSeq());
							}
						}
						System.out.println("");
					} else if ( j == 4 ) {
						System.out.format("  complete: (%d) ", tb.get(i).get(j).size());
						for ( int k=0 ; k<tb.get(i).get(j).size() ; k++ ) {
							Ops op = tb.get(i).get(j).get(k);
							System.out.format(" %1d:%05d", op.getThread(), op.getSeq());
						}
						System.out.println("");
					}
				}
			}
		}
		return;
	}

	// Prints a compact table with the thread number of each op per
	// stage and cycle.
	public void printBasis(List<List<List<Ops>>> tb, int sync0)
	{
		for ( int i=0 ; i<tb.size() ; i++ ) {
			// Each stage is a fixed-width column of thread digits, 8 wide for fetch, dispatch and
			// complete and 10 for the issue and finish slots, padded with spaces; fetches by
			// threads 0, 1, 1 print as 011 plus five spaces. A longer list pushes later columns
			// right.
			System.out.format("%5d|", i+sync0);
			for ( int j=0 ; j<8 && j<tb.get(i).size() ; j++ ) {
				if ( tb.get(i).get(j).size() >= 0 ) {
					if ( j == 0 ) {
						for ( int k=0 ; k<tb.get(i).get(j).size() ; k++ ) {
							Ops op = tb.get(i).get(j).get(k);
							System.out.format("%1d", op.getThread());
						}
						for ( int k=tb.get(i).get(j).size() ; k<8 ; k++ ) System.out.format(" ");
						System.out.format("|");
					} else if ( j == 1 ) {
						for ( int k=0 ; k<tb.get(i).get(j).size() ; k++ ) {
							Ops op = tb.get(i).get(j).get(k);
							System.out.format("%1d", op.getThread());
						}
						for ( int k=tb.get(i).get(j).size() ; k<8 ; k++ ) System.out.format(" ");
						System.out.format("|");
					} else if ( j == 2 ) {
						for ( int k=0 ; k<tb.get(i).get(j).size() ; k++ ) {
							Ops op = tb.get(i).get(j).get(k);
							// Unused port slots are null.
							if ( op == null ) {
								System.out.format(" ");
							} else {
								System.out.format("%1d", op.getThread());
							}
						}
						for ( int k=tb.get(i).get(j).size() ; k<10 ; k++ ) System.out.format(" ");
						System.out.format("|");
					} else if ( j == 3 ) {
						for ( int k=0 ; k<tb.get(i).get(j).size() ; k++ ) {
							Ops op = tb.get(i).get(j).get(k);
							if ( op == null ) {
								System.out.format(" ");
							} else {
								System.out.format("%1d", op.getThread());
							}
						}
						for ( int k=tb.get(i).get(j).size() ; k<10 ; k++ ) System.out.format(" ");
						System.out.format("|");
					} else if ( j == 4 ) {
						for ( int k=0 ; k<tb.get(i).get(j).size() ; k++ ) {
							Ops op = tb.get(i).get(j).get(k);
							System.out.format("%1d", op.getThread());
						}
						for ( int k=tb.get(i).get(j).size() ; k<8 ; k++ ) System.out.format(" ");
						System.out.format("|");
					}
				}
			}
			System.out.format("%n");
		}
		return;
	}
	
	/**
	 * Prints, per cycle, the eat, ibuf and rltag counts with their totals; detail adds that
	 * cycle's resource events and the ops at each stage. resBasis and timeBasis are indexed alike,
	 * so pass the time basis the resources were built from.
	 */
	public void printResources(int sync0, List<Resource>resBasis, 
		List<List<List<Ops>>> timeBasis, boolean detail)
	{

		for ( int ri=0 ; ri<resBasis.size() ; ri++ ) {
			System.out.format("Time %9d: eat   ", ri+sync0);
			Resource curVal = resBasis.get(ri);
			int rc[] = curVal.getEat();
			int rcsum=0;
			
			for ( int i=0 ; i<rc.length ; i++ ) {
				System.out.format("%2d ", rc[i]); rcsum+=rc[i];
			}
			System.out.format("(%3d)%n", rcsum);
			System.out.format("                ibuf  ");
			rc=curVal.getIbuf(); rcsum=0;

			for ( int i=0 ; i<rc.length ; i++ ) {
				System.out.format("%2d ", rc[i]); rcsum+=rc[i];
			}
			System.out.format("(%3d)%n", rcsum);
			System.out.format("                rltag ");
			rc=curVal.getRltag(); rcsum=0;

			for ( int i=0 ; i<rc.length ; i++ ) {
				System.out.format("%2d ", rc[i]); rcsum+=rc[i];
			}
			System.out.format("(%3d)%n", rcsum);

			if ( detail ) {
				List<ResourceEvent> revL = curVal.getList();

				for ( int i=0 ; i<revL.size() ; i++ ) {
					ResourceEvent sub = (ResourceEvent) revL.get(i);
					System.out.format("                         Type=%d Event=%d tid=%d time=%9d ",
						sub.getType(), sub.getEvent(), sub.getTid(), sub.getTime());
					// An event without an op prints its fields only.
					if ( sub.getOp() != null ) {
						Ops op = sub.getOp();
						System.out.format("    :: %d:%05d %016x %s", op.getThread(), op.getSeq(),
							op.getPpc().getIaddr(), op.getPpc().getDisasm());
					}
					System.out.format("%n");
				}
				for ( int tbInd=0 ; tbInd<5 ; tbInd++ ) {
					// The stage label is printed only for a nonempty list.
					if ( timeBasis.get(ri).get(tbInd).size() > 0 ) {
						if ( tbInd == 0 ) {
							System.out.format("                                                   fetch    ");
						} else if ( tbInd == 1 ) {
							System.out.format("                                                   dispatch ");
						} else if ( tbInd == 2 ) {
							System.out.format("                                                   issue    ");
						} else if ( tbInd == 3 ) {
							System.out.format("                                                   finish   ");
						} else if ( tbInd == 4 ) {
							System.out.format("                                                   complete ");
						}
					}
					for ( int i=0 ; i<timeBasis.get(ri).get(tbInd).size() ; i++ ) {
						Ops op = timeBasis.get(ri).get(tbInd).get(i);
						if ( i == 0 ) {
							// A null issue or finish slot prints an empty line.
							if ( op == null ) {
								System.out.format("%n");
							} else {
								System.out.format("%d:%05d %016x %s%n", op.getThread(), op.getSeq(),
									op.getPpc().getIaddr(), op.getPpc().getDisasm());
							}
						} else {
							if ( op == null ) {
								System.out.format("%n");
							} else {
								System.out.format("                                                            %d:%05d %016x %s%n",
									op.getThread(), op.getSeq(), op.getPpc().getIaddr(), op.getPpc().getDisasm());
							}
						}
					}
				}
			}
		}
	}

	// Sorts the bind list by the number of Ppc A; the flags are ignored.
	public void sortBindList(boolean bindA, boolean byThread)
	{
		// Orders pairs by getONum of Ppc A, ascending; Collections.sort is stable, so equal
		// numbers keep their order. makeOpList must run again afterwards for op numbering to
		// follow the new order.
		PeComparator bnd = new PeComparator(true, false);
		
		Collections.sort(this.bindList, bnd);
	}

	// Sorts the ops of one trace by the time of an event, grouped by
	// thread if byThread is set, and drops the leading ops that lack
	// the event.
	public List<Ops> sortEvent(boolean przA, boolean byThread, int eventIndex)
	{
		// The comparator puts null entries first, so the leading run holds them and then ops whose
		// findCrucialLast for eventIndex is zero or less; counting stops at the first op with a
		// positive time. With byThread only the first thread's leading ops are dropped.
		int firstEvent=0;
		List<Ops> partialOpList;

		partialOpList = createPartialOpList(przA);		
		Collections.sort(partialOpList, new EventTimeComparator(byThread, eventIndex));
		
		for ( int i=0 ; i<partialOpList.size() ; i++ ) {
			if ( partialOpList.get(i) == null ) {
				++firstEvent;
			} else if ( (partialOpList.get(i)).findCrucialLast(eventIndex)>0 ) {
				break;
			} else {
				++firstEvent;
			}
		}
		if ( firstEvent > 0 ) {
			// The result is a subList view of the sorted copy.
			partialOpList=partialOpList.subList(firstEvent, partialOpList.size());
		}

		return partialOpList;
	}

	/**
	 * Sorts one side's ops by thread and event time, then cuts the sorted copy into runs of
	 * consecutive ops of one thread with a positive time for eventIndex; each run is a subList
	 * view inserted into the returned list at the index given by its thread.
	 */
	public List<List<Ops>> threadsortEvent(boolean przA, int eventIndex)
	{
		int minIndex = -1, curThread = 0, maxIndex = 0, iteration=1;
		List<Ops> partialOpList;

		// Lookup ops and sort them by thread and time.
		partialOpList = createPartialOpList(przA);
		Collections.sort(partialOpList, new EventTimeComparator(true, eventIndex));

		// Break the ops into thread lists.
		List<List<Ops>> threadPartialOpList = new ArrayList<List<Ops>>();

		for ( int i=0 ; i<this.threads ; i++ ) {
			threadPartialOpList.add(new ArrayList<Ops>());
		}

		for ( int index=0 ; index<partialOpList.size() ; index++ ) {
			// A null entry or an op without a positive time ends the current run.
			if ( partialOpList.get(index) != null && (partialOpList.get(index)).findCrucialLast(eventIndex) > 0 ) {
				if ( minIndex==-1 ) {
					minIndex=index;
					maxIndex=index;
					curThread = partialOpList.get(index).getThread();
					iteration=1;
				} else if ( curThread == (partialOpList.get(index)).getThread() ) {
					maxIndex = index;
					// Ops after the first in a run are numbered 1, 2, ... in time order through
					// setThreadCompleteNum.
					partialOpList.get(index).setThreadCompleteNum(iteration++);
				} else {
					if ( minIndex >=0 ) {
						threadPartialOpList.add(curThread, partialOpList.subList(minIndex, maxIndex+1));
						minIndex = index;
						iteration=1;
						maxIndex=index;
					} else {
						minIndex = index;
						iteration=1;
					}
					curThread = partialOpList.get(index).getThread();
				}
			} else {
				if ( minIndex >= 0 ) {
					threadPartialOpList.add(curThread, partialOpList.subList(minIndex, maxIndex+1));
					minIndex = -1;
				}
			}
		}
		// A run that reaches the end of the list is added here.
		if ( minIndex >= 0 ) {
			threadPartialOpList.add(curThread, partialOpList.subList(minIndex, maxIndex+1));
		}
		
		return threadPartialOpList;
	}

	/**
	 * Orders ops by findCrucialLast for one event, optionally by thread first; null sorts before
	 * any op and equals another null.
	 */
	class EventTimeComparator implements Comparator<Ops>
	{
		private int eventIndex;
		private boolean threadSort;

		EventTimeComparator(boolean threadSort, int event)
		{
			this.eventIndex=event;
			this.threadSort=threadSort;
		}

		public int compare(Ops o1, Ops o2)
		{
			int res;

			if ( o1 == null || o2 == null ) {
				return (o1 == null ? 0 : 1) - (o2 == null ? 0 : 1);
			}
			if ( this.threadSort ) {
				if ( o1.getThread() == o2.getThread() ) {
					res = o1.findCrucialLast(this.eventIndex) - o2.findCrucialLast(this.eventIndex);
				} else {
					res = o1.getThread() - o2.getThread();
				}
			} else {
				res = o1.findCrucialLast(this.eventIndex) - o2.findCrucialLast(this.eventIndex);
			}
			return res;
		}
	}

	/**
	 * Orders pairs by getONum of Ppc A or of Ppc B, optionally by thread first; the B choice needs
	 * every pair to have a B Ppc.
	 */
	class PeComparator implements Comparator<ppcElement>
	{
		private boolean usePpcA;
		private boolean usePpcThread;

		PeComparator(boolean usePpcA, boolean usePpcThread)
		{
			this.usePpcA = usePpcA;
			this.usePpcThread = usePpcThread;
		}

		public int compare(ppcElement rhs, ppcElement lhs)
		{
			int res = 0;
			
			if ( this.usePpcA ) {
				if ( this.usePpcThread ) {
					if ( rhs.getPpcA().getThread() == lhs.getPpcA().getThread() ) {
						res = rhs.getPpcA().getONum() - lhs.getPpcA().getONum();
					} else {
						res = rhs.getPpcA().getThread() - lhs.getPpcA().getThread();
					}
				} else {
					res = rhs.getPpcA().getONum() - lhs.getPpcA().getONum();
				}
			} else {
				if ( this.usePpcThread ) {
					if ( rhs.getPpcB().getThread() == lhs.getPpcB().getThread() ) {
						res = rhs.getPpcB().getONum() - lhs.getPpcB().getONum();
					} else {
						res = rhs.getPpcB().getThread() - lhs.getPpcB().getThread();
					}
				} else {
					res = rhs.getPpcB().getONum() - lhs.getPpcB().getONum();
				}
			}
			return res;
		}
	}

}
