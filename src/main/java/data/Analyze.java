/*
 * Builds a per-cycle table of pipeline events from a list of ops, then walks it to charge lost
 * cycles at fetch, dispatch, issue, finish and completion to numbered reasons, writing one line
 * per loss to a PrintWriter. The constructor reads the earliest trace time and a copy of the op
 * list, and fills basis through createTimeBasis. scanPerformance must come next: it stores the
 * writer in outFile, which the reason helpers use, and visits each cycle in order, calling
 * scanFetch, scanDispatch and scanCompletion, the last of which calls scanExecution per completed
 * op. The per-thread arrays lastV, lastD and lastC carry each thread's last seen cycle forward, so
 * cycle order matters.
 */
package data;

import events.DefUse;
import events.Model;
import events.Ops;
import events.Ppc;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Only scanPerformance resets any state, and only lastX; lastV, lastD, lastC and cOps keep their
 * values, so a second scanPerformance starts from the cycles the first one left.
 */
public class Analyze
{
    private int analyzeDisplay = 1;
    /**
     * Indexed as basis[time - min][list][n]. Lists: 0 fetch marks (Tunit built from a Ppc), 1
     * dispatch, 2 issue, 3 finish, 4 completion, 5 event 312, 6 event 310 (Tunit built from an
     * Ops).
     */
    private List<List<List<Tunit>>> basis;
    private Model model;
    /**
     * Event codes from the model. scanExecution and scanCompletion pass index 3 to findCrucialLast
     * to get an op's finish time and index 1 to get its dispatch time; minIssue also uses index 3.
     */
    private int[] crucialEvents;
    private List<Ops> opList;
    /**
     * Set only by scanPerformance; the reason helpers and scan methods format into it, so they
     * must not run before scanPerformance has stored a writer.
     */
    private PrintWriter outFile;
    
    /**
     * Earliest trace time; a basis index plus min gives an absolute time, e.g. index 5 with min
     * 1000 is time 1005. It matches basis index 0 because the constructor calls createTimeBasis
     * with link false.
     */
    private int min;

    /**
     * Basis index of each thread's last cycle with a fetch mark, written by scanFetch; -1 means
     * none yet. The eight slots limit thread numbers to 0-7.
     */
    private int[] lastV = { -1,-1,-1,-1,-1,-1,-1,-1 };
    /**
     * Same as lastV for dispatch marks, written by scanDispatch.
     */
    private int[] lastD = { -1,-1,-1,-1,-1,-1,-1,-1 };
    /**
     * Same for completion, written by scanCompletion and read there as the thread's previous
     * completion.
     */
    private int[] lastC = { -1,-1,-1,-1,-1,-1,-1,-1 };
    /**
     * Last op seen completing for each thread, written by scanCompletion.
     */
    private Ops[] cOps  = { null,null,null,null,null,null,null,null };
    private int lastX;
    
    private UnifiedData udata;
    
    private static String[] allUnits = { "VS0","VS1","VS2","VS3","VS4","VS5","VS6","VS7",
    				     "AG0","LS0","AG1","LS1","AG2","LS2","AG3","LS3",
    				     "AG4","LS4","AG5","LS5","AG6","LS6","AG7","LS7",
    				     "BR0","BR1","CY0","CY1","DF0","DF1" };
    
    /**
     * opList must be copied before createTimeBasis runs, because createTimeBasis iterates it;
     * crucialEvents is read afterwards and only the scan methods need it.
     */
    public Analyze(UnifiedData udata, Model model) {
	this.udata = udata;
	this.model = model;
	min = this.udata.getMinMaxTime(-1, false, true);
	opList = this.udata.getOpListCopy(false, true);
	createTimeBasis(this.model, false, true, (char) 0);
    
	crucialEvents = this.model.getMEvents();
    }

    // Return a list array (times when event is found)
    public List<Integer> arrayEvent(Ops op, int event, int startTime, int endTime) {
    	List<Integer> retval = new ArrayList<Integer>();
    	
    	List<Integer> eventList = op.getEvents();
    	// Bounds of -1 are open. A matching event before startTime is skipped and the first
    	// matching one after endTime ends the scan, which relies on the op's events being in time
    	// order. Example: the event found at 5, 7 and 9 with startTime 6 and endTime 8 gives [7].
    	for ( int eventIndex=0; eventIndex < eventList.size(); eventIndex++ ) {
    	    if ( eventList.get(eventIndex) == event ) {
    		int time = op.getTime(eventIndex);
    		if ( startTime != -1 && time < startTime ) {
    		    continue;
    		}
    		if ( endTime != -1 && time > endTime ) {
    		    break;
    		}
    		retval.add(time);
    	    }
    	}
    	return retval;
    }
    
    /**
     * Collects op's issue events within [startTime, endTime] (-1 opens a bound) as parallel lists:
     * issueTimes gets the time and issueMarks the event code shifted left one bit, with bit 0 set
     * when event 8 came exactly one cycle earlier. Example: event 8 at 100 then 1012 at 101 gives
     * time 101 and mark 2025; 1012 at 103 instead gives 2024. Issue events are 1010-1037, 16, 73
     * and 17, the same set countIssues and lastIssue test. Any event past endTime stops the scan.
     */
    public void arrayIssues(Ops op, List<Integer> issueTimes, List<Integer> issueMarks, int startTime, int endTime) {
	int lastFetch = 0;
    	
    	List<Integer> eventList = op.getEvents();
    	for ( int eventIndex=0; eventIndex < eventList.size(); eventIndex++ ) {
    	    int t = op.getTime(eventIndex);
    	    if ( startTime != -1 && t < startTime ) {
    		continue;
    	    }
    	    if ( endTime != -1 && t > endTime ) {
    		break;
    	    }
    	    int event = op.getEvent(eventIndex);
    	    if (event > 1009 && event < 1038) {
    		issueTimes.add(t);
    		event = event << 1;
    		if ( lastFetch+1 == t ) {
    		    event = event | 1;
    		}
    	    	issueMarks.add(event);
    	    } else if (event == 16 || event == 73 ) {
    		issueTimes.add(t);
    		event = event << 1;
    		if ( lastFetch+1 == t ) {
    		    event = event | 1;
    		}
    	    	issueMarks.add(event);
    	    } else if (event == 17) {
    		issueTimes.add(t);
    		event = event << 1;
    		if ( lastFetch+1 == t ) {
    		    event = event | 1;
    		}
    	    	issueMarks.add(event);
    	    } else if (event == 8) {
    		// Event 8 is remembered, not collected, so the next issue event can test lastFetch+1
    		// == t.
    		lastFetch = t;
    	    } else {
    	    	continue;
    	    }
    	}
    }
    
    /**
     * Counts issue events with times strictly greater than startTime and no greater than endTime.
     * Unlike arrayEvent, -1 is not an open bound, and the first time past endTime returns at once,
     * assuming the times ascend.
     */
    public int countIssues(Ops op, int startTime, int endTime) {
	int retval = 0;
    	
    	List<Integer> timeList = op.getTimes();
    	for ( int timeIndex=0; timeIndex < timeList.size(); timeIndex++ ) {
    	    if ( timeList.get(timeIndex) > startTime ) {
    		if ( timeList.get(timeIndex) > endTime ) {
    		    return retval;
    		}
    	    } else {
    		continue;
    	    }
    	    int event = op.getEvent(timeIndex);
    	    if (event > 1009 && event < 1038) {
    		retval++;
    	    } else if ( (event == 16) || (event == 73) ) {
    		retval++;
    	    } else if ( event == 17 ) {
    		retval++;
    	    } else {
    		continue;
    	    }
    	}
    	return retval;
    }
    
