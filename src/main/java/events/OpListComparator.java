/*
 * Orders Ops for display using sort settings read once from a DrawingCanvas and its owners when
 * the comparator is built. compare can group by thread first. It then orders either by bound op
 * number, speculative or not, or by the time of a chosen crucial event, taken from its first or
 * last occurrence, with sequence number breaking time ties. When the model setting is not 1, the
 * event-time comparisons use each op's linked op rather than the op itself.
 */
package events;

import gui.DrawingCanvas;

import java.util.Comparator;

public class OpListComparator implements Comparator<Ops> {
    
    private DrawingCanvas canvas;
    private int useModel = 0;
    private boolean threadSort = false;
    private boolean showSpeculative = false;
    private boolean useFirst = true;
    /**
     * Index into crucialEvents, or -1 to order by bound op numbers instead of event times.
     */
    private int event = -1;
    private int [] crucialEvents;
    
    /**
     * Copies every setting into fields here, so later changes on the canvas only take effect in a
     * new comparator. Single mode forces model 1 and reads this canvas, and a detached owner takes
     * the model from getDpType. Otherwise the owner's sort model decides: for model 1 the crucial
     * events and thread flag come from canvas A, or from this canvas when A is null, and for any
     * other model they come from canvas B.
     */
    public OpListComparator(DrawingCanvas can) {
	this.canvas = can;
	showSpeculative = canvas.isSpeculative();
	useFirst = canvas.isSortFirst();
	if (this.canvas.getOverLord().getOverLord().getSingle()) {
	    useModel = 1;
	    threadSort = canvas.isThreadSort();
	    event = canvas.getSortEvent();
	    crucialEvents = canvas.getCrucialEvents();
	} else if (this.canvas.getOverLord().isDetached()) {
	    useModel = canvas.getDpType();
	    threadSort = canvas.isThreadSort();
	    crucialEvents = canvas.getCrucialEvents();
	    event = canvas.getSortEvent();
	} else {
	    useModel = canvas.getOverLord().getSortModel();
	    event = canvas.getSortEvent();
	    if (useModel == 1) {
		if (this.canvas.getOverLord().getCanvasA() == null) {
		    crucialEvents = canvas.getCrucialEvents();
		    threadSort = this.canvas.isThreadSort();
		} else {
		    crucialEvents = this.canvas.getOverLord().getCanvasA().getCrucialEvents();
		    threadSort = this.canvas.getOverLord().getCanvasA().isThreadSort();
		}
	    } else {
		crucialEvents = this.canvas.getOverLord().getCanvasB().getCrucialEvents();
		threadSort = this.canvas.getOverLord().getCanvasB().isThreadSort();
	    }
	}
    }

