/*
 * Shows, as a Swing label, a per-cycle snapshot of resource rows (GCT, UNIQ, BRQ, CRQ and ten
 * execution units) built from a recorded list of ops. The constructor turns each op's located
 * events into ResEvents bucketed by cycle. newTime then replays buckets through processTime, which
 * allocates and removes ResClass entries and fills per-cycle buffers. paintComponent reads those
 * buffers to draw labelled rows of fixed-width slots, and arrow-key bindings ask the owning
 * ResourceView to move the time.
 */
package gui;

import events.Ops;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import resource.ResClass;
import resource.ResEvent;
import resource.ResourceExtension;

public class ResourceCanvas extends JLabel {
    private ResourceView overlord;
    private List<Ops> opList;
    /**
     * Cycle whose events were last processed; it starts at mintime-1 so the constructor's first
     * newTime call takes the single-step path and processes only mintime.
     */
    private int time;
    private int mintime;
    private int maxtime;
    /**
     * When 1, events come from each op's linked op and the header shows slider B's value; any
     * other value uses the ops themselves and slider A.
     */
    private int dpType;
    private ResClass gct;
    private ResClass uniq;
    private ResClass brq;
    private ResClass crq;
    private ResClass fx0;
    private ResClass fx1;
    private ResClass ls0;
    private ResClass ls1;
    private ResClass lu0;
    private ResClass lu1;
    private ResClass vs0;
    private ResClass vs1;
    private ResClass bru;
    private ResClass cru;
    /**
     * Ten execution units in the order FX0, FX1, LS0, LS1, LU0, LU1, VS0, VS1, CRU, BRU; an
     * event's extra value indexes this list directly, and only the first eight are drawn with
     * contents.
     */
    private List<ResClass> exe;
    /**
     * One event bucket per cycle from mintime to maxtime inclusive, indexed by cycle minus
     * mintime.
     */
    private List<List<ResEvent>> events;
    private JMenuItem exitMenuItem;

    ResourceCanvas(ResourceView overlord,
		       int dpType,
		       int mintime, int maxtime, List<Ops> opList
	   ) {
        this.overlord = overlord;
        this.dpType = dpType;
        this.mintime = mintime;
        this.maxtime = maxtime;
        this.time = this.mintime - 1;
        this.opList = opList;
        
        setFocusable(true);
		
		// create the event queues
		events = new ArrayList<List<ResEvent>>(maxtime-mintime+1);
		for (int i=mintime ; i<maxtime+1 ; i++)
		    events.add(new ArrayList<ResEvent>());
		
        // Resources are built before the first newTime, since processTime clears and writes their
        // buffers.
        setupResources();
        makeResources();
        newTime(time+1);
    }
    
