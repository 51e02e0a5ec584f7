/*
 * Holds one op's record for a given thread and sequence number. Its timeline is kept as parallel
 * times and events lists, and addResource also adds locs and resources entries, each loc being the
 * index of its entry in those lists. Lookup methods scan the timeline for first, last or
 * time-bounded occurrences of an event key and return -1 when nothing matches (0 in getCrucial and
 * getTime). Fixup prepends another op's timeline and shifts locs so they stay valid. The issue
 * methods walk the dependencies of the attached Ppc and read fetch times from op 0 of each used
 * instruction.
 */
package events;

import java.util.ArrayList;
import java.util.List;

import resource.ResourceExtension;

import util.LinkListElement;

public class Ops {

    private int thread;
    private int seq;
    private Ppc ppc;
    /**
     * Partner op read by OpListComparator when its model setting is not 1.
     */
    private Ops link;
    /**
     * times and events are parallel: entry i of each describes one recorded event.
     */
    private ArrayList<Integer> times;
    private ArrayList<Integer> events;
    /**
     * Indices into times/events for entries added by addResource; parallel to resources, and
     * shorter than events when addEvent is also used.
     */
    private ArrayList<Integer> locs;
    private ArrayList<Integer> resources;
    private int boundOpNum;
    private int specBoundOpNum;
    private boolean startFetch;
    private boolean startGroup;
    private LinkListElement inSrcList;
    private int del;
    private int tdel;
    /**
     * Last result of findIssueDelay.
     */
    private int minIssue;
    private int deltaOpNum;
    private int threadCompleteNum;
    private Object ttn;
    private double penalty;		/* computed completion penalty */
    private Object ooo;
    private ResourceExtension extension;	/* extension with resource info */
    private boolean isAssociate;
    private int assoId;
    private int nestId;
    private int nestAddr;
    private int nestCmd;
    private int nestTid;
    private int nestReqId;
    private Ops aOp;
    private int exSlice;
    private int lsSlice;

    public Ops(int thread, int seq) {
	this.thread = thread;
	this.seq = seq;
	times = new ArrayList<Integer>();
	events = new ArrayList<Integer>();
	locs = new ArrayList<Integer>();
	resources = new ArrayList<Integer>();
	boundOpNum = 0;
	specBoundOpNum = 0;
	deltaOpNum = 0;
	startFetch = false;
	startGroup = false;
	inSrcList = null;
	minIssue = 0;
	threadCompleteNum = 0;
	this.link = null;

	extension = null;

	penalty = 0.0;
	ooo = null;
	isAssociate = false;

	aOp = null;
	exSlice = 0xFF;
	lsSlice = 0xFF;
    }

    public void Fixup(int dual, Ops tfix, int value) {
	//Prepends the elements of tfix to this op. With dual == 0 all events,
	//times, locations and resources are copied; otherwise only the events
	//equal to value are copied.
	if (tfix == null) return;
	// Existing locs are shifted by tfix's event count before tfix's own locs are prepended. tfix's
	// locs already index its entries, which now occupy positions 0 to ol-1, so they need no shift.
	if (dual == 0) {
	    //have to fix times as well
	    int ol = tfix.eventsCount();
	    events.addAll(0, tfix.getEvents());
	    times.addAll(0, tfix.getTimes());
	    for (int i = 0; i < locs.size(); i++) {
		locs.set(i, locs.get(i) + ol);
	    }
	    locs.addAll(0, tfix.getLocs());
	    resources.addAll(0, tfix.getResources());
	} else {
	    int before = events.size();
	    // Walking tfix backwards while inserting at index 0 keeps the copied entries in tfix's
	    // order. For example, events [7,9] with locs [1] and tfix events [5,3,5] with value 5 give
	    // events [5,5,7,9] and locs [3]. No locs or resources are copied on this path.
	    for (int i = tfix.eventsCount() - 1; i >= 0; i--) {
		if (tfix.getEvent(i) == value) {
		    events.add(0, tfix.getEvent(i));
		    times.add(0, tfix.getTime(i));
		}
	    }
	    for (int i = 0; i < locs.size(); i++) {
		locs.set(i, locs.get(i) + (events.size() - before));
	    }
	}
    }

    public void countEvents(Model model, boolean todo) {
	for (int i = 0; i < events.size(); i++) {
	    model.incrementEventCount(events.get(i), thread, todo);
	}
    }