    // Create the Time Basis object from << UnifiedData data; >>
    // Time basis holds, per cycle, the ops seen at fetch, dispatch, issue, finish, completion and events 312 and 310
    public void createTimeBasis(Model model, boolean link, boolean fullCycle, char debug) {
	int startTime, endTime;
	int fetchTime = 0;
	int fetchCount = 0;
	int dispatchTime = 0;
	int dispatchCount = 0;
	int issueTime = 0;
	int lastIssue = 0;
	int issueCount = 0;
	Tunit issueUnit = null;
	int finishTime = 0;
	int finishCount = 0;
	
	// With link each op is replaced by its linked op and the bounds come from getMinMaxTime with
	// the last flag false; without it the flag is true, the same call the constructor uses for
	// min.
	if ( link ) {
	    startTime = udata.getMinMaxTime(-1, false,false);
	    endTime = udata.getMinMaxTime(-1, true,false);
	} else {
	    startTime = udata.getMinMaxTime(-1, false,true);
	    endTime = udata.getMinMaxTime(-1, true,true);
    	}
    	// One slot per cycle from startTime through endTime inclusive, each holding seven lists;
    	// an event at time t lands in slot t - startTime, except issue events, which land one slot
    	// earlier.
    	basis = new ArrayList<List<List<Tunit>>>(endTime-startTime);
    	for ( int count=0; count <= endTime-startTime; count++ ) {
	    basis.add(new ArrayList<List<Tunit>>(8));
	    for ( int ii = 0; ii < 7; ii++ ) {
		basis.get(count).add(new ArrayList<Tunit>());
	    }
    	}
    	// Holds the Ppc of the last event processed and is carried across ops.
    	Ppc lastPpc=null;

    	for ( int opsIndex = 0 ; opsIndex < opList.size(); opsIndex++ ) {
    	    Ops op = opList.get(opsIndex);
    	    if ( link ) {
    	    	op = op.getLink();
    	    }
    	    // When the model is not pipe every op is skipped and basis keeps only empty lists.
    	    if ( op == null || !model.isPipe() ) {
    		continue;
    	    }

    	    // Debug levels: above 0 prints each op and event, above 1 each mark added, above 2
    	    // each event 8, above 3 the finish latency.
    	    if ( debug > 0 ) {
    		System.out.format("%d:%05d %016x %s%n",op.getThread(),op.getSeq(),op.getPpc().getIaddr(),op.getPpc().getDisasm());
    	    }
    	    // fetchTime and fetchCount reset only when the instruction changes, so consecutive ops
    	    // sharing a Ppc share them; the other per-op counters restart for every op.
    	    if ( lastPpc != op.getPpc() ) {
    		fetchTime = 0;
    		fetchCount = 0;
    	    }
    	    
    	    lastIssue = 0;
    		
    	    dispatchTime = 0;
    	    dispatchCount = 0;
    	    issueTime = 0;
    	    issueCount = 0;
    	    issueUnit = null;
    	    finishTime = 0;
    	    finishCount = 0;

    	    for ( int event_i = 0; event_i < op.getNumEvents(); event_i++ ) {
    		int event = op.getEvent(event_i);
    		int time = op.getTime(event_i);
    		if ( debug > 0 ) {
    		    System.out.format("      %d => %d %s%n",time,event,model.EventDescription(event));
    		}
    		// The fetch list is compared only with its last entry, so two ops of one instruction
    		// in the same cycle give one mark, but an instruction marked earlier in the cycle with
    		// another in between is marked again.
    		if ( event == 2 ) {
    		    int size = basis.get((time-startTime)).get(0).size();
    		    if ( size > 0 ) {
    			// Only one fetch mark per instruction in a cycle
    			if ( basis.get((time-startTime)).get(0).get(size-1).getPpc() != op.getPpc() ) {
    			    fetchTime = time;
    			    fetchCount++;
    			    basis.get((time-startTime)).get(0).add(new Tunit(op.getPpc()));
    			    if ( debug > 1 ) {
    				System.out.format("  Marking FETCH at %d%n",time);
    			    }
    			}
    		    } else {
    			fetchTime = time;
    			fetchCount++;
    			basis.get((time-startTime)).get(0).add(new Tunit(op.getPpc()));
    			if ( debug > 1 ) {
    			    System.out.format("  Marking FETCH at %d%n",time);
    			}
    		    }
    		} else if ( event == 7 ) {
    		    int size = basis.get((time-startTime)).get(1).size();
    		    if ( size > 0 ) {
    			if ( basis.get((time-startTime)).get(1).get(size-1).getOp().getPpc() != op.getPpc() ) {
    			    dispatchCount++;
    			    dispatchTime = time;
    			    basis.get((time-startTime)).get(1).add(new Tunit(op));
    			    if ( debug > 1 ) {
    				System.out.format("  Marking DISPATCH at %d%n",time);
    			    }
    			}
    		    } else {
    			dispatchCount++;
    			dispatchTime = time;
    			basis.get((time-startTime)).get(1).add(new Tunit(op));
    			if ( debug > 1 ) {
    			    System.out.format("  Marking DISPATCH at %d%n",time);
    			}
    		    }
    		} else if ( event == 8 ) {
    		    lastIssue = time;
    		    if ( debug > 2 ) {
    			System.out.format("  Noting ISSUE at %d%n",lastIssue);
    		    }
    		} else if ( (event > 1009) && (event < 1038) ) {
    		    int unit = -1;
    		    if ( basis.get((time-startTime)-1).get(2).size() > 0 ) {
    			if ( time == lastIssue+1 ) {
    			    issueTime = time - 1;
    			    issueCount++;
    			    issueUnit = new Tunit(op);
    			    basis.get((time-startTime)-1).get(2).add(issueUnit);
    			    if ( debug > 1 ) {
    				System.out.format("  Marking Slice ISSUE at %d%n",time-1);
    			    }
    			} else {
    			    issueTime = time - 1;
    			    issueCount++;
    			    issueUnit = new Tunit(op);
    			    basis.get((time-startTime)-1).get(2).add(issueUnit);
    			    if ( debug > 1 ) {
    				System.out.format("  Marking Lsu ISSUE at %d%n",time-1);
    			    }
    			}
    		    } else {
    			if ( time == lastIssue+1 ) {
    			    issueTime = time - 1;
    			    issueCount++;
    			    issueUnit = new Tunit(op);
    			    basis.get((time-startTime)-1).get(2).add(issueUnit);
    			    if ( debug > 1 ) {
    				System.out.format("  Marking Slice ISSUE at %d%n",time-1);
    			    }
    			} else {
    			    issueTime = time - 1;
    			    issueCount++;
    			    issueUnit = new Tunit(op);
    			    basis.get((time-startTime)-1).get(2).add(issueUnit);
    			    if ( debug > 1 ) {
    				System.out.format("  Marking Lsu ISSUE at %d%n",time-1);
    			    }
    			}
    		    }
    		    if ( issueUnit != null ) {
    			// Unit number for the debug line: 1030-1037 give 0-7, 1020-1029 give 8 +
    			// 2*(code-1020) plus 1 unless event 8 was at time-1, and 1010-1019 keep code-1010.
    			// Example: 1022 right after event 8 gives 12, otherwise 13.
    			unit = event - 1010;
    			if ( unit >= 20 ) {
    			    unit = unit - 20;
    			} else if ( unit >= 10 ) {
    			    unit = unit - 10;
    			    unit = 8 + ( 2 * unit );
    			    if ( time-1 == lastIssue ) {
    			    } else {
    				unit = unit + 1;
    			    }
    			}
    			if ( debug > 1 ) {
    			    System.out.format("  Noting slice issue to %d at %d%n",unit,time);
    			}
    		    }
    		} else if ( (event == 16) || (event == 73) ) {
    		    int unit = -1;
    		    if ( basis.get((time-startTime)-1).get(2).size() > 0 ) {
    			if ( time == lastIssue+1 ) {
    			    issueTime = time - 1;
    			    issueCount++;
    			    issueUnit = new Tunit(op);
    			    basis.get((time-startTime)-1).get(2).add(issueUnit);
    			    if ( debug > 1 ) {
    				System.out.format("  Marking Br ISSUE at %d%n",time-1);
    			    }
    			} else {
    			    issueTime = time - 1;
    			    issueCount++;
    			    issueUnit = new Tunit(op);
    			    basis.get((time-startTime)-1).get(2).add(issueUnit);
    			    if ( debug > 1 ) {
    				System.out.format("  Marking BAD ISSUE at %d%n",time-1);
    			    }
    			}
    		    } else {
    			if ( time == lastIssue+1 ) {
    			    issueTime = time - 1;
    			    issueCount++;
    			    issueUnit = new Tunit(op);
    			    basis.get((time-startTime)-1).get(2).add(issueUnit);
    			    if ( debug > 1 ) {
    				System.out.format("  Marking Br ISSUE at %d%n",time-1);
    			    }
    			} else {
    			    issueTime = time - 1;
    			    issueCount++;
    			    issueUnit = new Tunit(op);
    			    basis.get((time-startTime)-1).get(2).add(issueUnit);
    			    if ( debug > 1 ) {
    				System.out.format("  Marking BAD ISSUE at %d%n",time-1);
    			    }
    			}
    		    }
    		    if ( issueUnit != null ) {
    			if ( event == 16 ) {
    			    unit = 24;
    			} else {
    			    unit = 25;
    			}
    			if ( debug > 1 ) {
    			    System.out.format("  Noting Br issue to %d at %d%n",unit,time);
    			}
    		    }
    		} else if ( event == 42 ) {
    		    if ( issueUnit == null ) {
    			System.out.format("No issue unit found for %d:%05d %016x %s%n",op.getThread(),op.getSeq(),op.getPpc().getIaddr(),op.getPpc().getDisasm());
    		    } else if ( debug > 3 ) {
    			System.out.format("  unit=%d sub=%d latency=%d time=%d %d:%05d %016x %s%n",
    					  op.getPpc().getUnit(),op.getPpc().getSub(),(time-issueTime),time,op.getThread(),op.getSeq(),op.getPpc().getIaddr(),op.getPpc().getDisasm());
    		    }
    		    basis.get((time-startTime)).get(3).size();
    		    finishTime = time;
    		    finishCount++;
    		    basis.get((time-startTime)).get(3).add(new Tunit(op));
    		    if ( debug > 1 ) {
    			System.out.format("  Marking FINISH at %d%n",time);
    		    }
    		} else if ( event == 20 ) {
    		    basis.get((time-startTime)).get(4).size();
    		    basis.get((time-startTime)).get(4).add(new Tunit(op));
    		} else if ( event == 312 ) {
    		    basis.get((time-startTime)).get(5).add(new Tunit(op));
    		} else if ( event == 310 ) {
    		    basis.get((time-startTime)).get(6).add(new Tunit(op));
    		}
    		// Updated per event, so an op without events leaves lastPpc from the op before.
    		lastPpc = op.getPpc();
	    }
    	}
    }

