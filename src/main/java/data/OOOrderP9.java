/*
 * Records the timeline of one out-of-order operation: dispatch time, every issue time with the
 * latest unit, and finish or flush time, alongside the queue and the last-issue and minimum-issue
 * times fixed at construction. The constructor registers the record with its Ops through setOOO.
 * Either setFinished or setFlushed sets done.
 */
package data;

import events.Ops;

import java.util.ArrayList;
import java.util.List;

public class OOOrderP9 {
	
	/**
	 * Static, so setAnalyze changes it for all instances at once.
	 */
	private static Analyze analysis = null;
	private Ops op;
	private int dispatched = 0;
	private List<Integer> issued = new ArrayList<Integer>( );
	private int finished = 0;
	private int flushed = 0;
	private int flushAfter = 0;
	private int lastIssue = 0;
	private int minIssueTime = 0;
	private int queue;
	private String issUnit = "   ";
	private boolean done = false;
	
	public OOOrderP9( Ops op, int lastIssue, int minIssueTime, int queue ) {
		this.op = op;
		this.lastIssue = lastIssue;
		this.minIssueTime = minIssueTime;
		this.queue = queue;
		op.setOOO( this );
	}
	
	public int getDispatchTime( ) {
		return dispatched;
	}
	
	/**
	 * Gives the constructor value; getIssueTime gives the latest recorded issue, or 0 before any.
	 */
	public int getFinalIssueTime( ) {
		return lastIssue;
	
	}
	
	public int getFinishTime( ) {
		return finished;
	
	}
	
	public int getFlushAfter( ) {
		return flushAfter;
	
	}
	
	public int getFlushedTime( ) {
		return flushed;
	
	}
	
	public int getIssueCount( ) {
		return issued.size( );
	}
	
	public int getIssueTime( ) {
		if( issued.size( ) == 0 )
			return 0;
		return issued.get( issued.size( ) - 1 );
	}
	
	public String getIssueUnit( ) {
		return issUnit;
	}
	
	/**
	 * Always returns 0; only the single finished time is kept.
	 */
	public int getLastFinish( ) {
		return 0;
	}
	
	public int getMinIssueTime( ) {
		return minIssueTime;
	}
	
	public Ops getOp( ) {
		return op;
	}
	
	public int getQueue( ) {
		return queue;
	}
	
	
	public boolean isDone( ) {
		return done;
	}
	
	public static void setAnalyze( Analyze ana ) {
		analysis = ana;
	}
	
	
	public void setDispatched( int dispTime ) {
		dispatched = dispTime;
	}
	
	public void setFinished( int finTime ) {
		finished = finTime;
		done = true;
	}
	
	public void setFlushAfter( int flushTime ) {
		flushAfter = flushTime;
	}
	
	public void setFlushed( int flushTime ) {
		flushed = flushTime;
		done = true;
	}
	
	/**
	 * Appends every time, so getIssueCount includes reissues; the unit is overwritten each call.
	 */
	public void setIssued( int issueTime, String unit ) {
		issued.add( issueTime ); 
		issUnit = unit;
		if( issueTime == lastIssue ) {
			if( minIssueTime == 0 )
				;
		} else {
			if( minIssueTime == 0 )
				;
		}
	}
	

}