    public int eventsCount() {
	return this.events.size();
    }

    /**
     * Adds an entry with no locs or resources record, so its index never appears in locs.
     */
    public void addEvent(int time, int event) {
	times.add(time);
	events.add(event);
    }

    //add a modifier to event at time with resource
    //records the index of the new entry in locs
    public void addResource(int time, int event, int resource) {
	// The index is taken before the add, so it equals the position the new time and event receive.
	int location = times.size();
	times.add(time);
	events.add(event);
	locs.add(location);
	resources.add(resource);
    }

    /**
     * Returns the time of the earliest-indexed entry with this event, or -1 if none;
     * OpListComparator treats -1 as a time that sorts first.
     */
    public int findCrucialFirst(int key) {
	int crucial = -1;
	for (int i = 0; i < events.size(); i++) {
	    if (events.get(i) == key) {
		crucial = times.get(i);
		break;
	    }
	}
	return crucial;
    }

    /**
     * Scans from the end, so it returns the time of the last recorded occurrence, or -1.
     */
    public int findCrucialLast(int key) {
	int crucial = -1;
	for (int i = events.size() - 1; i >= 0; i--) {
	    if (events.get(i) == key) {
		crucial = times.get(i);
		break;
	    }
	}
	return crucial;
    }

    /**
     * The first loop stops at the first entry whose time is at least the given time. The second
     * loop then takes the next entry with the key from there on, without rechecking times. With
     * times [2,5,8], events [A,B,A], key A and time 4, the search starts at index 1 and returns 8.
     */
    public int findEventAtAfterTime(int key, int time) {
	int loc = 0;
	int crucial;

	//find where in the arrays we will be starting the search
	for (; loc < times.size(); loc++) {
	    if (times.get(loc) >= time) break;
	}
	for (; loc < times.size(); loc++) {
	    if (events.get(loc) == key) break;
	}
	if (loc >= times.size()) crucial = -1;
	else crucial = times.get(loc);

	return crucial;
    }

    /**
     * Mirror of findEventAtAfterTime: it starts at the last entry whose time is at most the given
     * time and scans backwards for the key, returning its time or -1.
     */
    public int findEventAtBeforeTime(int key, int time) {
	int loc = times.size() - 1;
	int crucial;

	//find where in the arrays we will be starting the search
	for (; loc >= 0; loc--) {
	    if (times.get(loc) <= time) break;
	}
	for (; loc >= 0; loc--) {
	    if (events.get(loc) == key) break;
	}
	if (loc < 0) crucial = -1;
	else crucial = times.get(loc);
	return crucial;
    }

    /**
     * Returns every event recorded at exactly this time, in list order; the list is empty if there
     * are none.
     */
    public List<Integer> findEventsAtTime(int time) {
	List<Integer> list = new ArrayList<Integer>();
	for (int i = 0; i < times.size(); i++) {
	    if (times.get(i) == time) {
		list.add(events.get(i));
	    }
	}
	return list;
    }

    /**
     * Over each non-null, non-def dependency, reads the DefUse from getUse() and takes the last
     * crucial[3] time of op 0 of its instruction. The maximum, starting from 0, is returned and
     * stored in minIssue. For a store, the last non-def dependency is singled out: when this op is
     * ppc.getOp(0) it is skipped, and any other op considers only it. crucial needs at least five
     * entries and ppc must be set.
     */
    public int findIssueDelay(int[] crucial) {
	List<DefUse> deps = getDeps();
	DefUse dunuse = null;
	int dunlocal = -1;
	if (ppc.isStore()) {
	    for (int i = deps.size() - 1; i >= 0; i--) {
		if (deps.get(i) == null) continue;
		if (!deps.get(i).isDef()) {
		    dunuse = deps.get(i);
		    break;
		}
	    }
	    if (this == ppc.getOp(0)) {
		dunlocal = 0;
	    } else {
		dunlocal = 1;
	    }
	}
	int storeValueTime = findCrucialLast(crucial[1]);
	int storeDoneTime = findCrucialLast(crucial[4]);
	int issueTime = 0;
	for (int i = 0; i < deps.size(); i++) {
	    if (deps.get(i) == null) continue;
	    if (deps.get(i).isDef()) continue;
	    if (dunlocal >= 0) {
		if (dunlocal == 0) {
		    if (deps.get(i) != dunuse) {
		    } else {
			continue;
		    }
		} else {
		    if (deps.get(i) == dunuse) {
		    } else {
			continue;
		    }
		}
	    }
	    DefUse use = deps.get(i).getUse();
	    if (use != null) {
		Ops uOp = use.getInstr().getOp(0);
		int fetchTime = uOp.findCrucialLast(crucial[3]);
		if (fetchTime > issueTime) {
		    issueTime = fetchTime;
		}
	    }
	}
	minIssue = issueTime;
	return issueTime;
    }