    /**
     * Clears reason and reasoncount, then for each of lastOp's events within [start, end] adds one
     * to reason[k] and its cycles to reasoncount[k], returning the total cycles charged. Event 6
     * charges two cycles to reason 5, the other mapped events one each; listed codes are ignored
     * and any other is logged with a dr: prefix. Arrays need at least 10 slots. Example: events 6
     * and 50 in range give reasoncount[5] 2, reasoncount[6] 1 and a return of 3.
     */
    public int dispatchReasons(int[] reason, int[] reasoncount, int start, int end, int timeVinish, Ops lastOp) {
	int retval = 0;

	for ( int ix = 0; ix < reason.length; ix++ ) {
	    reason[ix] = 0;
	    reasoncount[ix] = 0;
	}
	
	for ( int evt_i = 0; evt_i < lastOp.eventsCount(); evt_i++ ) {
	    int time = lastOp.getTime(evt_i);
	    if ( time < start ) {
	    	continue;
	    }
	    if ( time > end ) {
	    	break;
	    }
	    int event = lastOp.getEvent(evt_i);
	    
	    switch(event) {
	    case 6:
		reason[5] = reason[5] + 1;
		reasoncount[5] = reasoncount[5] + 2;
		retval = retval + 2;
		break;
	    case 50:
		reason[6] = reason[6] + 1;
		reasoncount[6]++;
		retval++;
		break;
	    case 53:
		reason[4] = reason[4] + 1;
		reasoncount[4]++;
		retval++;
		break;
	    case 54:
		reason[8] = reason[8] + 1;
		reasoncount[8]++;
		retval++;
		break;
	    case 61:
		reason[9] = reason[9] + 1;
		reasoncount[9]++;
		retval++;
		break;
	    case 65:
		reason[3] = reason[3] + 1;
		reasoncount[3]++;
		retval++;
		break;
	    case 71:
		reason[7] = reason[7] + 1;
		reasoncount[7]++;
		retval++;
		break;
	    case 76:
		reason[2] = reason[2] + 1;
		reasoncount[2]++;
		retval++;
		break;
	    case 3:
	    case 5:
	    case 7:
	    case 520:
	    case 1302:
	    case 1303:
	    case 316:
	    case 317:
	    case 318:
	    case 136:
		break;
	    default:
	    	outFile.format("dr: %4s %d <= %d %s%n","",event,time,model.EventDescription(event));
		break;
	    }
	}
	return retval;
    }
    
    /**
     * Clears the arrays, logs every event in [start, end] except 8 with an xr: prefix and always
     * returns 0.
     */
    public int executionReasons(int[] reason, int[] reasoncount, int start, int end, int timeVinish, Ops lastOp) {
	int retval = 0;
	
	for ( int ix = 0; ix < reason.length; ix++ ) {
	    reason[ix] = 0;
	    reasoncount[ix] = 0;
	}
	
	for ( int evt_i = 0; evt_i < lastOp.eventsCount(); evt_i++ ) {
	    int time = lastOp.getTime(evt_i);
    	    if ( time < start ) {
	    	continue;
	    }
	    if ( time > end ) {
	    	break;
	    }
	    int event = lastOp.getEvent(evt_i);
	    
	    switch(event) {
	    case 8:
		break;
	    default:
	    	outFile.format("xr: %4s %d => %d %s%n","",time,event,model.EventDescription(event));
		break;
	    }
	}
	return retval;
    }
    
    /**
     * Charges fetch delay. Codes 302, 306, 400, 403 and 511 claim all cycles still unexplained:
     * the reason gets timeVinish - retval and retval becomes timeVinish, so a second such event
     * adds 0 cycles while its count still rises. Event 503 or 504 opens an interval that 505 or
     * 510 closes into reason 12 or 13, e.g. 503 at 200 and 505 at 204 add 4. Codes 512-519 add one
     * cycle each, 515 and 517 both to reason 10. Arrays need 19 slots.
     */
    public int fetchReasons(int[] reason, int[] reasoncount, int start, int end, int timeVinish, Ops lastOp, boolean whine) {
	int retval = 0;
	int lastERAT = 0;
	
	for ( int ix = 0; ix < reason.length; ix++ ) {
	    reason[ix] = 0;
	    reasoncount[ix] = 0;
	}
	// The header line is written on every call, whatever whine says; whine only controls logging
	// of unmapped events.
	outFile.format("fetchReasons: start=%d end=%d left=%d whine=%b %d:%05d %016x %s%n",
			  start,end,timeVinish,whine,lastOp.getThread(),lastOp.getSeq(),lastOp.getPpc().getIaddr(),lastOp.getPpc().getDisasm());
	
	for ( int evt_i = 0; evt_i < lastOp.eventsCount(); evt_i++ ) {
	    int time = lastOp.getTime(evt_i);
    	    if ( time < start ) {
	    	continue;
	    }
	    if ( time > end ) {
	    	break;
	    }
	    int event = lastOp.getEvent(evt_i);
	    
	    switch(event) {
	    case 2:
	    case 3:
	    case 5:
	    case 500:
	    case 502:
	    case 506:
	    case 507:
	    case 508:
	    case 509:
	    case 621:
		break;
	    case 302:
		reason[16]++;
		reasoncount[16] = reasoncount[16] + (timeVinish - retval);
		retval = retval + (timeVinish - retval);
		break;
	    case 306:
		reason[17]++;
		reasoncount[17] = reasoncount[17] + (timeVinish - retval);
		retval = retval + (timeVinish - retval);
		break;
	    case 400:
		reason[18]++;
		reasoncount[18] = reasoncount[18] + (timeVinish - retval);
		retval = retval + (timeVinish - retval);
		break;
	    case 403:
		reason[15]++;
		reasoncount[15] = reasoncount[15] + (timeVinish - retval);
		retval = retval + (timeVinish - retval);
		break;
	    case 503:
		lastERAT = time;
		break;
	    case 504:
		lastERAT = time;
		break;
	    case 505:
		if ( lastERAT != 0 ) {
		    reason[12]++;
		    reasoncount[12] = reasoncount[12] + (time - lastERAT);
		    retval = retval + (time - lastERAT);
		    lastERAT = 0;
		}
		break;
	    case 510:
		if ( lastERAT != 0 ) {
		    reason[13]++;
		    reasoncount[13] = reasoncount[13] + (time - lastERAT);
		    retval = retval + (time - lastERAT);
		    lastERAT = 0;
		}
		break;
	    case 511:
		reason[14]++;
		reasoncount[14] = reasoncount[14] + (timeVinish - retval);
		retval = retval + (timeVinish - retval);
		break;
	    case 512:
		reason[7]++;
		reasoncount[7]++;
		retval++;
		break;
	    case 514:
		reason[6]++;
		reasoncount[6]++;
		retval++;
		break;
	    case 515:
		reason[10]++;
		reasoncount[10]++;
		retval++;
		break;
	    case 516:
		reason[8]++;
		reasoncount[8]++;
		retval++;
		break;
	    case 517:
		reason[10]++;
		reasoncount[10]++;
		retval++;
		break;
	    case 518:
		reason[5]++;
		reasoncount[5]++;
		retval++;
		break;
	    case 519:
		reason[9]++;
		reasoncount[9]++;
		retval++;
		break;
	    default:
	    	if ( whine ) {
	    	    outFile.format("vr: %4s %d <= %d %s%n","",event,time,model.EventDescription(event));
    		}
		break;
	    }
	}
	return retval;
    }

    // Expected finish offset for the op's unit and sub-unit
    public int finishByUnit(Ops lastOp) {
	// Offsets by getUnit then getSub: unit 1 subs 0, 1, 3 give 2, 3, 6 and sub 4 gives -100; unit
	// 4 gives 3; unit 5 gives 2; units 2 and 3 give 5 for loads or stores and 0 otherwise; unit 7
	// subs give 100, 8 or 2. Other units and unknown unit 7 subs print BAD FINISH BY UNIT and
	// return -100, while an unknown unit 1 sub prints it and returns 0. scanExecution adds the
	// offset to the last issue time as the expected finish.
	int unit = lastOp.getPpc().getUnit();
	int subUnit = lastOp.getPpc().getSub();
	int offset = 0;
	
	switch ( unit ) {
	case 1:
	    switch ( subUnit ) {
	    case 0: offset = 2; break;
	    case 1: offset = 3; break;
	    case 3: offset = 6; break;
	    case 4: offset = -100; break;
	    default:
	    	System.out.format("BAD FINISH BY UNIT: op %d %s: => %d (%d,%d)%n",
	    		lastOp.getSeq(),lastOp.getPpc().getDisasm(),unit,subUnit,offset);
		break;
	    }
	    break;
	case 4:
	    offset = 3;
	    break;
	case 5:
	    offset = 2;
	    break;
	case 2:
	case 3:
	    if ( lastOp.getPpc().isLoad() ) {
	    	offset = 5;
	    } else if ( lastOp.getPpc().isStore() ) {
	    	offset = 5;
	    } break;
	case 7:
	    switch ( subUnit ) {
	    case 0: offset = 100; break;
	    case 1: offset = 100; break;
	    case 3: offset = 100; break;
	    case 4: offset = 8; break;
	    case 9: offset = 8; break;
	    case 12: offset = 2; break;
	    default:
		offset = -100;
	    	System.out.format("BAD FINISH BY UNIT: op %d %s: => %d (%d,%d)%n",
	    		lastOp.getSeq(),lastOp.getPpc().getDisasm(),unit,subUnit,offset);
		break;
	    }
	    break;
	default:
	    offset = -100;
	    System.out.format("BAD FINISH BY UNIT: op %d %s: => %d (%d,%d)%n",
		    lastOp.getSeq(),lastOp.getPpc().getDisasm(),unit,subUnit,offset);
	}
	return offset;
    }
    
    /**
     * Returns the index of the first mark with bit 0 clear, meaning that issue did not follow
     * event 8 by one cycle, or -1 when every mark has the bit or the list is empty. scanExecution
     * uses it to split a load or store's marks into two runs.
     */
    public int firstLSUIssue(List<Integer> issueMarks) {
	int retval = -1;
	
	for ( int ii = 0; ii < issueMarks.size(); ii++ ) {
	    if ( (issueMarks.get(ii) & 1) == 0 ) {
		retval = ii;
		break;
	    }
	}
	return retval;
    }
    
