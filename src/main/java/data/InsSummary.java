/*
 * Accumulates statistics over repeated occurrences of one Ppc operation and prints them as aligned
 * text or semicolon-separated rows. Each process call counts one occurrence. It updates
 * min/sum/max triples for three latencies from event times in the Ops record, and tallies event
 * codes into stall, reject and flush counters. The print methods derive averages from those sums,
 * so they assume at least one process call.
 */
package data;

import events.Ops;
import events.Ppc;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class InsSummary {
	private Ppc ppc;
	private int opNum;
	private int count;
	private int flushed;
	private int flushes;
	private int rejects;
	private int vStalls;
	private int dStalls;
	private int iStalls;
	// { max, sum, min }
	private int[] df = { -1, 0, 0 };
	/**
	 * A max of -1 marks a triple with no sample yet; both print methods test it before dividing.
	 */
	private int[] cs = { -1, 0, 0 };
	// { max, sum, min, samples }
	private int[] mr = { -1, 0, 0, 0 };
	
	/**
	 * An event code that sits in several of these sets increments each matching counter in
	 * process.
	 */
	private static final Set<Integer> VStallEventsPipe = new HashSet<Integer> (Arrays.asList( 0x200, 0x202, 0x203, 0x204, 0x205, 0x206, 0x207) );
	
	private static final Set<Integer> DStallEventsPipe = new HashSet<Integer> (Arrays.asList( 0x032, 0x035, 0x036, 0x03d, 0x041, 0x047, 0x04C) );
	
	private static final Set<Integer> IStallEventsPipe = new HashSet<Integer> (Arrays.asList( 0x02b, 0x02c, 0x046, 0x050, 0x142, 0x1c2, 0x1c6, 0x1c7) );
	
	private static final Set<Integer> IRejectEventsPipe = new HashSet<Integer> (Arrays.asList( 0x02d, 0x064, 0x065, 0x067, 0x06b, 0x06c, 0x06d, 0x06e, 0x079, 0x07d, 0x084, 0x08b) );
	
	private static final Set<Integer> FlushEventsPipe = new HashSet<Integer> (Arrays.asList( 0x12e, 0x132, 0x136, 0x190, 0x193 ) );
	
	private static int FlushedPipe = 0x138;
	
	public InsSummary( Ppc ppc, int opNum ) {
		this.ppc = ppc;
		this.opNum = opNum;
		count = 0;
		flushed = 0;
		flushes = 0;
		rejects = 0;
		vStalls = 0;
		dStalls = 0;
		iStalls = 0;
	}
	
	public void print( ) {
		// The star appears only for a nonzero opNum with df samples; the same test at the end
		// decides whether thread, address and disassembly are appended.
		if(( opNum > 0 )&&( df[0] != -1))
			System.out.format("* %6d (%4d %7.2f %4d) ", count,df[0],df[1]*1.0/count,df[2]);
		else
		if( df[0] != -1 )
			System.out.format("  %6d (%4d %7.2f %4d) ", count,df[0],df[1]*1.0/count,df[2]);
		else
			System.out.format("                             ");
		
		// The cs average divides by count, all occurrences, while the mr average divides by its
		// own sample count mr[3].
		if( cs[0] == -1 )
			System.out.format("                    ");
		else
			System.out.format("(%4d %7.2f %4d) ", cs[0],cs[1]*1.0/count,cs[2]);
		
		if( mr[0] == -1 )
			System.out.format("                    ");
		else
			System.out.format("(%4d %7.2f %4d) ", mr[0],mr[1]*1.0/mr[3],mr[2]);
		
		if(( opNum > 0 )&&( df[0] != -1))
			System.out.format("%6d, %6d, %6d, %6d %6d %6d%n", flushes,flushed,rejects,vStalls,dStalls,iStalls);
		else
			System.out.format("%6d, %6d, %6d, %6d %6d %6d %d:%016x %s%n", flushes,flushed,rejects,vStalls,dStalls,iStalls,
				ppc.getThread(),ppc.getIaddr(),ppc.getDisasm());
	}
	
	public void printCsv( ) {
		
		// Columns follow printCsvHeader, so stall counters run istalls, dstalls, vstalls here.
		System.out.format("%d;0x%016x;%02d;%s;%d;%d;",
				ppc.getInstance( ).getBB( ).getNum( ), ppc.getIaddr( ), opNum, ppc.getDisasm( ), ppc.getThread( ), count);
		System.out.format("%d;%d;%d;%d;%d;%d;",
				flushed,flushes,rejects,iStalls,dStalls,vStalls);
		
		if( df[0] == -1 )
			System.out.format("%d;%7.2f;%d;",0,0.0,0);
		else
			System.out.format("%d;%7.2f;%d;",df[0],df[1]*1.0/count,df[2]);
		
		if( cs[0] == -1 )
			System.out.format("%d;%7.2f;%d;",0,0.0,0);
		else
			System.out.format("%d;%7.2f;%d;",cs[0],cs[1]*1.0/count,cs[2]);
		
		// Empty triples print as zeros so every row keeps the same field count; mr is written as
		// samples, min, average, max.
		if( mr[0] == -1 )
			System.out.format("%d;%d;%7.2f;%d;",0,0,0.0,0);
		else
			System.out.format("%d;%d;%7.2f;%d;",mr[3],mr[2],mr[1]*1.0/mr[3],mr[0]);
		System.out.format("%n");
	}
	
	public static void printCsvHeader( ) {
		System.out.format("%s%n","BB;Iaddr;ppc op;Disasm;Thread;#occ;flushed;flushes;rejects;istalls;dstalls;vstalls;df max;df ave;df min;cs max;cs ave;cs min;misses;lat min;lat ave;lat max");
	}
	
	public void process( boolean last, Ops ops ) {
		count ++;
		
		int flag, atIssue, excIssue, atStart;
		int storeTime = -1;
		// Times come only from the last occurrence; otherwise all three stay 0 and the atStart > 0
		// test skips df and cs.
		if( last ) {
			flag = 0;
			atIssue = ops.findCrucialLast( 20 );
			excIssue = ops.findCrucialLast( 7 );
			atStart = ops.findCrucialLast( 42 );
			// storeTime stays -1 unless this is a store at opNum 0, so cs collects only those.
			if( ppc.isStore( ) && opNum == 0 )
				storeTime = ops.findEventAtAfterTime( 0x19E, atIssue );
		} else {
			flag = 1;
			atIssue = 0;
			excIssue = 0;
			atStart = 0;
		}
		if( atStart > 0 ) {
			// Example: atStart 130 and excIssue 100 give 30; a first sample sets max and min to
			// 30, later ones widen the range and add to the sum.
			int dcPress = atStart - excIssue;
			if( df[0] == -1 ) {
				df[0] = dcPress;
				df[2] = dcPress;
			} else
				if( df[2] > dcPress )
					df[2] = dcPress;
				else
					if( df[0] < dcPress )
						df[0] = dcPress;
			df[1] += dcPress;
			if( storeTime > 0 ) {
				int lockPress = storeTime - atIssue;
				if( cs[0] == -1 ) {
					cs[0] = lockPress;
					cs[2] = lockPress;
				} else
					if( cs[2] > lockPress )
						cs[2] = lockPress;
					else
						if( cs[0] < lockPress )
							cs[0] = lockPress;
				cs[1] += lockPress;
			}
		}
		{
			// Runs on every call, relative to atIssue, which is 0 when last is false; two positive
			// times add one mr sample.
			int tMiss = ops.findEventAtBeforeTime( 0x08C, atIssue );
			if(  tMiss > 0 ) {
				int tComp = ops.findEventAtAfterTime( 0x08E, tMiss );
				if( tComp > 0 ) {
					mr[3]++;
					int tPress = tComp - tMiss;
					if( mr[0] == -1 ) {
						mr[0] = tPress;
						mr[2] = tPress;
					} else
						if( mr[2] > tPress )
							mr[2] = tPress;
						else
							if( mr[0] < tPress )
								mr[0] = tPress;
					mr[1] += tPress;
				}
			}
		}
		// Each occurrence of a code counts, so repeated events raise a tally every time.
		for( int idx = 0; idx < ops.eventsCount( ); idx++ ) {
			int event = ops.getEvent( idx );
			if( VStallEventsPipe.contains( event ))
				vStalls++;
			if( DStallEventsPipe.contains( event ))
				dStalls++;
			if( IStallEventsPipe.contains( event ))
				iStalls++;
			if( IRejectEventsPipe.contains( event ))
				rejects++;
			if( FlushEventsPipe.contains( event ))
				flushes++;
			if( event == FlushedPipe )
				flushed++;
		}
	}

}