    /**
     * Selects dependencies the same way as findIssueDelay but returns the op with the greatest
     * crucial[3] time. Ties keep the earlier dependency, null comes back when no time exceeds 0,
     * and minIssue is not updated.
     */
    public Ops findIssueDep(int[] crucial) {
	List<DefUse> deps = getDeps();
	DefUse dunuse = null;
	int dunlocal = -1;
	if (ppc.isStore()) {
	    for (int i = deps.size() - 1; i >= 0; i--) {
		if (deps.get(i) == null) continue;
		if (!deps.get(i).isDef()) {
		    dunuse = deps.get(i);
		    break;
		}
	    }
	    if (this == ppc.getOp(0)) {
		dunlocal = 0;
	    } else {
		dunlocal = 1;
	    }
	}
	int storeValueTime = findCrucialLast(crucial[1]);
	int storeDoneTime = findCrucialLast(crucial[4]);
	int issueTime = 0;
	Ops myOp = null;
	for (int i = 0; i < deps.size(); i++) {
	    if (deps.get(i) == null) continue;
	    if (deps.get(i).isDef()) continue;
	    if (dunlocal >= 0) {
		if (dunlocal == 0) {
		    if (deps.get(i) != dunuse) {
		    } else {
			continue;
		    }
		} else {
		    if (deps.get(i) == dunuse) {
		    } else {
			continue;
		    }
		}
	    }
	    DefUse use = deps.get(i).getUse();
	    if (use != null) {
		Ops uOp = use.getInstr().getOp(0);
		int fetchTime = uOp.findCrucialLast(crucial[3]);
		if (fetchTime > issueTime) {
		    issueTime = fetchTime;
		    myOp = uOp;
		}
	    }
	}
	return myOp;
    }

    public int getBoundOpNum() {
	return this.boundOpNum;
    }

    public double getCompPenalty() {
	return this.penalty;
    }

    /**
     * For each crucial key, writes the time of its last occurrence into the same index of output,
     * or 0 when absent, so output must be at least as long as crucial.
     */
    public void getCrucial(int[] crucial, int[] output) {
	for (int i = 0; i < crucial.length; i++) {
	    output[i] = 0;
	    for (int j = events.size() -1; j >= 0 ; j--) {
		if (events.get(j) == crucial[i]) {
		    output[i] = times.get(j);
		    break;
		}
	    }
	}
    }

    public int getDeltaOpNum() {
	return deltaOpNum;
    }

    public List<DefUse> getDeps() {
	return ppc.getDependency().getDeps();
    }

    public int getEvent(int index) {
	return events.get(index);
    }

    /**
     * Returns the live list, so changes made by callers alter this op; Fixup copies its elements
     * into another op.
     */
    public ArrayList<Integer> getEvents() {
	return events;
    }

    /**
     * Creates the ResourceExtension on first use and returns the same one afterwards.
     */
    public ResourceExtension getExtension() {
	if (extension == null) {
	    extension = new ResourceExtension(this);
	}

	return extension;
    }

    public LinkListElement getInSrcList() {
	return inSrcList;
    }

    public Ops getLink() {
	return link;
    }

    public int getLoc(int index) {
	return locs.get(index);
    }

    public ArrayList<Integer> getLocs() {
	return locs;
    }

    public int getMinIssue() {
	return minIssue;
    }

    public int getNumEvents() {
	return events.size();
    }

    public Object getOOO() {
	return ooo;
    }

    public Ppc getPpc() {
	return ppc;
    }

    public int getResource(int index) {
	return resources.get(index);
    }

    public ArrayList<Integer> getResources() {
	return resources;
    }

    public int getSeq() {
	return this.seq;
    }

    public int getSpecBoundOpNum() {
	return this.specBoundOpNum;
    }

    public boolean getStartFetch() {
	return startFetch;
    }

    public boolean getStartGroup() {
	return startGroup;
    }