    // Find why flush was needed
    public int flushReasons(int[] reason, int[] reasoncount, int start, int end, int timeVinish, Ops lastOp, Ops flushOp, boolean whine) {
	// Scans lastOp and then flushOp over [start, end], skipping the second op once all timeVinish
	// cycles are charged. Codes 302, 306, 400, 403, 700, 703 and 704 each claim the remaining
	// cycles for reasons 1 to 7; because 403 runs on into 700, reason 5 is counted too but gets 0
	// cycles. Arrays need 8 slots, and flushOp must be non-null unless lastOp alone explains every
	// cycle. Example: timeVinish 10 with 302 then 700 gives reasoncount[1] 10, reasoncount[5] 0
	// and a return of 10.
	int retval = 0;
	
	for ( int ix = 0; ix < reason.length; ix++ ) {
	    reason[ix] = 0;
	    reasoncount[ix] = 0;
	}

	Ops currentOp = lastOp;
	
	for ( int opI = 0; opI < 2; opI++ ) {
	    if ( retval == timeVinish ) {
		break;
	    }
	    outFile.format("flushReasons: start=%d end=%d left=%d whine=%b %d:%05d %016x %s%n",
			      start,end,timeVinish,whine,currentOp.getThread(),currentOp.getSeq(),currentOp.getPpc().getIaddr(),currentOp.getPpc().getDisasm());
	    for ( int evt_i = 0; evt_i < currentOp.eventsCount(); evt_i++ ) {
		int time = currentOp.getTime(evt_i);
		if ( time < start ) {
		    continue;
		}
		if ( time > end ) {
		    break;
		}
		int event = currentOp.getEvent(evt_i);
		
		switch( event ) {
		case 302:
			reason[1]++;
			reasoncount[1] = reasoncount[1] + (timeVinish - retval);
			retval = retval + (timeVinish - retval);
		    break;
		case 306:
			reason[2]++;
			reasoncount[2] = reasoncount[2] + (timeVinish - retval);
			retval = retval + (timeVinish - retval);
		    break;
		case 400:
			reason[3]++;
			reasoncount[3] = reasoncount[3] + (timeVinish - retval);
			retval = retval + (timeVinish - retval);
		    break;
		case 403:
			reason[4]++;
			reasoncount[4] = reasoncount[4] + (timeVinish - retval);
			retval = retval + (timeVinish - retval);
		    // falls through to 700
		case 700:
			reason[5]++;
			reasoncount[5] = reasoncount[5] + (timeVinish - retval);
			retval = retval + (timeVinish - retval);
		    break;
		    
		case 703:
			reason[6]++;
			reasoncount[6] = reasoncount[6] + (timeVinish - retval);
			retval = retval + (timeVinish - retval);
		    break;

		case 704:
			reason[7]++;
			reasoncount[7] = reasoncount[7] + (timeVinish - retval);
			retval = retval + (timeVinish - retval);
		    break;

		default:
		    if ( whine ) {
			outFile.format("xr: %4s %d <= %d %s%n","",event,time,model.EventDescription(event));
		    }
		    break;
		}
	    }
	    currentOp = flushOp;
	}
	return retval;
    }
    
    /**
     * Returns the op of the last Tunit in the event-310 list at basis index mrkTime, or null when
     * mrkTime is 0 or less or that list is empty; several entries print a note with the absolute
     * time.
     */
    public Ops getFlushOp(int mrkTime, List<List<List<Tunit>>> lTime) {
	Ops retval = null;
	
	if ( mrkTime > 0 ) {
	    if ( lTime.get(mrkTime).get(6).size() > 1 ) {
		System.out.format("Look at multiple flushes in a single cycle time=%d%n",mrkTime+min);
	    }
	    for ( int ff = 0; ff < lTime.get(mrkTime).get(6).size(); ff++ ) {
		Ops flushOp = lTime.get(mrkTime).get(6).get(ff).getOp();
		retval = flushOp;
	    }
	}
	return retval;
    }
    
    /**
     * Walks opList backwards from index i to the nearest op whose Ppc isComplete and whose thread
     * matches, returning null when none is found; i must be below opList.size(). scanFetch passes
     * getSpecBoundOpNum() - 1.
     */
    public Ops getListOp(int i, int thread) {
	int foundIndex = i;

	Ops searchOp = null;
	
	while ( foundIndex >= 0 ) {
	    searchOp = opList.get(foundIndex);
	    if ( searchOp.getPpc().isComplete() && (searchOp.getThread() == thread) ) {
		break;
	    }
	    foundIndex--;
	}
	if ( foundIndex < 0 ) {
	    searchOp = null;
	}
	return searchOp;
    }
    
    /**
     * timeList is read as event codes. Returns the unit for the first code the table knows, or -1.
     * In pipe mode issue codes interleave: 1010, 1020, 1030 give 0, 1, 2, then 1011, 1021, 1031
     * give 3, 4, 5, up to 1037 giving 23, with 16, 73 and 17 giving 24-26. Otherwise codes 35-44
     * give 0-9 in the order shown. Example: [8, 1021] in pipe mode gives 4.
     */
    public int getUnit(List<Integer> timeList) {
	int retval = -1;
	
    	if ( model.isPipe() ) {
        	for ( int vi = 0; vi < timeList.size(); vi++ ) {
        	    switch ( timeList.get(vi) ) {
        	    case 1010: retval = 0; break;
        	    case 1020: retval = 1; break;
        	    case 1030: retval = 2; break;
        	    case 1011: retval = 3; break;
        	    case 1021: retval = 4; break;
        	    case 1031: retval = 5; break;
        	    case 1012: retval = 6; break;
        	    case 1022: retval = 7; break;
        	    case 1032: retval = 8; break;
        	    case 1013: retval = 9; break;
        	    case 1023: retval = 10; break;
        	    case 1033: retval = 11; break;
        	    case 1014: retval = 12; break;
        	    case 1024: retval = 13; break;
        	    case 1034: retval = 14; break;
        	    case 1015: retval = 15; break;
        	    case 1025: retval = 16; break;
        	    case 1035: retval = 17; break;
        	    case 1016: retval = 18; break;
        	    case 1026: retval = 19; break;
        	    case 1036: retval = 20; break;
        	    case 1017: retval = 21; break;
        	    case 1027: retval = 22; break;
        	    case 1037: retval = 23; break;
        	    case 16: retval = 24; break;
        	    case 73: retval = 25; break;
        	    case 17: retval = 26; break;
        	    }
        	    if ( retval != -1 ) {
        		break;
        	    }
        	}
    	} else {
    	    for ( int vi = 0; vi < timeList.size(); vi++ ) {
	       	    switch ( timeList.get(vi) ) {
   			    case 35: retval = 0; break;
			    case 37: retval = 1; break;
			    case 39: retval = 2; break;
			    case 41: retval = 3; break;
			    case 36: retval = 4; break;
			    case 38: retval = 5; break;
			    case 40: retval = 6; break;
			    case 42: retval = 7; break;
			    case 43: retval = 8; break;
			    case 44: retval = 9; break;
    			}
    		if ( retval != -1 ) {
		    break;
		}
    	    }
    	}
	return retval;
    }
	
    /**
     * Clears the arrays, walks lastOp's events in [start, end] and returns the cycles charged.
     * Codes 43, 44, 70, 80, 322, 450, 454 and 455 each charge one cycle to one reason; 605 opens a
     * mark that 606 or 608 closes into reason 17 or 18, charging time - markStart, or time - start
     * when none is open. Example: start 100, 605 at 103 and 606 at 107 add 4 to reasoncount[17].
     * Mark cycles are not added to the return. The highest index written is 20; callers pass 24.
     */
    public int issueReasons(int[] reason, int[] reasoncount, int start, int end, int timeVfinish, Ops lastOp, boolean whine) {
	int retval = 0;
	int stalls = 0;
	int iErrors = 0;
	int dtypes = 0;
    	int iIdles = 0;
	int marks = 0;
	int unknown = 0;

	for ( int ff = 0; ff < reason.length; ff++ ) {
	    reason[ff] = 0;
	    reasoncount[ff] = 0;
	}
	outFile.format("issueReasons: start=%d end=%d left=%d whine=%b %d:%05d %016x %s%n",start,end,timeVfinish,whine,lastOp.getThread(),lastOp.getSeq(),lastOp.getPpc().getIaddr(),lastOp.getPpc().getDisasm());
	int markStart = 0;
	
	for ( int evt_i = 0; evt_i < lastOp.eventsCount(); evt_i++ ) {
	    int time = lastOp.getTime(evt_i);
    	    if ( time < start ) {
	    	continue;
	    }
	    if ( time > end ) {
	    	break;
	    }
	    int event = lastOp.getEvent(evt_i);
	    
	    switch(event) {
	    case 8:
	    case 41:
	    case 42:
		iIdles++;
		break;
	    case 43:
		reason[2]++;
		reasoncount[2]++;
		retval++;
		stalls++;
		break;
	    case 44:
		reason[4]++;
		reasoncount[4]++;
		retval++;
		stalls++;
		break;
	    case 70:
		reason[3]++;
		reasoncount[3]++;
		retval++;
		stalls++;
		break;
	    case 80:
		reason[5]++;
		reasoncount[5]++;
		retval++;
		stalls++;
		break;
	    case 45:
	    case 100:
	    case 101:
	    case 103:
	    case 107:
	    case 108:
	    case 109:
	    case 110:
	    case 121:
	    case 125:
	    case 132:
	    case 139:
	    	// These codes are logged with start, time, end and the three gaps between them and
	    	// tallied locally, but charge no cycles to any reason.
	    	outFile.format("%3d: st=%d t=%d et=%d %d,%d,%d%n",event, start, time, end, end-start, time-start, end-time);
		iErrors++;
		break;
	    case 128:
	    case 206:
	    case 207:
		break;
	    case 140:
	    case 142:
	    case 311:
	    case 612:
	    case 614:
	    case 616:
	    case 700:
	    case 703:
	    case 704:
	    case 904:
	    	// Logged the same way, with no tally and no cycles charged.
	    	outFile.format("%3d: st=%d t=%d et=%d %d,%d,%d%n",event, start, time, end, end-start, time-start, end-time);
    		break;
	    case 322:
		outFile.format("      %d => %d %s%n",time,event,model.EventDescription(event));
		reason[6]++;
		reasoncount[6]++;
		retval++;
		stalls++;
		break;
	    case 450:
		outFile.format("      %d => %d %s%n",time,event,model.EventDescription(event));
		reason[8]++;
		reasoncount[8]++;
		retval++;
		stalls++;
		break;
	    case 454:
		outFile.format("      %d => %d %s%n",time,event,model.EventDescription(event));
		reason[7]++;
		reasoncount[7]++;
		retval++;
		stalls++;
		break;
	    case 455:
		outFile.format("      %d => %d %s%n",time,event,model.EventDescription(event));
		reason[20]++;
		reasoncount[20]++;
		retval++;
		stalls++;
		break;
	    case 602:
	    case 603:
	    case 604:
	    case 607:
	    case 621:
		dtypes++;
		break;
	    // markStart of 0 means no open mark; 606 and 608 reset it after use.
	    case 605:
		markStart = time;
		break;
	    case 606:
	    	outFile.format("%3d: st=%d t=%d et=%d %d,%d,%d%n",event, start, time, end, end-start, time-start, end-time);
		reason[17]++;
		if ( markStart != 0 ) {
		    reasoncount[17] = reasoncount[17] + ( time - markStart );
		    markStart = 0;
		} else {
		    reasoncount[17] = reasoncount[17] + ( time - start );
		}
		marks++;
		break;
	    case 608:
	    	outFile.format("%3d: st=%d t=%d et=%d %d,%d,%d%n",event, start, time, end, end-start, time-start, end-time);
		reason[18]++;
		if ( markStart != 0 ) {
		    reasoncount[18] = reasoncount[18] + ( time - markStart );
		    markStart = 0;
		} else {
		    reasoncount[18] = reasoncount[18] + ( time - start );
		}
		marks++;
		break;
	    default:
		if ( whine ) {
		    outFile.format("ir: %4s %d <= %d %s%n","",event,time,model.EventDescription(event));
		}
		unknown++;
		break;
    	    }
    	}
    	return retval;
    }
    