    public int compare(Ops a, Ops b) {
	int res = 0;
	// Thread order is the first key only when threadSort is set; otherwise every pair starts as
	// equal and falls through to the next key.
	if (threadSort) {
	    if (a.getThread() > b.getThread()) res = 1;
	    else if (a.getThread() < b.getThread()) res = -1;
	    else res = 0;
	} else res = 0;
	if (res == 0) {
	    if (useModel == 1) {
		// With no sort event, ops with equal bound op numbers compare as equal; this path has no
		// sequence tie-break.
		if (event == -1) {
		    if (this.showSpeculative) {
			if (a.getSpecBoundOpNum() > b.getSpecBoundOpNum()) res = 1;
			else if (a.getSpecBoundOpNum() < b.getSpecBoundOpNum()) res = -1;
			else res = 0;
		    } else {
			if (a.getBoundOpNum() > b.getBoundOpNum()) res = 1;
			else if (a.getBoundOpNum() < b.getBoundOpNum()) res = -1;
			else res = 0;
		    }
		} else {
		    int aTime;
		    int bTime;
		    if (useFirst) {
			aTime = a.findCrucialFirst(crucialEvents[event]);
			bTime = b.findCrucialFirst(crucialEvents[event]);
			// Event 4 falls back to crucialEvents[1] and event 3 to crucialEvents[0] when the op
			// lacks that event. A missing event yields -1, which sorts before any recorded time.
			// For example, if a has only the fallback event at time 12 and b has event 4 at time
			// 15, a sorts first.
			if (event == 4) {
			    if (aTime == -1) aTime = a.findCrucialFirst(crucialEvents[1]);
			    if (bTime == -1) bTime = b.findCrucialFirst(crucialEvents[1]);
			} else if (event == 3) {
			    if (aTime == -1) aTime = a.findCrucialFirst(crucialEvents[0]);
			    if (bTime == -1) bTime = b.findCrucialFirst(crucialEvents[0]);
			}
			// Equal times are broken by sequence number, so only ops with equal seq compare as 0.
			if (aTime > bTime) res = 1;
			else if (aTime < bTime) res = -1;
			else if (a.getSeq() > b.getSeq()) res = 1;
			else if (a.getSeq() < b.getSeq()) res = -1;
		    } else {
			aTime = a.findCrucialLast(crucialEvents[event]);
			bTime = b.findCrucialLast(crucialEvents[event]);
			if (event == 4) {
			    if (aTime == -1) aTime = a.findCrucialLast(crucialEvents[1]);
			    if (bTime == -1) bTime = b.findCrucialLast(crucialEvents[1]);
			} else if (event == 3) {
			    if (aTime == -1) aTime = a.findCrucialLast(crucialEvents[0]);
			    if (bTime == -1) bTime = b.findCrucialLast(crucialEvents[0]);
			}
			if (aTime > bTime) res = 1;
			else if (aTime < bTime) res = -1;
			else if (a.getSeq() > b.getSeq()) res = 1;
			else if (a.getSeq() < b.getSeq()) res = -1;
		    }
		}
	    } else {
		if (event == -1) {
		    if (this.showSpeculative) {
			if (a.getSpecBoundOpNum() > b.getSpecBoundOpNum()) res = 1;
			else if (a.getSpecBoundOpNum() < b.getSpecBoundOpNum()) res = -1;
			else res = 0;
		    } else {
			if (a.getBoundOpNum() > b.getBoundOpNum()) res = 1;
			else if (a.getBoundOpNum() < b.getBoundOpNum()) res = -1;
			else res = 0;
		    }
		} else {
		    // Event times and sequence numbers here come from each op's linked op, so in this mode
		    // ops sorted with a sort event need a non-null link.
		    int aTime;
		    int bTime;
		    if (useFirst) {
			aTime = a.getLink().findCrucialFirst(crucialEvents[event]);
			bTime = b.getLink().findCrucialFirst(crucialEvents[event]);
			if (event == 4) {
			    if (aTime == -1) aTime = a.getLink().findCrucialFirst(crucialEvents[1]);
			    if (bTime == -1) bTime = b.getLink().findCrucialFirst(crucialEvents[1]);
			} else if (event == 3) {
			    if (aTime == -1) aTime = a.getLink().findCrucialFirst(crucialEvents[0]);
			    if (bTime == -1) bTime = b.getLink().findCrucialFirst(crucialEvents[0]);
			}
			if (aTime > bTime) res = 1;
			else if (aTime < bTime) res = -1;
			else if (a.getLink().getSeq() > b.getLink().getSeq()) res = 1;
			else if (a.getLink().getSeq() < b.getLink().getSeq()) res = -1;
		    } else {
			aTime = a.getLink().findCrucialLast(crucialEvents[event]);
			bTime = b.getLink().findCrucialLast(crucialEvents[event]);
			if (event == 4) {
			    if (aTime == -1) aTime = a.getLink().findCrucialLast(crucialEvents[1]);
			    if (bTime == -1) bTime = b.getLink().findCrucialLast(crucialEvents[1]);
			} else if (event == 3) {
			    if (aTime == -1) aTime = a.getLink().findCrucialLast(crucialEvents[0]);
			    if (bTime == -1) bTime = b.getLink().findCrucialLast(crucialEvents[0]);
			}
			if (aTime > bTime) res = 1;
			else if (aTime < bTime) res = -1;
			else if (a.getLink().getSeq() > b.getLink().getSeq()) res = 1;
			else if (a.getLink().getSeq() < b.getLink().getSeq()) res = -1;
		    }
		}
	    }
	}
	return res;
    }
}