    /**
     * Indices at or past the end give 0, and negative indices count back from the end. With times
     * [4,6,9], getTime(-1) is 9 and getTime(-4) is 0.
     */
    public int getTime(int index) {
	int myIndex = index;
	if (myIndex >= times.size()) return 0;
	if (myIndex < 0) {
	    if ((times.size() + myIndex) >= 0) {
		return times.get(times.size() + myIndex);
	    } else {
		return 0;
	    }
	}
	return times.get(myIndex);
    }

    public ArrayList<Integer> getTimes() {
	return times;
    }

    public int getThread() {
	return thread;
    }

    public int getThreadCompleteNum() {
	return threadCompleteNum;
    }

    public Object getTtn() {
	return ttn;
    }

    /**
     * Compares by identity and keeps scanning, so it returns the last matching index, or -1.
     */
    public int isSelection(Ops[] opList) {
	int mySel = -1;
	for (int i = 0; i < opList.length; i++) {
	    if (opList[i] == this) {
		mySel = i;
	    }
	}
	return mySel;
    }

    public void print(Model model) {
	// Prints the thread, then the sequence zero-padded to five digits, then the instruction
	// address as 16 hex digits and its disassembly; one indented line per event follows.
	System.out.format("%d:%05d %016x %s%n", thread, seq, ppc.getIaddr(), ppc.getDisasm());
	for (int i = 0; i < events.size(); i++) {
	    System.out.format("      %d => %d %s%n", times.get(i), events.get(i), model.EventDescription(events.get(i)));
	}
    }

    //reset resources so we can do them again
    public ResourceExtension resetResources() {
	// Unlike getExtension, an existing extension is reset rather than replaced.
	if (extension == null) {
	    extension = new ResourceExtension(this);
	} else {
	    extension.reset();
	}
	return extension;
    }

    public void setBoundOpNum(int boundOpNum) {
	this.boundOpNum = boundOpNum;
    }

    public void setCompPenalty(double penalty) {
	this.penalty = penalty;
    }

    public void setDel(int del) {
	this.del = del;
    }

    public void setDeltaOpNum(int dopNum) {
	this.deltaOpNum = dopNum;
    }

    public void setInSrcList(LinkListElement inSrcList) {
	this.inSrcList = inSrcList;
    }

    public void setLink(Ops link) {
	this.link = link;
    }

    public void setSpecBoundOpNum(int specBoundOpNum) {
	this.specBoundOpNum = specBoundOpNum;
    }

    public void setTDel(int tdel) {
	this.tdel = tdel;
    }

    public void setThreadCompleteNum(int threadCompleteNum) {
	this.threadCompleteNum = threadCompleteNum;
    }

    public void setTtn(Object ttn) {
	this.ttn = ttn;
    }

    public void setOOO(Object ooo) {
	this.ooo = ooo;
    }

    public void setPpc(Ppc ppc) {
	this.ppc = ppc;
    }

    public void setStartFetch() {
	this.startFetch = true;
    }

    public void setStartGroup() {
	this.startGroup = true;
    }

    public void setAssociate() {
	this.isAssociate = true;
    }

    public void setAssociateId(int id) {
	this.assoId = id;
    }

    public void setNestId(int id) {
	this.nestId = id;
    }

    public void setNestAddr(int addr) {
	this.nestAddr = addr;
    }

    public void setNestCmd(int cmd) {
	this.nestCmd = cmd;
    }

    public void setNestTid(int tid) {
	this.nestTid = tid;
    }

    public void setNestReqId(int reqid) {
	this.nestReqId = reqid;
    }

    public boolean isSetAssociate() {
	return this.isAssociate;
    }

    public int getNestId() {
	return this.nestId;
    }

    public int getNestAddr() {
	return this.nestAddr;
    }

    public int getNestCmd() {
	return this.nestCmd;
    }

    public int getNestTid() {
	return this.nestTid;
    }

    public int getNestReqId() {
	return this.nestReqId;
    }

    public void setaOp(Ops alt) {
	this.aOp = alt;
    }

    public Ops getaOp() {
	return this.aOp;
    }

    public int getExSlice() {
	return this.exSlice;
    }

    public void setExSlice(int sl) {
	this.exSlice = sl;
    }

    public int getLsSlice() {
	return this.lsSlice;
    }

    public void setLsSlice(int sl) {
	this.lsSlice = sl;
    }
}