    /**
     * Returns the time of the latest issue event in (start, end], or 0 when there is none; the
     * first time past end returns at once, assuming ascending times.
     */
    public int lastIssue(Ops lastOp, int start, int end) {
	int retval = 0;
	
    	List<Integer> timeList = lastOp.getTimes();
    	for ( int timeIndex=0; timeIndex < timeList.size(); timeIndex++ ) {
    	    if ( timeList.get(timeIndex) > start ) {
    		if ( timeList.get(timeIndex) > end ) {
    		    return retval;
    		}
    	    } else {
    		continue;
    	    }
    	    int t = timeList.get(timeIndex);
    	    int event = lastOp.getEvent(timeIndex);
    	    if (event > 1009 && event < 1038) {
    	    	retval = t;
    	    } else if ( (event == 16) || (event == 73) ) {
    	    	retval = t;
	    } else if ( (event == 17) ) {
    	    	retval = t;
	    }
    	}
    	return retval;
    }
    
    public int minIssue(Ops lastOp) {
	int retval = 0;
	int issueTime = 0;
	
	// For each dependence that is neither null nor a def, follows getUse to its instruction's op 0
	// and takes that op's last crucialEvents[3] time; returns the largest such time, or 0.
	List deps = lastOp.getDeps();
	for ( int dd = 0; dd < deps.size(); dd++ ) {
	    if ( deps.get(dd) == null || ((DefUse) deps.get(dd)).isDef() ) {
		continue;
	    }
	    DefUse dUse = ((DefUse) deps.get(dd)).getUse();
	    if ( dUse != null ) {
		int issueIndex = dUse.getInstr().getOp(0).findCrucialLast(crucialEvents[3]);
		if ( issueIndex > issueTime ) {
		    issueTime = issueIndex;
		    retval = issueTime;
		}
	    }
	}
	return retval;
    }
    
    // Minimum cycles from finish to completion for the op's unit
    public int minF2CByUnit(Ops lastOp) {
	// Units 2, 3 and 4 take 2 cycles and 1, 5, 6 and 7 take 1; any other unit prints a warning and
	// uses 1. scanCompletion subtracts this from the gap between completions.
	int offset = 0;
	
	int unit = lastOp.getPpc().getUnit();
	switch ( unit ) {
	case 1:
	    offset = 1;
	    break;
	case 2:
	    offset = 2;
	    break;
	case 3:
	    offset = 2;
	    break;
	case 4:
	    offset = 2;
	    break;
	case 5:
	    offset = 1;
	    break;
	case 6:
	    offset = 1;
	    break;
	case 7:
	    offset = 1;
	    break;
	default:
	    offset = 1;
	    System.out.format("minF2CByUnit: unknown unit for op %d:%05d %016x %s%n",lastOp.getThread(),lastOp.getSeq(),lastOp.getPpc().getIaddr(),lastOp.getPpc().getDisasm());
	}
	return offset;
    }
    
    // According to the performance model, what is the minimal number of cycles need for this instruction to flow through
    // the unit it was issued to before it can have completed.
    public int minUnit2Complete(int unit) {
	// In pipe mode every listed unit, 0 to 26, gives 1 and any other value 0; otherwise units 0,
	// 4, 8 and 9 give 3 and all others 4.
	int retval = 0;
	
	if ( model.isPipe() ) {
    	    switch( unit ) {
    	    case 0:
    	    case 3:
    	    case 6:
    	    case 9:
    	    case 12:
    	    case 15:
    	    case 18:
    	    case 21:
    	    	retval = 1;
    		break;
    	    case 1:
    	    case 4:
    	    case 7:
    	    case 10:
    	    case 13:
    	    case 16:
    	    case 19:
    	    case 22:
    	    	retval = 1;
    		break;
    	    case 2:
    	    case 5:
    	    case 8:
    	    case 11:
    	    case 14:
    	    case 17:
    	    case 20:
    	    case 23:
    	    	retval = 1;
    		break;
    	    case 24:
    	    case 25:
    	    	retval = 1;
    		break;
    	    case 26:
    	    	retval = 1;
    		break;
    	    }
    	} else {
    	    switch( unit ) {
    	    case 0:
    	    case 4:
    	    case 8:
    	    case 9:
    		retval = 3;
    		break;
    	    case 1:
    	    case 2:
    	    case 3:
    	    case 5:
    	    case 6:
    	    case 7:
    		retval = 4;
    		break;
    	    default:
    	    	retval = 4;
    		break;
    	    }
    	}
    	return retval;
    }
    
    public void printBasis(List<List<List<Tunit>>> timeBasis, int start) {
	System.out.format("OFFSET=%d%n",start);
	
	for ( int ss = 0; ss < timeBasis.size(); ss++ ) {
	    for ( int ff = 0; ff < 7; ff++ ) {
		if ( timeBasis.get(ss).get(ff).size() > 0 ) {
		    if ( ff == 0 ) {
			System.out.format("Time %d: V:",ss+start);
			for ( int tt = 0; tt < timeBasis.get(ss).get(ff).size(); tt++ ) {
			    Ppc ppc = timeBasis.get(ss).get(ff).get(tt).getPpc();
			    System.out.format(" %1d:%05d",ppc.getThread(),ppc.getNum()%100000);
			}
			System.out.println("");
		    } else if ( ff == 1 ) {
			System.out.format("Time %d: D:",ss+start);
			for ( int tt = 0; tt < timeBasis.get(ss).get(ff).size(); tt++ ) {
			    Ops op = timeBasis.get(ss).get(ff).get(tt).getOp();
			    System.out.format(" %1d:%05d",op.getThread(),op.getSeq()%100000);
			}
			System.out.println("");
		    } else if ( ff == 2 ) {
			System.out.format("Time %d: I:",ss+start);
			for ( int tt = 0; tt < timeBasis.get(ss).get(ff).size(); tt++ ) {
			    Ops op = timeBasis.get(ss).get(ff).get(tt).getOp();
			    System.out.format(" %1d:%05d",op.getThread(),op.getSeq()%100000);
			}
			System.out.println("");
		    } else if ( ff == 3 ) {
			System.out.format("Time %d: F:",ss+start);
			for ( int tt = 0; tt < timeBasis.get(ss).get(ff).size(); tt++ ) {
			    Ops op = timeBasis.get(ss).get(ff).get(tt).getOp();
			    System.out.format(" %1d:%05d",op.getThread(),op.getSeq()%100000);
			}
			System.out.println("");
		    } else if ( ff == 4 ) {
			System.out.format("Time %d: C:",ss+start);
			for ( int tt = 0; tt < timeBasis.get(ss).get(ff).size(); tt++ ) {
			    Ops op = timeBasis.get(ss).get(ff).get(tt).getOp();
			    System.out.format(" %1d:%05d",op.getThread(),op.getSeq()%100000);
			}
			System.out.println("");
		    } else if ( ff == 5 ) {
			System.out.format("Time %d: X:",ss+start);
			for ( int tt = 0; tt < timeBasis.get(ss).get(ff).size(); tt++ ) {
			    Ops op = timeBasis.get(ss).get(ff).get(tt).getOp();
			    System.out.format(" %1d:%05d",op.getThread(),op.getSeq()%100000);
			}
			System.out.println("");
		    } else if ( ff == 6 ) {
			System.out.format("Time %d: #:",ss+start);
			for ( int tt = 0; tt < timeBasis.get(ss).get(ff).size(); tt++ ) {
			    Ops op = timeBasis.get(ss).get(ff).get(tt).getOp();
			    System.out.format(" %1d:%05d",op.getThread(),op.getSeq()%100000);
			}
			System.out.println("");
		    }
		}
	    }
	}
    }
    