    // add a resource event
    public void addResEv(int i, ResEvent e) {
		// A cycle outside mintime..maxtime gives an index outside the list and throws
		// IndexOutOfBoundsException.
		events.get(i-mintime).add(e);
	}
	// figure out good time...
	public int findTime(int t) {
		// Replay starts at most 200 cycles back, clamped to mintime: with mintime 0, t 1000 gives
		// 800 and t 150 gives 0.
		int newtime = t-200;
		newtime = newtime<mintime?mintime:newtime;
		return newtime;
	}
	// get max time
	public int getMax() {
		return maxtime;
	}
	// get min time
	public int getMin() {
		return mintime;
	}
	// get time
	public int getTime() {
		return time;
	}
	// figure out resources, and stuff
	public void makeResources() {
		// go through all of them...
		for (int i=0 ; i<opList.size() ; i++) {
			Ops op = opList.get(i);
			// With dpType 1 the linked op stands in for each listed op; ops without a link are
			// skipped.
			if (dpType==1)
			    op = op.getLink();
			if (op==null)
			    continue;
			// Resets the op's stored resource state before its events are queued.
			op.resetResources();
			// The j-th location supplies the event code and the cycle, and the j-th resource
			// becomes the event's extra value, read back in processTime as unit, slot or queue.
			for (int j=0 ; j<op.getLocs().size() ; j++) {
				int loc = op.getLoc(j);
				ResEvent rev = new ResEvent(op.getEvent(loc),op,op.getResource(j));
				addResEv(op.getTime(loc),rev);
			}
		}
	}
	// a new time has arrived
	public void newTime(int newtime) {
		// Stepping forward one cycle processes just that bucket; any other jump replays from
		// findTime, e.g. time 500 to 900 processes cycles 700 through 900, and back to 400
		// processes 200 through 400. Buffers are cleared per cycle, so those left show the target
		// cycle.
		if (newtime==time+1)
			simulateTime(newtime,newtime);
		else
			simulateTime(findTime(newtime),newtime);
		time = newtime;
		// Schedules paintComponent, which draws the buffers left by the last processed cycle.
		repaint();
	}
	// draw the picture
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		int xsize = this.getWidth();
		int ysize = this.getHeight();
		int x = 0;
		int y = 0;
		// want focus
		this.requestFocusInWindow();
		// set the color
		g.setColor(Color.black);
		// calculate a nice font size
		String ttime = null;
		if (dpType==1) ttime = String.format("%s",overlord.getSliderB().getValue());
		else           ttime = String.format("%s",overlord.getSliderA().getValue());
		Font f1 = overlord.getOverLord().getTinyFont();
		Font f1big = overlord.getOverLord().getBigFont();
		Font f2 = overlord.getOverLord().getFont();
		g.setFont(f1big);
		FontMetrics bm = g.getFontMetrics(f1big);
		int fh = bm.getHeight();
		// fw is the average glyph width of the time string in the big font; the label and its
		// frame are centered with it.
		int fw = bm.stringWidth(ttime)/ttime.length();
		g.drawString(ttime,xsize/2-(fw*ttime.length())/2,y+fh+4);
		g.drawRect(xsize/2-(fw*ttime.length())/2-3,1,fw*ttime.length()+6,fh+6);
		y = y + fh+7;
		x = 7;
		// invoke the fontmetrics with the boring font
		FontMetrics f = g.getFontMetrics(f1);
		int dfh = f.getHeight();
		int dfw = f.stringWidth(ttime)/ttime.length();
		// invoke the fontmetrics with the cool font
		FontMetrics f2m = g.getFontMetrics(f2);
		int df2h = f2m.getHeight();
		int df2w = f2m.stringWidth(ttime)/ttime.length();
		// drawy-thingiewings
		g.setFont(f2);
		// Each row label is right-aligned in a ten-character field of the normal font, and the
		// slot area begins after 11 such characters.
		g.drawString("dispatch:",x+(10-"dispatch:".length())*df2w,y+df2h);
		x = x+11*df2w;
		g.setFont(f1);
		// A row box holds eight slots of nine tiny-font characters, 72 in all; dividers after
		// slots 3 and 6 are black, the rest light gray.
		g.drawRect(x-dfw/2,y+dfh/2,dfw*72-dfw/2,dfh);
		for (int i=1 ; i<8 ; i++) {
			if (i%3==0)
				g.setColor(Color.black);
			else
				g.setColor(Color.lightGray);
			g.drawLine(x-dfw/2+9*i*dfw,y+dfh/2,x-dfw/2+9*i*dfw,y+dfh/2+dfh);
		}
		g.setColor(Color.black);
		y = y + df2h+df2h;
		x = x = 7;
		// draw some more stuffs - this is setup arrows
		g.setColor(Color.black);
		g.setFont(f2);
		g.drawString("setup:",x+(10-"setup:".length())*df2w,y+df2h);
		x = x+11*df2w;
		g.setFont(f1);
		g.drawRect(x-dfw/2,y+dfh/2,dfw*72-dfw/2,dfh);
		for (int i=1 ; i<8 ; i++) {
			if (i%3==0)
				g.setColor(Color.black);
			else
				g.setColor(Color.lightGray);
			g.drawLine(x-dfw/2+9*i*dfw,y+dfh/2,x-dfw/2+9*i*dfw,y+dfh/2+dfh);
		}
		g.setColor(Color.black);
		int fetchpcx = 0;
		if (time-1<mintime)
			fetchpcx = x+dfw*72;
		// Moves to a second column right of the setup box, so the GCT row shares the setup row's
		// line.
		x = 14+dfw*72+df2w*11;
		g.setColor(Color.black);
		g.setFont(f2);
		g.drawString("gct:",x+(10-"gct:".length())*df2w,y+df2h);
		x = x+11*df2w;
		g.setFont(f1);
		// The GCT box is two lines high, but only its writes are drawn, one per slot.
		g.drawRect(x-dfw/2,y+dfh/2,dfw*72-dfw/2,dfh*2);
		for (int i=1 ; i<8 ; i++) {
			if (i%3==0)
				g.setColor(Color.black);
			else
				g.setColor(Color.lightGray);
			g.drawLine(x-dfw/2+9*i*dfw,y+dfh/2,x-dfw/2+9*i*dfw,y+dfh/2+2*dfh);
		}
		g.setColor(Color.black);
		List gop = gct.getWrites();
		for (int i=0 ; i<gop.size() ; i++) {
			Ops o = (Ops)gop.get(i);
			String s = null;
			// An empty slot draws eight spaces; an op draws as thread and zero-padded six-digit
			// sequence in its thread's color, e.g. thread 1, sequence 42 gives 1:000042, eight
			// characters in a nine-character slot.
			if (o==null)
				s = "        ";
			else {
				g.setColor(overlord.getOverLord().getColor(o.getThread()));
				s = String.format("%d:%06d",o.getThread(),o.getSeq());
			}
			g.drawString(s,x,y+df2h);
			x = x+9*dfw;
		}
		y = y + df2h+df2h;
		x = x = 7;
		// draw some more stuffs - this is uniq stuff
		g.setColor(Color.black);
		g.setFont(f2);
		g.drawString("uniq:",x+(10-"uniq:".length())*df2w,y+df2h);
		x = x+11*df2w;
		g.setFont(f1);
		g.drawRect(x-dfw/2,y+dfh/2,dfw*72-dfw/2,dfh*2);
		for (int i=1 ; i<8 ; i++) {
			g.setColor(Color.lightGray);
			g.drawLine(x-dfw/2+9*i*dfw,y+dfh/2,x-dfw/2+9*i*dfw,y+dfh/2+2*dfh);
		}
		g.setColor(Color.black);
		List uop = uniq.getWrites();
		int startx = x;
		for (int i=0 ; i<uop.size() ; i++) {
			Ops o = (Ops)uop.get(i);
			String s = null;
			if (o==null)
				s = "        ";
			else {
				g.setColor(overlord.getOverLord().getColor(o.getThread()));
				s = String.format("%d:%06d",o.getThread(),o.getSeq());
			}
			g.drawString(s,x,y+df2h);
			x = x+9*dfw;
		}
		g.setColor(Color.black);
		// Slots beyond the write list's length are filled with XXXXXXXX in black, so a list of 3
		// writes shows 5 filler slots.
		for (int i=uop.size() ; i<8 ; i++) {
			g.drawString("XXXXXXXX",x,y+df2h);
			x = x+9*dfw;
		}
		x = startx;
		// Reads go on the box's second line, starting again at the first slot; processTime records
		// one when an op goes to one of the first eight units.
		List uop2 = uniq.getReads();
		for (int i=0 ; i<uop2.size() ; i++) {
			Ops o = (Ops)uop2.get(i);
			String s = null;
			if (o==null)
				s = "        ";
			else {
				g.setColor(overlord.getOverLord().getColor(o.getThread()));
				s = String.format("%d:%06d",o.getThread(),o.getSeq());
			}
			g.drawString(s,x,y+df2h+dfh);
			x = x+9*dfw;
		}
		g.setColor(Color.black);
		for (int i=uop2.size() ; i<8 ; i++) {
			g.drawString("XXXXXXXX",x,y+df2h+dfh);
			x = x+9*dfw;
		}
		// BRQ and CRQ follow on the same line after a 7-pixel gap: BRQ has two slots (18
		// characters) and CRQ four (36).
		x = x+7;
		g.setColor(Color.black);
		g.setFont(f2);
		g.drawString("brq:",x+(10-"brq:".length())*df2w,y+df2h);
		x = x+11*df2w;
		g.setFont(f1);
		g.drawRect(x-dfw/2,y+dfh/2,dfw*18-dfw/2,dfh*2);
		for (int i=1 ; i<2 ; i++) {
			g.setColor(Color.lightGray);
			g.drawLine(x-dfw/2+9*i*dfw,y+dfh/2,x-dfw/2+9*i*dfw,y+dfh/2+2*dfh);
		}
		g.setColor(Color.black);
		List bop = brq.getWrites();
		for (int i=0 ; i<bop.size() ; i++) {
			Ops o = (Ops)bop.get(i);
			String s = null;
			if (o==null)
				s = "        ";
			else {
				g.setColor(overlord.getOverLord().getColor(o.getThread()));
				s = String.format("%d:%06d",o.getThread(),o.getSeq());
			}	
			g.drawString(s,x,y+df2h);
			x = x+9*dfw;
		}
		x = x+7;
		g.setColor(Color.black);
		g.setFont(f2);
		g.drawString("crq:",x+(10-"crq:".length())*df2w,y+df2h);
		x = x+11*df2w;
		g.setFont(f1);
		g.drawRect(x-dfw/2,y+dfh/2,dfw*36-dfw/2,dfh*2);
		for (int i=1 ; i<4 ; i++) {
			g.setColor(Color.lightGray);
			g.drawLine(x-dfw/2+9*i*dfw,y+dfh/2,x-dfw/2+9*i*dfw,y+dfh/2+2*dfh);
		}
		g.setColor(Color.black);
		List cop = crq.getWrites();
		for (int i=0 ; i<cop.size() ; i++) {
			Ops o = (Ops)cop.get(i);
			String s = null;
			if (o==null)
				s = "        ";
			else {
				g.setColor(overlord.getOverLord().getColor(o.getThread()));
				s = String.format("%d:%06d",o.getThread(),o.getSeq());
			}	
			g.drawString(s,x,y+df2h);
			x = x+9*dfw;
		}
		y = y + df2h+df2h+df2h;
		x = x = 7;
		// draw some more stuffs - this is exe units stuff
		g.setColor(Color.black);
		g.setFont(f2);
		g.drawString("exe units:",x+(10-"exe units:".length())*df2w,y+df2h);
		x = x+11*df2w;
		String s = "FX0";
		int sw = 0;
		// Unit names sit on the row's top line above each slot; after VS1 and after BRU the step
		// also adds the gap and label width, so BRU and CRU line up with the BRQ and CRQ columns.
		g.drawString(s,x+sw,y);sw = sw + 9*dfw;
		s = "FX1";
		g.drawString(s,x+sw,y);sw = sw + 9*dfw;
		s = "LS0";
		g.drawString(s,x+sw,y);sw = sw + 9*dfw;
		s = "LS1";
		g.drawString(s,x+sw,y);sw = sw + 9*dfw;
		s = "LU0";
		g.drawString(s,x+sw,y);sw = sw + 9*dfw;
		s = "LU1";
		g.drawString(s,x+sw,y);sw = sw + 9*dfw;
		s = "VS0";
		g.drawString(s,x+sw,y);sw = sw + 9*dfw;
		s = "VS1";
		g.drawString(s,x+sw,y);sw = sw + 9*dfw + 7 + 11*df2w;
		s = "BRU";
		g.drawString(s,x+sw,y);sw = sw + 18*dfw + 7 + 11*df2w;
		s = "CRU";
		g.drawString(s,x+sw,y);
		g.setFont(f1);
		g.drawRect(x-dfw/2,y+dfh/2,dfw*72-dfw/2,dfh*2);
		for (int i=1 ; i<8 ; i++) {
			g.setColor(Color.lightGray);
			g.drawLine(x-dfw/2+9*i*dfw,y+dfh/2,x-dfw/2+9*i*dfw,y+dfh/2+2*dfh);
		}
		// sw is recomputed as an offset from the slot area, including the half-character box
		// margin, to draw a one-slot box under each of BRU and CRU.
		sw = dfw/2 + 9*8*dfw + 11*df2w + 7;
		g.setColor(Color.black);
		g.drawRect(x-dfw/2+sw-dfw/2,y+dfh/2,9*dfw-dfw/2,dfh*2);
		sw = sw + dfw/2 + 18*dfw + 11*df2w + 7;
		g.drawRect(x-dfw/2+sw-dfw/2,y+dfh/2,9*dfw-dfw/2,dfh*2);
		// Only units 0 to 7 have their op drawn; each unit's write list is read at index 0, where
		// event 4 writes in processTime.
		for (int i=0 ; i<8 ; i++) {
			Ops o = (Ops)exe.get(i).getWrites().get(0);
			s = null;
			if (o==null)
				s = "        ";
			else {
				g.setColor(overlord.getOverLord().getColor(o.getThread()));
				s = String.format("%d:%06d",o.getThread(),o.getSeq());
			}
			g.drawString(s,x,y+df2h);
			x = x + 9*dfw;
		}
		g.setColor(Color.black);
	}
	/**
	 * Replays the events of cycle t onto the resources; buffers are cleared first so they hold
	 * only cycle t, while allocated entries carry over between cycles. t must lie within
	 * mintime..maxtime.
	 */
	public void processTime(int t) {
		// clear buffers
		gct.clearBuffers();
		uniq.clearBuffers();
		brq.clearBuffers();
		crq.clearBuffers();
		// Clears all ten units, including BRU and CRU, which paintComponent does not fill.
		for (int i=0 ; i<10 ; i++)
			exe.get(i).clearBuffers();
		// process all events
		for(int i=0 ; i<events.get(t-mintime).size() ; i++) {
			// process an event
			ResEvent e = events.get(t-mintime).get(i);
			int evt = e.getEvent();
			Ops o = e.getOp();
			int loc = e.getExtra();
			// The extension carries the GCT tag or queue number saved by an allocating event (504,
			// 512, 514, 516) so the matching removal (505, 513, 515, 517) finds the same entry; a
			// removal depends on its allocation having been processed for that op.
			ResourceExtension re = o.getExtension();
			// Event 4 places the op on unit loc (0 to 9), and for the first eight units also
			// records it as a UNIQ read in slot loc; event 3 is matched but changes nothing.
			if (evt==4) {
				// o is the op, loc is the unit
				exe.get(loc).writeBuf(0,o);
				if (loc<8) uniq.readBuf(loc,o);
			}
			else if (evt==3) {
				// o is the op, loc is the slot
			}
			else if (evt==504) {
				// o is the op, loc is the slot
				int set = (loc>>3)&0x1f;
				// Event 504 splits loc into a five-bit set and a three-bit way, e.g. loc 75 gives
				// set 9 and way 3; the low eight bits are kept as the itag.
				int way = loc&0x7;
				// allocate an entry in the GCT
				gct.allocateEntry(set,way,o);
				gct.writeBuf(way,o);
				// save the ITAG
				re.setItag(loc&0xff);
			}
			else if (evt==505) {
				// Event 505 decodes the saved itag the same way, so set and way match the
				// allocation while this event's own extra value is not used.
				int set = (re.getItag()>>3)&0x1f;
				// The remaining codes pair up per queue: 512/513 for UNIQ with the low six bits (0
				// to 63), 514/515 for CRQ with three bits (0 to 7), 516/517 for BRQ with four bits
				// (0 to 15); each allocation also writes the op to the buffer at -1.
				int way = re.getItag()&0x7;
				// remove the entry from the GCT
				gct.removeEntry(set,way,o);
			}
			else if (evt==512) {
				// o is the op, loc is where to write it
				// allocate an entry in the queue
				uniq.allocateEntry(loc&0x3f,0,o);
				// write to buffer
				uniq.writeBuf(-1,o);
				// save the queue #
				re.setQueue(loc&0x3f);
			}
			else if (evt==513) {
				// o is the op, re.getQueue() is where to extract it out
				int queueNum = re.getQueue();
				// remove entry
				uniq.removeEntry(queueNum,0,o);
			}
			else if (evt==514) {
				// o is the op, loc is where to write it
				// allocate an entry in the queue
				crq.allocateEntry(loc&0x7,0,o);
				// write to buffer
				crq.writeBuf(-1,o);
				// save the queue #
				re.setQueue(loc&0x7);
			}
			else if (evt==515) {
				// o is the op, re.getQueue() is where to extract it out
				int queueNum = re.getQueue();
				// remove entry
				crq.removeEntry(queueNum,0,o);
			}
			else if (evt==516) {
				// o is the op, loc is where to write it
				// allocate an entry in the queue
				brq.allocateEntry(loc&0xf,0,o);
				// write to buffer
				brq.writeBuf(-1,o);
				// save the queue #
				re.setQueue(loc&0xf);
			}
			else if (evt==517) {
				// o is the op, re.getQueue() is where to extract it out
				int queueNum = re.getQueue();
				// remove entry
				brq.removeEntry(queueNum,0,o);
			}
		}
	}
	/**
	 * Binds plain, ctrl, shift and alt arrow keys to the left and right actions and builds the
	 * exit item; setupMenu is called last because it needs exitMenuItem set.
	 */
	public void setupActionTable() {
		LeftAction aLeft = new LeftAction("Left",null,overlord);
		this.getInputMap().put(KeyStroke.getKeyStroke("LEFT"),"doLeftAction");
		this.getInputMap().put(KeyStroke.getKeyStroke("control LEFT"),"doLeftAction");
		this.getInputMap().put(KeyStroke.getKeyStroke("shift LEFT"),"doLeftAction");
		this.getInputMap().put(KeyStroke.getKeyStroke("alt LEFT"),"doLeftAction");
		this.getActionMap().put("doLeftAction",aLeft);
		RightAction aRight = new RightAction("Right",null,overlord);
		this.getInputMap().put(KeyStroke.getKeyStroke("RIGHT"),"doRightAction");
		this.getInputMap().put(KeyStroke.getKeyStroke("control RIGHT"),"doRightAction");
		this.getInputMap().put(KeyStroke.getKeyStroke("shift RIGHT"),"doRightAction");
		this.getInputMap().put(KeyStroke.getKeyStroke("alt RIGHT"),"doRightAction");
		this.getActionMap().put("doRightAction",aRight);
		ExitAction aExit = new ExitAction("Exit",null,overlord);
		exitMenuItem = new JMenuItem(aExit);
		setupMenu();
	}
	public void setupMenu() {
		overlord.getOverLord().getGlobalMenuBar().add(exitMenuItem);
	}
	/**
	 * The order of adds into exe fixes the unit indices used by event 4, so CRU is 8 and BRU is 9.
	 */
	public void setupResources() {
		gct   = new ResClass("GCT",28,8,8,8);
		uniq  = new ResClass("UNIQ",64,1,6,8);             // 6 accesses, only 1st
		brq   = new ResClass("BRQ",14,1,2,1);              // 2 accesses, only 1st
		crq   = new ResClass("CRQ",8,1,4,1);               // 4 accesses, only 1st
		exe = new ArrayList<ResClass>(10);                 // exe units
		fx0 = new ResClass("FX0",1,1,1,1);
		exe.add(fx0);
		fx1 = new ResClass("FX1",1,1,1,1);
		exe.add(fx1);
		ls0 = new ResClass("LS0",1,1,1,1);
		exe.add(ls0);
		ls1 = new ResClass("LS1",1,1,1,1);
		exe.add(ls1);
		lu0 = new ResClass("LU0",1,1,1,1);
		exe.add(lu0);
		lu1 = new ResClass("LU1",1,1,1,1);
		exe.add(lu1);
		vs0 = new ResClass("VS0",1,1,1,1);
		exe.add(vs0);
		vs1 = new ResClass("VS1",1,1,1,1);
		exe.add(vs1);
		cru = new ResClass("CRU",1,1,1,1);
		exe.add(cru);
		bru = new ResClass("BRU",1,1,1,1);
		exe.add(bru);
	}
	/**
	 * Processes each cycle from tmin to t inclusive in order, leaving time at t; if tmin exceeds t
	 * nothing runs.
	 */
	public void simulateTime(int tmin, int t) {
		// simulate things nicely
		for (int i=tmin ; i<=t ; i++) {
			time = i;
			processTime(i);
		}
	}
	static class ExitAction extends AbstractAction {
		private ResourceView resourceview;
		ExitAction(String text,Icon icon,ResourceView aview) {
			super(text,icon);
			this.resourceview = aview;
		}
		public void actionPerformed(ActionEvent e) {
			// Ends the whole JVM with status 0.
			System.exit(0);
		}
	} // end exit action
	
	static class LeftAction extends AbstractAction {
		private ResourceView resourceview;
		LeftAction(String text,Icon icon,ResourceView aview) {
			super(text,icon);
			this.resourceview = aview;
		}
		public void actionPerformed(ActionEvent e) {
			// Shift sets adjustTime's flag; ctrl steps 10 cycles and alt 100, ctrl winning when
			// both are held, otherwise the step is 1, all backward.
			if ((e.getModifiers()&ActionEvent.SHIFT_MASK)>0) {
				if ((e.getModifiers()&ActionEvent.CTRL_MASK)>0)
				    resourceview.adjustTime(-10,true);
				else if ((e.getModifiers()&ActionEvent.ALT_MASK)>0)
				    resourceview.adjustTime(-100,true);
				else
				    resourceview.adjustTime(-1,true);
			}
			else {
				if ((e.getModifiers()&ActionEvent.CTRL_MASK)>0)
				    resourceview.adjustTime(-10,false);
				else if ((e.getModifiers()&ActionEvent.ALT_MASK)>0)
				    resourceview.adjustTime(-100,false);
				else
				    resourceview.adjustTime(-1,false);
			}
		}
	} // end left action
	
	static class RightAction extends AbstractAction {
		private ResourceView resourceview;
		RightAction(String text,Icon icon,ResourceView aview) {
			super(text,icon);
			this.resourceview = aview;
		}
		public void actionPerformed(ActionEvent e) {
			// Mirrors LeftAction with forward steps of 1, 10 or 100.
			if ((e.getModifiers()&ActionEvent.SHIFT_MASK)>0) {
				if ((e.getModifiers()&ActionEvent.CTRL_MASK)>0)
				    resourceview.adjustTime(10,true);
				else if ((e.getModifiers()&ActionEvent.ALT_MASK)>0)
				    resourceview.adjustTime(100,true);
				else
				    resourceview.adjustTime(1,true);
			}
			else {
				if ((e.getModifiers()&ActionEvent.CTRL_MASK)>0)
				    resourceview.adjustTime(10,false);
				else if ((e.getModifiers()&ActionEvent.ALT_MASK)>0)
				    resourceview.adjustTime(100,false);
				else
				    resourceview.adjustTime(1,false);
			}
		}
	} // end right action
}