    /**
     * Handles one cycle's completion list, which scanPerformance passes only when it is non-empty.
     * The gap since the previous completion is reported for the first entry's thread only; then
     * lastC and cOps are updated per thread and every completed op goes to scanExecution.
     */
    public void scanCompletion(int mrkTime, List<List<List<Tunit>>> lTime) {
	int prevComplete = -1;
		
	Ops lastOp = null;

	int[] cCount = { 0,0,0,0,0,0,0,0 };
	lastOp = lTime.get(mrkTime).get(4).get(0).getOp();
	// This test and the loop below amount to prevComplete = lastC[thread] for threads 0-7; any
	// other thread keeps -1, which skips the gap report.
	if ( lastOp.getThread() == 0 ) {
	    prevComplete = lastC[0];
	}
	for ( int ii = 1; ii < lastC.length; ii++ ) {
	    if ( ii == lastOp.getThread() ) {
	    	prevComplete = lastC[ii];
	    }
	}
	if ( prevComplete >= 0 ) {
	    int tempLat = mrkTime-prevComplete;
	    // Back-to-back completion is logged as Cc01 with a gap of 1.
	    if ( tempLat == 1 ) {
		outFile.format("%4d %9d Cc%02d %d:%016x #%06d $%06d %s%n",tempLat,mrkTime+min,1,lastOp.getThread(),lastOp.getPpc().getIaddr(),
				   lastOp.getSeq(),lastOp.getPpc().getNum(),lastOp.getPpc().getDisasm());
	    } else {
		// Otherwise the loss is measured from finish plus minF2CByUnit. Example: previous
		// completion at index 40, mrkTime 45, min 1000, offset 2, finish 1041: tempLat 5, tempLoss
		// 3, tempLatLoss 2, so 3 >= 2 and a line "2 1045 Cf00" is written; a non-positive
		// tempLatLoss writes Cf01.
		int finishTime = lastOp.findCrucialLast(crucialEvents[3]);
		int offset = minF2CByUnit(lastOp);
		int tempLoss = tempLat - offset;
		int tempLatLoss = mrkTime + min - (finishTime + offset);
		if ( tempLoss >= tempLatLoss ) {
	    	    if ( tempLatLoss > 0 ) {
			outFile.format("%4d %9d Cf%02d %d:%016x #%06d $%06d %s%n",tempLatLoss,mrkTime+min,0,lastOp.getThread(),lastOp.getPpc().getIaddr(),
				lastOp.getSeq(), lastOp.getPpc().getNum(), lastOp.getPpc().getDisasm());
	    	    } else {
			outFile.format("%4d %9d Cf%02d %d:%016x #%06d $%06d %s%n",tempLatLoss,mrkTime+min,1,lastOp.getThread(),lastOp.getPpc().getIaddr(),
				lastOp.getSeq(), lastOp.getPpc().getNum(),lastOp.getPpc().getDisasm());
	    	    }
		}
		if ( tempLoss > 0 ) {
	    	    // prevComplete is a basis index, so min is added to compare with the op's absolute
	    	    // event times; more than one event-2 time since then is logged.
	    	    List<Integer> timeList = arrayEvent(lastOp, 2, prevComplete+min, -1);
	    	    if ( timeList.size() > 1 ) {
	    	    	outFile.format("***Flushing going on (count=%d) firstFetch=%d NEED TO LOOK AT THIS!%n",timeList.size()-1,timeList.get(0));
	    	    }
	    	}
	    }
	}
	Ppc com_ppc = null;
	// cCount counts changes of Ppc along the list per thread, so adjacent entries sharing a Ppc
	// count once; cOps ends with each thread's last entry, and thread numbers must be 0-7.
	for ( int count = 0; count < lTime.get(mrkTime).get(4).size(); count++ ) {
	    lastOp = lTime.get(mrkTime).get(4).get(count).getOp();
	    int coIndex = lastOp.getThread();
	    cOps[coIndex] = lastOp;
	    if ( lastOp.getPpc() != com_ppc ) {
		cCount[coIndex]++;
	    }
	    com_ppc = lastOp.getPpc();
	}
	
	int ppcCount = 0;
	int cTotal = 0;
	// Only threads with a completion in this cycle get lastC set to it.
	for ( int ppcIndex = 0; ppcIndex < cCount.length; ppcIndex++ ) {
	    if ( cCount[ppcIndex] > 0 ) {
		cTotal = cTotal + cCount[ppcIndex];
		ppcCount++;
		lastC[ppcIndex] = mrkTime;
	    }
	}
	// Scan the execution of each op completed at this time
	for ( int count = 0; count < lTime.get(mrkTime).get(4).size(); count++ ) {
	    lastOp = lTime.get(mrkTime).get(4).get(count).getOp();
	    scanExecution(lastOp);
	}
    }
    
    // Dispatch completed, tranbslating to execution may be just after a marker 
    // (i.e. timeV event), or later.
    public void scanDispatch(int mrkTime, List<List<List<Tunit>>> lTime) {
	// Dispatch entries are taken in runs of one thread; only the first op of each run is analysed
	// against that thread's previous dispatch index in lastD. A thread change stores mrkTime for
	// the thread just left, and the final store after the loop covers the last run, which needs a
	// non-empty list.
	int lastT = -1;
	int retval = 0;
	

	for ( int mm = 0; mm < lTime.get(mrkTime).get(1).size(); mm++ ) {
    	    Ops lastOp = lTime.get(mrkTime).get(1).get(mm).getOp();
    	    if ( lastT != lastOp.getThread() ) {
    		if ( lastT >= 0 ) {
    		    lastD[lastT] = mrkTime;
    		}
    		lastT = lastOp.getThread();
    		retval = lastD[lastT];
		
    		// lastD starts at -1, so a thread's first dispatch is not analysed.
    		if ( retval > 0 ) {
    		    // A gap of one cycle or less is logged directly as Dd01.
    		    if ( mrkTime - retval > 1 ) {
    			// markV is the absolute time findEventAtBeforeTime gives for event 2, the code
    			// createTimeBasis records as a fetch.
    			int markV = lastOp.findEventAtBeforeTime(2, mrkTime+min);
			// If that fetch came after the previous dispatch, the loss is the time since fetch
			// less 6: over 6 cycles gives Dv00, otherwise Dv01 with a zero or negative count.
			// Example: time 1050 and markV 1040 write 4 with Dv00.
			if ( markV > retval+min ) {
			    if ( mrkTime+min - markV > 6 ) {
				outFile.format("%4d %9d Dv%02d %d:%016x #%06d $%06d %s%n",mrkTime+min-markV-6,mrkTime+min,0,lastOp.getThread(),lastOp.getPpc().getIaddr(),
					lastOp.getSeq(), lastOp.getPpc().getNum(), lastOp.getPpc().getDisasm());
			    } else {
				outFile.format("%4d %9d Dv%02d %d:%016x #%06d $%06d %s%n",mrkTime+min-markV-6,mrkTime+min,1,lastOp.getThread(),lastOp.getPpc().getIaddr(),
					lastOp.getSeq(), lastOp.getPpc().getNum(), lastOp.getPpc().getDisasm());
			    }
			} else {
			    // Fetch before the previous dispatch: when over 6 cycles have passed since it, the
			    // gap mrkTime - retval is split by dispatchReasons over events after markV, and
			    // the rest is written as Dd00.
			    if ( mrkTime+min - markV > 6 ) {
		    		int totalCount = mrkTime - retval;
		    		int[] reason = new int[10];
		    		int[] reasoncount = new int[10];
		    		totalCount = totalCount - dispatchReasons(reason, reasoncount, markV+1, mrkTime+min, totalCount, lastOp);
		    		for ( int ix = 0; ix < reason.length; ix++ ) {
		    		    if ( reason[ix] > 0 ) {
			        	outFile.format("%4d %9d Dd%02d %d:%016x #%06d $%06d %s%n",reasoncount[ix],mrkTime+min,ix,lastOp.getThread(),lastOp.getPpc().getIaddr(),
			        			lastOp.getSeq(),lastOp.getPpc().getNum(), lastOp.getPpc().getDisasm());
		    		    }
		    		}
		    		if ( totalCount > 0 ) {
			    	    outFile.format("%4d %9d Dd%02d %d:%016x #%06d $%06d %s%n",totalCount,mrkTime+min,0,lastOp.getThread(),lastOp.getPpc().getIaddr(),
			    			    lastOp.getSeq(),lastOp.getPpc().getNum(),lastOp.getPpc().getDisasm());
		    		}
			    }
			}
    		    } else {
			outFile.format("%4d %9d Dd%02d %d:%016x #%06d $%06d %s%n",mrkTime-retval,mrkTime+min,1,lastOp.getThread(),lastOp.getPpc().getIaddr(),
				lastOp.getSeq(),lastOp.getPpc().getNum(),lastOp.getPpc().getDisasm());
    		    }
    		}
    	    }
    	}
    	lastD[lastT] = mrkTime;
    }

    public void scanExecution(Ops lastOp) {
	// Breaks the time from dispatch to finish into stages: dispatch to first issue (Id), gaps
	// between issue marks (Ii, or Ia for a load or store's first run), gaps in a load or store's
	// second run (Il), and last issue to expected finish (If). Each gap goes through issueReasons
	// over the cycles strictly inside it, and any unexplained rest is written with reason 00.
	int finishTime = lastOp.findCrucialLast(crucialEvents[3]);
	int dispatchTime = lastOp.findCrucialLast(crucialEvents[1]);

	List<Integer> timeList = new ArrayList<Integer>();
	List<Integer> issueMarks = new ArrayList<Integer>();
	// Only issue events strictly between dispatch and finish are collected.
	arrayIssues(lastOp, timeList, issueMarks, dispatchTime+1, finishTime-1);
	int tOffset = finishByUnit(lastOp);
	minIssue(lastOp);
	
	if ( timeList.size() > 0 ) {
	    // Holds the first issue time, not a count.
	    int issueCount = timeList.get(0);
	    // A gap of one cycle or less is written directly as Id01, e.g. dispatch 200 and issue 201
	    // give "1 201 Id01".
	    if ( issueCount - dispatchTime > 1 ) {
		int totalCount = issueCount - dispatchTime;
		int[] reason = new int[24];
		int[] reasoncount = new int[24];
		totalCount = totalCount - issueReasons(reason, reasoncount, dispatchTime+1, issueCount-1, totalCount, lastOp, true);
		for ( int ix = 0; ix < reason.length; ix++ ) {
		    if ( reason[ix] > 0 ) {
		        outFile.format("%4d %9d Id%02d %d:%016x #%06d $%06d %s%n",reasoncount[ix],issueCount,ix,lastOp.getThread(),lastOp.getPpc().getIaddr(),
			   lastOp.getSeq(),lastOp.getPpc().getNum(),lastOp.getPpc().getDisasm());
		    }
		}
		if ( totalCount > 0 ) {
		    outFile.format("%4d %9d Id%02d %d:%016x #%06d $%06d %s%n",totalCount,issueCount,0,lastOp.getThread(),lastOp.getPpc().getIaddr(),
			    lastOp.getSeq(),lastOp.getPpc().getNum(),lastOp.getPpc().getDisasm());
		}
	    } else {
		outFile.format("%4d %9d Id%02d %d:%016x #%06d $%06d %s%n",issueCount-dispatchTime,issueCount,1,lastOp.getThread(),lastOp.getPpc().getIaddr(),
		    lastOp.getSeq(),lastOp.getPpc().getNum(),lastOp.getPpc().getDisasm());
	    }

	} else {
	    outFile.format("Id: op is not issued! %d:%05d %016x %s%n",lastOp.getThread(),lastOp.getSeq(),lastOp.getPpc().getIaddr(),lastOp.getPpc().getDisasm());
	}
	int issueCount = 0;
	int splitIssue = 0;
	
	// For a load or store, marks before the first clear bit 0 form the first run and the rest the
	// second. Example: mark bits 1, 1, 0, 0 give issueCount 2, so indexes 0-1 go to Ia and 2-3 to
	// Il. Without a clear bit all marks form one run, splitIssue is 0, and a warning is logged
	// when findOp(lastOp) is 0. Other ops use every mark as one Ii run.
	if ( lastOp.getPpc().isLoad() || lastOp.getPpc().isStore() ) {
	    issueCount = firstLSUIssue(issueMarks);
	    splitIssue = 1;
	    if ( issueCount == -1 ) {
		if ( lastOp.getPpc().findOp(lastOp) == 0 ) {
		    outFile.format("CHECK THIS: ld/st without an LS issue section %d:%05d %016x %s%n",
			lastOp.getThread(),lastOp.getSeq(),lastOp.getPpc().getIaddr(),lastOp.getPpc().getDisasm());
		}
		issueCount = issueMarks.size();
		splitIssue = 0;
	    }
	} else {
	    issueCount = issueMarks.size();
	}

	//
	// Iterate over the marks
	//
	
	if ( issueCount > 1 ) {
	    // A run needs two marks to have a gap. Marks in the first run are expected to have bit 0
	    // set, so a clear bit is logged; firstIaddr and secondIaddr hold issue times.
	    int firstIaddr = timeList.get(0);
	    if ( (issueMarks.get(0) & 1) == 0 ) {
		outFile.format("Ii: op issued has no marker t=%d %d:%05d %016x %s%n",
			      firstIaddr,lastOp.getThread(),lastOp.getSeq(),lastOp.getPpc().getIaddr(),lastOp.getPpc().getDisasm());
            }
	    for ( int ii = 1; ii < issueCount; ii++ ) {
		int secondIaddr = timeList.get(ii);
		if ( (issueMarks.get(ii) & 1) == 0 ) {
		    outFile.format("Ii: op issued has no marker t=%d %d:%05d %016x %s%n",
			      secondIaddr,lastOp.getThread(),lastOp.getSeq(),lastOp.getPpc().getIaddr(),lastOp.getPpc().getDisasm());
		}
		int totalCount = secondIaddr - firstIaddr;
		int[] reason = new int[24];
		int[] reasoncount = new int[24];
		totalCount = totalCount - issueReasons(reason, reasoncount, firstIaddr+1, secondIaddr-1, totalCount, lastOp, true);
		if ( splitIssue != 0 ) {
		    for ( int ix = 0; ix < reason.length; ix++ ) {
		    	if ( reason[ix] > 0 ) {
		    	    outFile.format("%4d %9d Ia%02d %d:%016x #%06d $%06d %s%n",reasoncount[ix],firstIaddr,ix,lastOp.getThread(),lastOp.getPpc().getIaddr(),
			       lastOp.getSeq(),lastOp.getPpc().getNum(),lastOp.getPpc().getDisasm());
		    	}
		    }
                    if ( totalCount > 0 ) {
                    	outFile.format("%4d %9d Ia%02d %d:%016x #%06d $%06d %s%n",totalCount,firstIaddr,0,lastOp.getThread(),lastOp.getPpc().getIaddr(),
                    		lastOp.getSeq(),lastOp.getPpc().getNum(),lastOp.getPpc().getDisasm());
                    }
		} else {
		    for ( int ix = 0; ix < reason.length; ix++ ) {
		    	if ( reason[ix] > 0 ) {
		    	    outFile.format("%4d %9d Ii%02d %d:%016x #%06d $%06d %s%n",reasoncount[ix],firstIaddr,ix,lastOp.getThread(),lastOp.getPpc().getIaddr(),
			       lastOp.getSeq(),lastOp.getPpc().getNum(),lastOp.getPpc().getDisasm());
		    	}
		    }
                    if ( totalCount > 0 ) {
                    	outFile.format("%4d %9d Ii%02d %d:%016x #%06d $%06d %s%n",totalCount,firstIaddr,0,lastOp.getThread(),lastOp.getPpc().getIaddr(),
                    		lastOp.getSeq(),lastOp.getPpc().getNum(),lastOp.getPpc().getDisasm());
                    }
		}
		firstIaddr = secondIaddr;
	    }
	}

	//
	// Iterate over any marks in the second pipe if LSU
	//
	
	if ( splitIssue != 0 && (issueMarks.size() - issueCount) > 1 ) {
	    int firstIaddr = timeList.get(issueCount);
	    if ( (issueMarks.get(issueCount) & 1) > 0 ) {
		outFile.format("Il: op issued has marker? t=%d %d:%05d %016x %s%n",
			      firstIaddr,lastOp.getThread(),lastOp.getSeq(),lastOp.getPpc().getIaddr(),lastOp.getPpc().getDisasm());
	    }
	    for ( int ii = issueCount+1; ii < issueMarks.size(); ii++ ) {
		int secondIaddr = timeList.get(ii);
		if ( (issueMarks.get(ii) & 1) > 0 ) {
		    outFile.format("Il: op issued has marker? t=%d %d:%05d %016x %s%n",
			      secondIaddr,lastOp.getThread(),lastOp.getSeq(),lastOp.getPpc().getIaddr(),lastOp.getPpc().getDisasm());
		}
		int totalCount = secondIaddr - firstIaddr;
		int[] reason = new int[24];
		int[] reasoncount = new int[24];
		totalCount = totalCount - issueReasons(reason, reasoncount, firstIaddr+1, secondIaddr-1, totalCount, lastOp, true);
		for ( int ix = 0; ix < reason.length; ix++ ) {
		    if ( reason[ix] > 0 ) {
		    	outFile.format("%4d %9d Il%02d %d:%016x #%06d $%06d %s%n",reasoncount[ix],firstIaddr,ix,lastOp.getThread(),lastOp.getPpc().getIaddr(),
	    			 lastOp.getSeq(), lastOp.getPpc().getNum(), lastOp.getPpc().getDisasm());
		    }
		}
                if ( totalCount > 0 ) {
                    outFile.format("%4d %9d Il%02d %d:%016x #%06d $%06d %s%n",totalCount,firstIaddr,0,lastOp.getThread(),lastOp.getPpc().getIaddr(),
                    		lastOp.getSeq(), lastOp.getPpc().getNum(), lastOp.getPpc().getDisasm());
                }
		firstIaddr = secondIaddr;
	    }

	}
	
	//
	// Finish over Issue
	//
	
	if ( timeList.size() > 0 ) {
	    // Expected finish is the last issue time plus tOffset. A later finish has the excess split
	    // over lastIssueTime+1 to finishTime-tOffset, e.g. issue 300, offset 5, finish 309 gives 4
	    // cycles tagged If. A negative finishTime - tOffset writes If01 with the negative excess;
	    // otherwise If02 with how early it finished, e.g. finish 303 gives 2.
	    int lastIssueTime = timeList.get(timeList.size()-1);
	    if ( finishTime - (lastIssueTime+tOffset) > 0 ) {
		int totalCount = finishTime - tOffset - lastIssueTime;
		int[] reason = new int[24];
		int[] reasoncount = new int[24];
		totalCount = totalCount - issueReasons(reason, reasoncount, lastIssueTime+1, finishTime-tOffset, totalCount, lastOp, true);
		for ( int ix = 0; ix < reason.length; ix++ ) {
		    if ( reason[ix] > 0 ) {
		        outFile.format("%4d %9d If%02d %d:%016x #%06d $%06d %s%n",reasoncount[ix],lastIssueTime,ix,lastOp.getThread(),lastOp.getPpc().getIaddr(),
			   lastOp.getSeq(),lastOp.getPpc().getNum(),lastOp.getPpc().getDisasm());
		    }
		}
		if ( totalCount > 0 ) {
		    outFile.format("%4d %9d If%02d %d:%016x #%06d $%06d %s%n",totalCount,lastIssueTime,0,lastOp.getThread(),lastOp.getPpc().getIaddr(),
				       lastOp.getSeq(),lastOp.getPpc().getNum(),lastOp.getPpc().getDisasm());
		}
	    } else if ( finishTime - tOffset < 0 ) {
		outFile.format("%4d %9d If%02d %d:%016x #%06d $%06d %s%n",finishTime-(lastIssueTime+tOffset),finishTime,1,lastOp.getThread(),lastOp.getPpc().getIaddr(),
				   lastOp.getSeq(),lastOp.getPpc().getNum(),lastOp.getPpc().getDisasm());
	    } else {
		outFile.format("%4d %9d If%02d %d:%016x #%06d $%06d %s%n",lastIssueTime+tOffset-finishTime,finishTime,2,lastOp.getThread(),lastOp.getPpc().getIaddr(),
				   lastOp.getSeq(),lastOp.getPpc().getNum(),lastOp.getPpc().getDisasm());
	    }
	}
    }
    
    // Scan the fetch marks at this time and report the fetch losses
    public void scanFetch(int mrkTime, List<List<List<Tunit>>> lTime) {
    	// Fetch marks are taken in runs of one thread as in scanDispatch, with the Ppc's op 0
    	// analysed against lastV; a thread's first fetch, where lastV is -1, is not analysed, and
    	// the final store after the loop needs a non-empty list.
    	int lastT = -1;
	int avtime = mrkTime + min;
		
	for ( int mm = 0; mm < lTime.get(mrkTime).get(0).size(); mm++ ) {
    	    Ppc ppc = lTime.get(mrkTime).get(0).get(mm).getPpc();
    	    Ops lastOp = ppc.getOp(0);
    	    if ( lastT != lastOp.getThread() ) {
    		if ( lastT >= 0 ) {
    		    lastV[lastT] = mrkTime;
    		}
    		lastT = lastOp.getThread();
    		
    		if ( lastV[lastT] > 0 ) {
    		    // Fetches in consecutive cycles are logged as Vv01 with a gap of 1.
    		    if ( mrkTime - lastV[lastT] == 1 ) {
			outFile.format("%4d %9d Vv%02d %d:%016x #%06d $%06d %s%n",mrkTime-lastV[lastT],mrkTime+min,1,ppc.getThread(),lastOp.getPpc().getIaddr(),
				lastOp.getSeq(),lastOp.getPpc().getNum(),lastOp.getPpc().getDisasm());
    		    } else {
    			// mott starts as the whole gap and loses the cycles the previous completed op of
    			// this thread explains. A branch whose event 310 came after its event-2 time loses
    			// bTime - previous fetch time + 2, logged Vv03; e.g. lastV 50, min 1000, bTime
    			// 1053 gives 5. A non-branch whose address plus 4 is not this op's address loses
    			// 3, logged Vv02.
    			int mott = mrkTime - lastV[lastT];
    			Ops specOp = null;
    			if ( lastOp.getSpecBoundOpNum() != 0 ) {
    			    specOp = getListOp(lastOp.getSpecBoundOpNum()-1,lastOp.getThread());
    			}
    			if ( specOp != null ) {
    			    int lVtime = specOp.findEventAtBeforeTime(2, mrkTime+min);
    			    if ( lVtime > 0 ) {
    				if ( specOp.getPpc().isBranch() ) {
    				    int bTime = specOp.findEventAtBeforeTime(310, mrkTime+min);
    		    		    if ( bTime > 0 ) {
    					if ( bTime > lVtime ) {
    					    mott = mott - ((bTime - (lastV[lastT]+min)) + 2);
					    outFile.format("%4d %9d Vv%02d %d:%016x #%06d $%06d %s%n",bTime-(lastV[lastT]+min)+2,mrkTime+min,3,ppc.getThread(),lastOp.getPpc().getIaddr(),
				lastOp.getSeq(), lastOp.getPpc().getNum(),lastOp.getPpc().getDisasm());
    					}
    				    }
    				} else if ( specOp.getPpc().getIaddr()+4 != lastOp.getPpc().getIaddr() ) {
    		    			mott = mott - 3;
				    	outFile.format("%4d %9d Vv%02d %d:%016x #%06d $%06d %s%n",3,mrkTime+min,2,ppc.getThread(),lastOp.getPpc().getIaddr(),
				lastOp.getSeq(), lastOp.getPpc().getNum(),lastOp.getPpc().getDisasm());
    		    		    }
	    			// The remaining loss is the time since the previous op's fetch less the cycles
	    			// just explained. If this op has event 312 after that fetch, the time since
	    			// 312 is split by flushReasons over 312-5 to 312+7 across both ops (Vx);
	    			// otherwise fetchReasons covers one cycle before the thread's previous fetch
	    			// mark to one cycle before now (Vv). Leftovers are written with reason 00.
	    			if ( mrkTime+min - lVtime - (mrkTime - lastV[lastT] - mott) > 0 ) {
    	    			    int markTimeX = lastOp.findEventAtBeforeTime(312, mrkTime+min);
    	    			    if ( markTimeX > 0 && markTimeX > lVtime ) {
    	    				int totalCount = mrkTime+min-markTimeX;
    	    				int[] reason = new int[8];
    	    				int[] reasoncount = new int[8];
    	    				totalCount = totalCount - flushReasons(reason, reasoncount, markTimeX-5, markTimeX+7, totalCount, lastOp, specOp, false);
    	    				for ( int ix = 0; ix < reason.length; ix++ ) {
    	    				    if ( reason[ix] > 0 ) {
    	    					outFile.format("%4d %9d Vx%02d %d:%016x #%06d $%06d %s%n",
    	    			reasoncount[ix],mrkTime+min,ix,ppc.getThread(),lastOp.getPpc().getIaddr(),lastOp.getSeq(),lastOp.getPpc().getNum(),lastOp.getPpc().getDisasm());
    	    				    }
    	    				}
    	    				if ( totalCount > 0 ) {
    	    				    outFile.format("%4d %9d Vx%02d %d:%016x #%06d $%06d %s%n",totalCount,mrkTime+min,0,ppc.getThread(),lastOp.getPpc().getIaddr(),
    	    					lastOp.getSeq(), lastOp.getPpc().getNum(),lastOp.getPpc().getDisasm());
    	    				}
    	    			    } else {
    					int totalCount = mrkTime+min - lVtime - (mrkTime - lastV[lastT] - mott);
    					int[] reason = new int[19];
    					int[] reasoncount = new int[19];
    					totalCount = totalCount - fetchReasons(reason, reasoncount, lastV[lastT]+min-1,mrkTime+min-1, totalCount, lastOp, true);
    					for ( int ix = 0; ix < reason.length; ix++ ) {
    					    if ( reason[ix] > 0 ) {
    						outFile.format("%4d %9d Vv%02d %d:%016x #%06d $%06d %s%n",
    			reasoncount[ix],mrkTime+min,ix,ppc.getThread(),lastOp.getPpc().getIaddr(),lastOp.getSeq(),lastOp.getPpc().getNum(),lastOp.getPpc().getDisasm());
    					    }
    					}
    					if ( totalCount > 0 ) {
    					    outFile.format("%4d %9d Vv%02d %d:%016x #%06d $%06d %s%n",totalCount,mrkTime+min,0,ppc.getThread(),lastOp.getPpc().getIaddr(),
    						lastOp.getSeq(), lastOp.getPpc().getNum(),lastOp.getPpc().getDisasm());
    					}
    	    			    }
    				}
    			    }
    			} else {
    			    // Reached when the op has no spec bound or getListOp finds no earlier
    			    // completed op of its thread.
    			    outFile.format("NO PREVIOUS OP?????%n");
    			}
    			
    		    }
                }		
    	    }
    	}
    	lastV[lastT] = mrkTime;
    }
    
    public boolean scanFlush(int mrkTime,List<List<List<Tunit>>> lTime) {
	return false;
    }
    
    public void scanFlushed(int mrkTime,List<List<List<Tunit>>> lTime) {
	
    }
    
    /**
     * Stores the writer for the helpers, then visits cycles in ascending order because each scan
     * compares with per-thread cycles left by earlier ones; within a cycle fetch comes before
     * dispatch and dispatch before completion. Lists 2, 3, 5 and 6 are not visited directly.
     */
    public void scanPerformance(PrintWriter outFile) {
	lastX = -1;
	
	this.outFile = outFile;
    	
    	for ( int mrkTime = 0; mrkTime < basis.size(); mrkTime++ ) {
    	    if ( basis.get(mrkTime).get(0).size() > 0 ) {
    		scanFetch(mrkTime,basis);
    	    }
    	    if ( basis.get(mrkTime).get(1).size() > 0 ) {
    		scanDispatch(mrkTime,basis);
    	    }

    	    if ( basis.get(mrkTime).get(4).size() > 0 ) {
    		scanCompletion(mrkTime, basis);
    	    }
    	}
    }
}
